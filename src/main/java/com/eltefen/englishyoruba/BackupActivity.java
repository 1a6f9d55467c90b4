/*
 * Shows the size and time of the existing backup file and writes a new one on demand. onCreate
 * asks ExportImportUtil for the current file and fills the size and time views, or shows "No
 * Backup Found". The export button builds one JSON object per row from
 * DatabaseHelper.getUpdateRecords, writes the array through ExportImportUtil and then stores the
 * backup time, a backup flag and the app's versionCode in MyApplication. The file field is shared:
 * onCreate sets it from the existing backup and exportData replaces it with the newly written
 * file.
 */
package com.eltefen.englishyoruba;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.item.UpdateRecord;
import com.example.util.DateFormatUtil;
import com.example.util.ExportImportUtil;
import com.example.util.MyApplication;
import com.example.util.PopUpAds;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackupActivity extends AppCompatActivity {
	Context context = this;
	TextView txt_size,txt_time;
	Button btn_Export;
	/**
	 * Stays 0 if the package lookup in onCreate fails; it is saved with each backup.
	 */
	int versionCode;
	DatabaseHelper dbHelper;
	MyApplication preferences;
	private File file;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backup);
		
		PopUpAds.LoadInterstitialAds(getApplicationContext());
		
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		setTitle(getString(R.string.backup_title));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		dbHelper = new DatabaseHelper(getApplicationContext());

		preferences = MyApplication.getAppInstance();
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		txt_size = (TextView) findViewById(R.id.backup_size);
		txt_time = (TextView) findViewById(R.id.backup_time);
		btn_Export = (Button) findViewById(R.id.btn_backup);
		
		file = ExportImportUtil.getInstance(getApplicationContext()).isFile();
		
		if(file != null){
			txt_size.setText(readableFileSize(file.length()));
			txt_time.setText(DateFormatUtil.getInstance().getBookmarkTime(preferences.getLastBackupDate()));
		}
		else{
			txt_size.setVisibility(View.GONE);
			txt_time.setText("No Backup Found");
		}
		
		btn_Export.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// exportData must run first, because it sets file, which the next lines read; on a
				// first backup file is still null until this call returns.
				exportData();
				
				txt_size.setVisibility(View.VISIBLE);
				txt_size.setText(readableFileSize(file.length()));
				preferences.setLastBackupDate(System.currentTimeMillis());
				preferences.setIsbackUp(true);
				preferences.setVersionCode(versionCode);
				txt_time.setText(DateFormatUtil.getInstance().getBookmarkTime(preferences.getLastBackupDate()));
			}
		});

	}
	/**
	 * Picks the unit from the base-1024 logarithm and keeps at most one decimal; 1536 gives log ≈
	 * 1.06, so digitGroups is 1 and 1536/1024 prints "1.5 Kb". Zero or negative sizes return "0".
	 */
	public static String readableFileSize(long size) {
	    if(size <= 0) return "0";
	    final String[] units = new String[] { "b", "Kb", "Mb", "Gb", "Tb" };
	    int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
	    return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}
	
	
	/**
	 * Builds each record as single-quoted JSON text, which the org.json parser accepts, then
	 * parses it into a JSONObject so that only well-formed records reach the array.
	 */
	private void exportData(){
		List<UpdateRecord> updateRecordList = dbHelper.getUpdateRecords();

		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		for (UpdateRecord rec : updateRecordList) {
			// id is always written; favourite, history and note follow only when non-null, since
			// getUpdateRecords maps NULL columns to null.
			String record_str = "{'id':'" + rec.getId() + "',";

			List<String> validValues = new ArrayList<String>();
			if (rec.getFavourite() != null) {
				validValues.add("'favourite':'" + rec.getFavourite() + "'");
			}
			if (rec.getHistory() != null) {
				validValues.add("'history':'" + rec.getHistory() + "'");
			}
			if (rec.getNote() != null) {
				// JSONObject.quote escapes the note so quotes or line breaks in it keep the record
				// parseable; note_date always travels with the note.
				validValues.add("'note':" + JSONObject.quote(rec.getNote())
						+ ",'note_date':'" + rec.getNoteDate() + "'");
			}

			// Joins the present keys with commas and closes the object; id 5, favourite 1, history
			// 0 and no note give "{'id':'5','favourite':'1', 'history':'0'}". With no key present
			// the text stays unclosed, and the parse below logs and skips it.
			switch (validValues.size()) {
				case 1:
					record_str += validValues.get(0) + "}";
					break;
				case 2:
					record_str += validValues.get(0) + ", "
							+ validValues.get(1) + "}";
					break;
				case 3:
					record_str += validValues.get(0) + ", "
							+ validValues.get(1) + ", " + validValues.get(2)
							+ "}";
					break;

				default:
					break;
			}

			try {
				JSONObject object =  new JSONObject(record_str);
				jsonObjects.add(object);
			} catch (Throwable t) {
				Log.e("ExportDialog", "Could not parse malformed JSON: "
						+ record_str);
			}

		}
		
		
		JSONArray json = new JSONArray(jsonObjects);
		
		ExportImportUtil instance = ExportImportUtil.getInstance(getApplicationContext());
		// writeArray's returned file replaces the field, so the click handler shows the new file's
		// size.
		file = instance.writeArray(json);
		// A record that failed to parse was left out, so success is shown only when none was.
		Toast.makeText(this, jsonObjects.size() == updateRecordList.size() ? "Backup Successfully" : "Backup incomplete", Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		PopUpAds.ShowInterstitialAds(getApplicationContext());
	}
}
