/*
 * Shows one dictionary entry taken from the "dic" intent extra. It sizes the meaning text from the
 * saved font setting and writes the entry to history as soon as the screen is created. The toolbar
 * menu then works on that same entity: the favourite item flips its flag in memory and writes it
 * through DatabaseHelper, the note item hands it to AddNoteActivity, and the sound item plays its
 * file. onCreate must run before any menu callback, because the callbacks rely on the entity and
 * databaseHelper fields it sets.
 */
package com.eltefen.englishyoruba;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.util.MyApplication;

/**
 * Shows one word and its meaning. Opened from MainActivity and from the word-of-the-day
 * notification, which sets "isFromNotification" so that back leads to MainActivity.
 */
public class DicDetailActivity extends AppCompatActivity {
    /**
     * The entry on screen; the favourite toggle changes this object first and then persists it, so
     * menu and database read the same value.
     */
    private DicEntity entity;
    private boolean isFromNotification;
    DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        MyApplication myApp = MyApplication.getAppInstance();
        // Callers must supply the "dic" extra, since every later step here and in the menu reads
        // this entity.
        entity = (DicEntity) getIntent().getSerializableExtra("dic");
        isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        setTitle(entity.getWord());

        TextView meanText = (TextView) findViewById(R.id.meanText);
        meanText.setText(entity.getMean());
        // an unset font (0) counts as small, as the settings dialog shows it
        int fontSize = myApp.getFont();
        meanText.setTextSize(fontSize == 0 ? SettingActivity.FontSmall : fontSize);
        // The flag is only ever added; with keep off the window keeps its default, so the screen
        // may turn off.
        if (myApp.getKeep()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        databaseHelper = new DatabaseHelper(getApplicationContext());
        // Every opening adds a history entry, including an opening from the notification.
        databaseHelper.addHistory(entity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        // The check mark reflects the flag only as it stood when the menu was built, with 1
        // meaning favourite.
        menu.findItem(R.id.action_fav).setChecked(entity.getFav() == 1);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_fav:
                // 1 becomes 0 and any other value becomes 1, so a stored 2 would turn into 1; the
                // database write and the check mark then both follow the new value.
                entity.setFav(entity.getFav() == 1 ? 0 : 1);
                databaseHelper.addFav(entity);
                item.setChecked(entity.getFav() == 1);
                return true;
            case R.id.action_note:
                Intent noteIntent = new Intent(this, AddNoteActivity.class);
                noteIntent.putExtra("dic", entity);
                startActivity(noteIntent);
                return true;
            case R.id.action_sound:
                new SoundPlayer(this).playSound(entity.getSound());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes this screen; MainActivity is started only afterwards, and
        // CLEAR_TOP clears any screens above an existing MainActivity in the task.
        super.onBackPressed();
        if (isFromNotification) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
        }
    }
}
