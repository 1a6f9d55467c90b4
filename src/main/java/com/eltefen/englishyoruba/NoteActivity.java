/*
 * Shows the user's saved notes as a list and opens AddNoteActivity for the tapped entry. Each time
 * the screen resumes, a background task reads all notes from DatabaseHelper while a blocking
 * progress dialog is shown. The task then refills the one dicEntities list that both the click
 * handler and NoteAdapter read. The adapter is built on the first load and only notified on later
 * loads.
 */
package com.eltefen.englishyoruba;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.util.MyApplication;
import com.example.util.PopUpAds;

import java.util.ArrayList;

public class NoteActivity extends AppCompatActivity{
    private ListView lv;
    private ArrayList<DicEntity> dicEntities;
    private DatabaseHelper databaseHelper;
    private NoteAdapter adapter;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication myApp = MyApplication.getAppInstance();
        // The night-mode flag only chooses between two layout variants, which are shared with the
        // favourites screen.
        setContentView(myApp.getNight()?R.layout.activity_favourite_n:R.layout.activity_favourite);

        PopUpAds.LoadInterstitialAds(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(getString(R.string.menu_note));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        databaseHelper = new DatabaseHelper(getApplicationContext());
        dicEntities = new ArrayList<>();
        lv = (ListView) findViewById(R.id.lv_wordList);
        // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
        progress = new ProgressDialog(NoteActivity.this);
        progress.setMessage("loading...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dicEntities directly, which works because NoteAdapter shows
                // this same list in the same order.
                DicEntity dic = dicEntities.get(position);
                Intent dicIntent = new Intent(getApplicationContext(), AddNoteActivity.class);
                dicIntent.putExtra("dic", dic);
                startActivity(dicIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this single call covers the first load and reloads
        // after returning from AddNoteActivity, so edits there appear.
        new GetNotes().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after the activity has already begun finishing.
        PopUpAds.ShowInterstitialAds(getApplicationContext());
    }

    private class GetNotes extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected Object doInBackground(Object... params) {

            return databaseHelper.getAllNote();
        }

        @Override
        protected void onPostExecute(Object o) {

            // The check avoids dismissing a dialog that is not showing.
            if(progress.isShowing()){
                progress.dismiss();
            }

            // The shared list is refilled in place on the main thread rather than replaced, because
            // the adapter keeps a reference to it.
            dicEntities.clear();
            // The cast assumes getAllNote returns an ArrayList of DicEntity, and a null result
            // would make addAll throw.
            dicEntities.addAll((ArrayList<DicEntity>) o);

            // The adapter is created only on the first load, and later loads reuse it over the
            // same list.
            if (adapter == null) {
                adapter = new NoteAdapter(dicEntities, getApplicationContext());
                lv.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            super.onPostExecute(o);
        }
    }
}
