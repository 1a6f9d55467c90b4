/*
 * Exports the user's saved word data when its broadcast arrives, then records that a backup ran.
 * onReceive sets up the database helper, the preferences holder and the version code, and only
 * then calls exportData, which uses those fields. exportData turns each update record into a JSON
 * object and passes the array to ExportImportUtil, which writes the backup file. After the export,
 * the time, a backup flag and the version code are saved to preferences.
 */
package com.example.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.eltefen.englishyoruba.DatabaseHelper;
import com.example.item.UpdateRecord;
import com.example.util.ExportImportUtil;
import com.example.util.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackupUtil extends BroadcastReceiver {

    Context context;
    DatabaseHelper dbHelper;
    int versionCode;
    private MyApplication preferences;
    private File file;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        dbHelper = new DatabaseHelper(context);
        preferences = MyApplication.getAppInstance();
        file = ExportImportUtil.getInstance(context).isFile();

        try {
            // If the package lookup throws, versionCode keeps its previous value (0 on a new
            // receiver), and that value is still saved below.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        exportData();

        // These run even when writeArray returned null or hit an error, so the stored date only
        // says an export was attempted.
        preferences.setLastBackupDate(System.currentTimeMillis());
        preferences.setIsbackUp(true);
        preferences.setVersionCode(versionCode);

    }

    private void exportData() {
        List<UpdateRecord> updateRecords = dbHelper.getUpdateRecords();
        List<JSONObject> jsonObjects = new ArrayList<>();

        for (UpdateRecord r : updateRecords) {
            // The JSON text is built by hand with single quotes, which JSONObject accepts. Numbers
            // are written as quoted strings, and readArray's getInt/getLong convert them back.
            String value = "{" + "'id':" + "'" + r.getId() + "',";
            List<String> valueList = new ArrayList<>();
            if (r.getFavourite() != null) {
                valueList.add("'favourite':" + "'" + r.getFavourite() + "'");
            }
            if (r.getHistory() != null) {
                valueList.add("'history':" + "'" + r.getHistory() + "'");
            }
            if (r.getNote() != null) {
                // the note text is user input, so it is quoted and escaped
                valueList.add("'note':" + JSONObject.quote(r.getNote()) + ",'note_date':" + "'" + r.getNoteDate() + "'");
            }
            // A record with one or more fields becomes, for example, {'id':'5','history':'1'}. A
            // record with none keeps the trailing comma and has no closing brace, so the parse
            // below throws and that record is only logged.
            switch (valueList.size()) {
                case 1:
                    value += valueList.get(0) + "}";
                    break;
                case 2:
                    value += valueList.get(0) + ", " + valueList.get(1) + "}";
                    break;
                case 3:
                    value += valueList.get(0) + ", " + valueList.get(1) + ", " + valueList.get(2) + "}";
                    break;
            }
            try {
                jsonObjects.add(new JSONObject(value));
            } catch (Throwable tx) {
                Log.e("ExportDialog", "Could not parse malformed JSON: " + value);
            }
        }

        // The returned path replaces the one found earlier. It is null when ExportImportUtil has
        // no context.
        file = ExportImportUtil.getInstance(context).writeArray(new JSONArray(jsonObjects));

    }
}
