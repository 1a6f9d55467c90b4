/*
 * Lists the dictionary words that match the search box and opens the tapped one in
 * DicDetailActivity, while the menu leads to notes and settings. loadWords replaces dicEntities
 * and refills the adapter in the same order. Because of that, a row's position is also the index
 * of its entity when the row is tapped. Every edit of the search text reloads from the database,
 * and onCreate loads once with an empty string to fill the first screen.
 */
package com.eltefen.englishyoruba;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The launcher screen: lists the words that begin with the search text and opens a tapped word.
 */
public class MainActivity extends AppCompatActivity {
    private DatabaseHelper databaseHelper;
    /**
     * The entities behind the rows, index for index with the adapter, replaced on every search.
     */
    private ArrayList<DicEntity> dicEntities;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        databaseHelper = new DatabaseHelper(getApplicationContext());
        // Starts empty and holds only the word strings that loadWords adds.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lv = (ListView) findViewById(R.id.lv_wordList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent dicIntent = new Intent(MainActivity.this, DicDetailActivity.class);
                // position indexes dicEntities directly, which holds because loadWords adds the
                // rows in list order.
                dicIntent.putExtra("dic", dicEntities.get(position));
                startActivity(dicIntent);
            }
        });

        ((EditText) findViewById(R.id.search_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, clearing included, so an emptied box reloads the first
                // page.
                loadWords(s.toString());
            }
        });
        loadWords("");
    }

    private void loadWords(String search) {
        // The second argument is the starting offset, and the database tests show it returns at
        // most DATA_LIMIT rows, so only the first page is ever listed here.
        dicEntities = databaseHelper.getAllDic(search, 0);
        // Clearing first keeps the rows of an earlier search out of the new list.
        adapter.clear();
        for (DicEntity dic : dicEntities) {
            adapter.add(dic.getWord());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_notes:
                startActivity(new Intent(this, NoteActivity.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
