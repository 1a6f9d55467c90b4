/*
 * Settings screen for screen-on, night mode, font size, the daily word reminder, exporting and
 * restoring user records, clearing local data, and opening the backup screen. Preferences are read
 * from and saved through the shared MyApplication instance. Favourite, history and note records
 * flow from DatabaseHelper into a JSON array written by ExportImportUtil, and restored files go
 * back through ExportImportUtil.readArray and into dbHelper.updateRecords. The reminder time is
 * picked in a TimePickerDialog, saved as an hour and minute, and scheduled by setReminder as a
 * daily alarm that broadcasts to WordOfDayReceiver. cancelReminder finds that alarm again by
 * building the same request code and intent.
 */
package com.eltefen.englishyoruba;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.backup.WordOfDayReceiver;
import com.example.item.UpdateRecord;
import com.example.util.ExportImportUtil;
import com.example.util.MyApplication;
import com.example.util.PopUpAds;
import com.example.util.SwitchButton;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {
    Context context = this;
    RelativeLayout lyt_font, lyt_move, lyt_restore, lyt_cleardata, lyt_backup, lyt_word;
    SwitchButton screenStayCheckBox, nightModeCheckBox, wordOfDayCheckBox;
    TextView textWord;
    DatabaseHelper dbHelper;
    MyApplication MyApp;
    private File file;
    private String mTime;
    private int mHour,mMinute;
    /**
     * This request code is shared by setReminder and cancelReminder, and it must match in both for
     * the cancel to find the scheduled alarm.
     */
    int Id = 1;
    AlarmManager mAlarmManager;
    PendingIntent mPendingIntent;
    int versionCode;
    /**
     * These are the stored font sizes, and the font dialog maps its choices 0, 1 and 2 to them in
     * this order.
     */
    public static final int FontSmall = 18;
    public static final int FontDefault = 22;
    public static final int FontLarge = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApp = MyApplication.getAppInstance();

        setContentView(MyApp.getNight()?R.layout.activity_setting_n:R.layout.activity_setting);

        PopUpAds.LoadInterstitialAds(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(getString(R.string.menu_setting));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            // If the lookup fails, versionCode stays 0, and exportData saves that 0.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        dbHelper = new DatabaseHelper(getApplicationContext());
        // This initial value is replaced by the file that exportData writes.
        file = ExportImportUtil.getInstance(getApplicationContext()).isFile();

        screenStayCheckBox = (SwitchButton) findViewById(R.id.screenStayCheckBox);
        nightModeCheckBox = (SwitchButton) findViewById(R.id.nightModeCheckBox);
        wordOfDayCheckBox = (SwitchButton) findViewById(R.id.wordCheckBox);
        textWord = (TextView) findViewById(R.id.textWord);
        lyt_font = (RelativeLayout) findViewById(R.id.fontLayout);
        lyt_move = (RelativeLayout) findViewById(R.id.moveLayout);
        lyt_restore = (RelativeLayout) findViewById(R.id.restoreLayout);
        lyt_cleardata = (RelativeLayout) findViewById(R.id.clearLayout);
        lyt_backup = (RelativeLayout) findViewById(R.id.importExportLayout);
        lyt_word = (RelativeLayout) findViewById(R.id.wordRelativeLayout);

        // Both switches are set before their listeners are attached, so showing the saved state
        // does not save it again.
        screenStayCheckBox.setChecked(MyApp.getKeep());
        nightModeCheckBox.setChecked(MyApp.getNight());

        screenStayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyApp.saveKeep(isChecked);
            }
        });

        nightModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyApp.saveNight(isChecked);
                // The screen is relaunched with its own intent so the new layout is applied, and
                // the current instance is not finished here.
                startActivity(getIntent());

            }
        });

        lyt_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CharSequence[] single = {"Small", "Normal","Large"};
                int select = 0;
                int fontSize = MyApp.getFont();
                // an unset font (0) counts as small, any unknown size as normal
                switch (fontSize) {
                    case 0:
                    case FontSmall:
                        select = 0;
                        break;
                    case FontDefault:
                        select = 1;
                        break;
                    case FontLarge:
                        select = 2;
                        break;
                    default:
                        select = 1;
                        break;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("Font Size");


                // Choosing an item saves the matching size through onclickdialog, so for example
                // "Large" at index 2 saves 40.
                builder.setSingleChoiceItems(single,select,onclickdialog);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        lyt_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportData();
            }
        });

        lyt_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fileintent = new Intent(Intent.ACTION_GET_CONTENT);
                fileintent.setType("*/*");
                fileintent.addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 1 is the one onActivityResult checks before restoring.
                startActivityForResult(Intent.createChooser(fileintent, "Select a File to Upload"), 1);
            }
        });

        lyt_cleardata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View checkBoxView = layoutInflater.inflate(R.layout.row_local_remove, null, false);
                final CheckBox myCheckBox = (CheckBox) checkBoxView.findViewById(R.id.checkBox);
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle(getString(R.string.clear_local));
                builder.setMessage(getString(R.string.clear_local_msg));
                builder.setView(checkBoxView);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (myCheckBox.isChecked()) {
                            // The settings file is deleted only when the extra checkbox in the
                            // dialog is ticked, and the records below are cleared either way.
                            ExportImportUtil.getInstance(SettingActivity.this).deleteLogFile("dictionary_single.setting");
                        }

                        List<UpdateRecord> updateRecords = dbHelper.getUpdateRecords();
                        // Nothing is deleted when there are no records.
                        if (updateRecords != null && updateRecords.size() > 0) {
                            dbHelper.updateRecordsDelete(updateRecords);
                        }

                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        lyt_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent backupIntent = new Intent(SettingActivity.this, BackupActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing BackupActivity in the task and
                // removes the activities above it.
                backupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backupIntent);
            }
        });

        // This is also set before its listener is attached, so the saved state is shown without
        // rescheduling the alarm.
        wordOfDayCheckBox.setChecked(MyApp.getReminder());

        // setTime shows the saved reminder time when the screen opens.
        setTime();

        wordOfDayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved before scheduling or cancelling, so it stays in step with the
                // switch.
                MyApp.saveIsReminder(isChecked);
                if(isChecked){
                    setReminder();
                }else {
                    cancelReminder();
                }
            }
        });

        lyt_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();

                // The picker opens at the current time in 24-hour mode, and its result arrives in
                // onTimeSet.
                TimePickerDialog tpd = TimePickerDialog.newInstance(SettingActivity.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
                tpd.setThemeDark(false);
                tpd.show(SettingActivity.this.getFragmentManager(), "Timepickerdialog");
            }
        });

    }

    private void setTime() {
        mHour = MyApp.getHour();
        mMinute = MyApp.getMinute();
        // Only the minutes are padded, so 7 and 5 give "7:05", while the hour is not padded.
        if (mMinute < 10) {
            mTime = mHour + ":0" + mMinute;

        } else {
            mTime = mHour + ":" + mMinute;
        }
        textWord.setText(getString(R.string.menu_word) + " :- " + mTime);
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
    /**
     * exportData builds each record as single-quoted JSON text, which the org.json parser accepts.
     * It collects the records into one array, writes that with ExportImportUtil, records backup
     * metadata and offers the file to a share chooser.
     */
    private void exportData() {

        List<UpdateRecord> updateRecords = dbHelper.getUpdateRecords();
        List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
        for (UpdateRecord record : updateRecords) {
            // The id always opens the object, and the optional fields are appended after it.
            String recordsString = "{'id':'" + record.getId() + "',";
            List<String> items = new ArrayList<>();

            if (record.getFavourite() != null) {
                items.add("'favourite':'" + record.getFavourite() + "'");
            }
            if (record.getHistory() != null) {
                items.add("'history':'" + record.getHistory() + "'");
            }
            if (record.getNote() != null) {
                // the note is free user text, so it is quoted and escaped
                items.add("'note':" + JSONObject.quote(record.getNote()) + ",'note_date':'" + record.getNoteDate() + "'");
            }

            // The pieces are joined with commas and the object is closed. With 0 pieces the text
            // stays "{'id':'5'," with no closing brace, so parsing fails and that record is only
            // logged. For example, id 5 with a favourite and a note gives
            // {'id':'5','favourite':'…', 'note':"…",'note_date':'…'}.
            switch (items.size()) {
                case 1:
                    recordsString += items.get(0) + "}";
                    break;
                case 2:
                    recordsString += items.get(0) + ", " + items.get(1) + "}";
                    break;
                case 3:
                    recordsString += items.get(0) + ", " + items.get(1) + ", " + items.get(2) + "}";
                    break;
            }
            try {
                JSONObject jsonObject = new JSONObject(recordsString);
                jsonObjectList.add(jsonObject);
            } catch (Throwable e) {
                Log.e("ExportDialog", "Could not parse malformed JSON: " + recordsString);
            }
        }

        // The written file replaces the field, and the backup date, the backup flag and the app
        // version are saved along with it.
        file = ExportImportUtil.getInstance(getApplicationContext()).writeArray(new JSONArray(jsonObjectList));
        MyApp.setLastBackupDate(System.currentTimeMillis());
        MyApp.setIsbackUp(true);
        MyApp.setVersionCode(versionCode);

        // The file URI is shared by ACTION_SEND, and the chooser lists the apps that can receive
        // it.
        Uri uri = Uri.fromFile(file);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("multipart/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the restore picker (request code 1) are handled, and a cancelled pick
        // just logs.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri selectedfile = data.getData();
                // Files from a content provider, such as Google Drive's, are first copied to a local
                // file. A file URI is read through its path.
                if (selectedfile.toString().startsWith("content://")) {
                    contentRestore(selectedfile);
                } else {
                    normalRestore(selectedfile);
                }
            } else {
                Log.e("else", "YES");
            }
        }
    }

    //  load Actual File [Restore File] from a file URI in SD Card
    private void normalRestore(Uri selectedfile) {
        // The URI path is treated as a direct file path on the device.
        File restorefile = new File(selectedfile.getPath());
        List<UpdateRecord> updateRecords = ExportImportUtil.getInstance(getApplicationContext()).readArray(restorefile);
        // The database is updated only when at least one record was read.
        if (updateRecords != null && updateRecords.size() > 0) {
            dbHelper.updateRecords(updateRecords);
        }
    }

    // Load a content provider's (e.g. Google Drive) Backup file in SD card
    private void contentRestore(Uri selectedfile) {

        try {

            // The copy target is a file named after the package, stored directly under the
            // external storage root, and each restore overwrites it.
            String dest = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + getPackageName();
            File file = new File(dest);
            if (!file.exists()) {
                // The parent of this path is the external storage root itself, so mkdir only
                // matters if that folder is missing.
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            InputStream is = getContentResolver().openInputStream(selectedfile);
            FileOutputStream fileout = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // The provider stream is copied in 1 KB chunks until read returns -1 at the end.
            while ((len = is.read(buffer)) > 0) {
                fileout.write(buffer, 0, len);
            }

            // FileOutputStream writes straight to the file without buffering, so the copied bytes
            // can be parsed before the stream is closed.
            List<UpdateRecord> updateRecords = ExportImportUtil.getInstance(getApplicationContext()).readArray(file);
            if (updateRecords != null && updateRecords.size() > 0) {
                dbHelper.updateRecords(updateRecords);
            }

            fileout.close();
            is.close();
        } catch (FileNotFoundException e) {
            // Any failure to open, copy or parse is only printed, and the database is left
            // unchanged.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, MainActivity is brought forward with CLEAR_TOP, and an
        // interstitial is then requested.
        Intent mainIntent = new Intent(SettingActivity.this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        PopUpAds.ShowInterstitialAds(getApplicationContext());
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        mHour = hourOfDay;
        mMinute = minute;

        // The time is formatted the same way as in setTime, except that this label has two spaces
        // after ":-".
        if (minute < 10) {
            mTime = hourOfDay + ":0" + minute;

        } else {
            mTime = hourOfDay + ":" + minute;
        }
        textWord.setText(getString(R.string.menu_word) + " :-  " + mTime);
        MyApp.saveHour(mHour);
        MyApp.saveMinute(mMinute);

        // An existing alarm is cancelled before the new time is scheduled. Picking a time always
        // turns the reminder on, and the switch is updated to match.
        if(MyApp.getReminder()){
            cancelReminder();
        }
        MyApp.saveIsReminder(true);
        wordOfDayCheckBox.setChecked(MyApp.getReminder());

        setReminder();
    }
    private void setReminder() {
        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent notificationIntent = new Intent(this, WordOfDayReceiver.class);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for this request code and intent, so
        // scheduling again replaces the previous alarm rather than adding a second one.
        mPendingIntent = PendingIntent.getBroadcast(this, Id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, MyApp.getHour());
        cal.set(Calendar.MINUTE, MyApp.getMinute());
        // Only seconds are zeroed, so the leftover milliseconds of the current time carry into the
        // trigger time.
        cal.set(Calendar.SECOND, 0);
        long currentTime = System.currentTimeMillis();
        long timer = cal.getTimeInMillis();

        // If today's time has already passed, the first alarm moves to tomorrow. For example, at
        // 20:00 with a saved time of 08:30, it goes off tomorrow at 08:30.
        if (timer < currentTime) {
            cal.add(Calendar.DATE, 1);
            timer = cal.getTimeInMillis();
        }

        // RTC_WAKEUP wakes the device at the wall-clock time, and the alarm repeats every day from
        // then on.
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timer, AlarmManager.INTERVAL_DAY, mPendingIntent);

    }

    private void cancelReminder() {

        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent notificationIntent = new Intent(this, WordOfDayReceiver.class);

        // The request code and target receiver are the same as in setReminder, so this
        // PendingIntent matches the scheduled one and cancel removes that alarm.
        mPendingIntent = PendingIntent.getBroadcast(this, Id, notificationIntent, 0);

        mAlarmManager.cancel(mPendingIntent);

    }

        /**
         * List index 0, 1 or 2 maps to small, default or large. The dialog closes only after one
         * of these is saved, and any other index does nothing.
         */
        DialogInterface.OnClickListener onclickdialog = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    MyApp.saveFont(FontSmall);
                    dialog.dismiss();
                } else if (which == 1) {
                    MyApp.saveFont(FontDefault);
                    dialog.dismiss();
                } else if (which == 2) {
                    MyApp.saveFont(FontLarge);
                    dialog.dismiss();
                }
            }
        };
}
