/*
 * Lets the user view, save or clear a personal note on one dictionary entry, which arrives in the
 * launching intent's extras under the key "dic". onCreate reads any stored note through
 * DatabaseHelper.getNote and shows it in the edit box. The toolbar's add item saves the trimmed
 * text and its delete item clears the note; both then finish the screen. An interstitial ad is
 * loaded on creation and shown when the user leaves by back or up.
 */
package com.eltefen.englishyoruba;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.example.util.MyApplication;
import com.example.util.PopUpAds;

public class AddNoteActivity extends AppCompatActivity {
	
	private DicEntity entity = null;
	DatabaseHelper databaseHelper;
	private EditText noteText;
	private String noteRoot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication myApp = MyApplication.getAppInstance();
		if(myApp.getNight())
			setContentView(R.layout.activity_note_n);
		else
			setContentView(R.layout.activity_note);
		
		PopUpAds.LoadInterstitialAds(getApplicationContext());
		
	    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		databaseHelper = new DatabaseHelper(getApplicationContext());
		
		Bundle bun = getIntent().getExtras();
		// The extras must hold a DicEntity under "dic"; without it this line or the next throws
		// before the screen is usable.
		entity = (DicEntity) bun.get("dic");
		String word = entity.getWord();
		setTitle(word);
		
		noteText = (EditText) findViewById(R.id.add_a_note_edit);
		noteRoot = databaseHelper.getNote(entity.getId());
		// getNote returns null for a missing row or a NULL note, so noteRoot becomes "" and is
		// never null after this.
		if(noteRoot!=null)
			noteText.setText(noteRoot);
		else
			noteRoot = "";
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_note, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			case android.R.id.home:
				// Routing the up arrow through onBackPressed means it also shows the interstitial.
				onBackPressed();
			break;
			
			case R.id.menu_add:
				String note = noteText.getText().toString().trim();
				// Blank text saves nothing, so an existing note stays as it was; only the delete
				// item clears it.
				if(!note.isEmpty())
					databaseHelper.addNote(entity.getId(), note);
				finish();
			break;
			
			case R.id.menu_delete:
				databaseHelper.removeNote(entity.getId());
				finish();
			break;
			
			default:
				return super.onOptionsItemSelected(item);
		}
	    return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		PopUpAds.ShowInterstitialAds(getApplicationContext());
	}
}
