/*
 * Exercises SettingActivity and BackupActivity end to end. It covers writing a backup and showing
 * its size and time, the keep-screen and night switches, and the font dialog. It also covers
 * exporting and sharing, restoring from a file or a content provider, rejecting a file that is no
 * backup, and clearing records with or without the backup. Finally it tests the word-of-the-day
 * reminder and its time picker. Helpers open screens, find the backup file, pick dialog items and
 * answer dialogs, so each test reads as a series of taps. Each test adds the records and settings
 * it needs itself.
 */
package com.eltefen.englishyoruba;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.backup.WordOfDayReceiver;
import com.example.util.DateFormatUtil;
import com.example.util.ExportImportUtil;
import com.example.util.SwitchButton;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestBase {

    /**
     * Builds a new screen on each call, so its views read the settings as saved at that moment.
     */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private File backupFile() {
        // Returns the backup file, or null when none exists.
        return ExportImportUtil.getInstance(app).isFile();
    }

    @Test
    public void backupScreenShowsNoBackupThenWritesOne() {
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        TextView size = (TextView) backup.findViewById(R.id.backup_size);
        TextView time = (TextView) backup.findViewById(R.id.backup_time);
        // With no backup, the time row shows this text and the size row is hidden.
        assertEquals("No Backup Found", time.getText().toString());
        assertEquals(View.GONE, size.getVisibility());

        db.addFav(1, 6);
        // The click writes at once, so the toast, size, time and file are checked right after.
        backup.findViewById(R.id.btn_backup).performClick();
        assertEquals("Backup Successfully", ShadowToast.getTextOfLatestToast());
        File file = backupFile();
        assertEquals(View.VISIBLE, size.getVisibility());
        // The size text must equal readableFileSize of the written file's length, and the time
        // must equal the formatted last backup date.
        assertEquals(BackupActivity.readableFileSize(file.length()), size.getText().toString());
        assertEquals(DateFormatUtil.getInstance().getBookmarkTime(myApp.getLastBackupDate()), time.getText().toString());
        assertEquals(6, ExportImportUtil.getInstance(app).readArray(file).get(0).getId());
    }

    @Test
    public void keepScreenSwitchIsSavedAndRestored() {
        // One tap turns keep from its default off to on; a new screen then reads the saved value
        // back.
        settings().findViewById(R.id.screenStayCheckBox).performClick();
        assertTrue(myApp.getKeep());
        assertTrue(((SwitchButton) settings().findViewById(R.id.screenStayCheckBox)).isChecked());
    }

    @Test
    public void nightModeIsSavedAndUsedBySettingsAndNotes() {
        SettingActivity settings = settings();
        assertFalse(isNight(settings));
        // Toggling night saves it and restarts SettingActivity, so the next started intent is the
        // same screen.
        settings.findViewById(R.id.nightModeCheckBox).performClick();
        assertTrue(myApp.getNight());
        Intent again = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(isNight(Robolectric.buildActivity(SettingActivity.class, again).setup().get()));
        // NoteActivity loads through AsyncTask; running tasks inline lets it finish building in
        // the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertTrue(isNight(Robolectric.buildActivity(NoteActivity.class).setup().get()));
        assertTrue(isNight(Robolectric.buildActivity(AddNoteActivity.class, dicIntent(AddNoteActivity.class, 1)).setup().get()));
    }

    private static boolean isNight(Activity activity) {
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Night mode is detected as a solid background on the content root with the fixed colour
        // compared here.
        return root.getBackground() instanceof ColorDrawable && ((ColorDrawable) root.getBackground()).getColor() == 0xFF121212;
    }

    @Test
    public void fontDialogPreselectsTheSavedSizeAndSavesTheChoice() {
        SettingActivity settings = settings();
        // Items 0, 1 and 2 are small, default and large. With nothing saved, item 0 is
        // preselected, and after that each pick is preselected the next time.
        assertEquals(0, pickFont(settings, 2));
        assertEquals(SettingActivity.FontLarge, myApp.getFont());
        assertEquals(2, pickFont(settings, 1));
        assertEquals(SettingActivity.FontDefault, myApp.getFont());
        assertEquals(1, pickFont(settings, 0));
        assertEquals(SettingActivity.FontSmall, myApp.getFont());
    }

    private static int pickFont(SettingActivity settings, int choice) {
        settings.findViewById(R.id.fontLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Read before picking, so it shows the saved size's position.
        int preselected = dialog.getListView().getCheckedItemPosition();
        shadowOf(dialog.getListView()).performItemClick(choice);
        return preselected;
    }

    @Test
    public void exportWritesTheBackupRecordsItAndSharesTheFile() {
        db.addHistory(3);
        SettingActivity settings = settings();
        // Export writes the backup, records it in MyApplication and opens a share chooser.
        settings.findViewById(R.id.moveLayout).performClick();
        File file = backupFile();
        assertEquals(3, ExportImportUtil.getInstance(app).readArray(file).get(0).getId());
        assertTrue(myApp.isbackUp());
        assertTrue(myApp.getLastBackupDate() > 0);
        assertEquals(1, myApp.getVersionCode());

        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is a file URI pointing at the backup.
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void restoreAppliesABackupFromAFileOrAProviderWithQuotedNotes() throws Exception {
        // Quotes, a newline, a backslash and an apostrophe must survive the write and the read.
        String note = "say \"hi\"\n\\ it's";
        db.addNote(3, note);
        db.addFav(1, 5);
        myApp.saveFont(SettingActivity.FontDefault);
        // The backup is taken with the font at default, so each restore must bring that value
        // back.
        Robolectric.buildActivity(BackupActivity.class).setup().get().findViewById(R.id.btn_backup).performClick();
        File file = backupFile();

        // The same backup is offered as a file URI and as two document-provider content URIs.
        for (Uri picked : new Uri[] {Uri.fromFile(file), Uri.parse("content://com.google.android.apps.docs.storage/document/1"),
                Uri.parse("content://com.android.providers.downloads.documents/document/7")}) {
            // Each URI gets a new stream over the backup file for the resolver to return.
            shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(file));
            // Records are cleared and the font is changed before each restore, so the checks see
            // only what the restore brought back.
            db.updateRecordsDelete(db.getUpdateRecords());
            assertNull(db.getNote(3));
            myApp.saveFont(SettingActivity.FontLarge);

            restore(picked);
            assertEquals(note, db.getNote(3));
            assertEquals(5, db.getAllFav().get(0).getId());
            assertEquals(SettingActivity.FontDefault, myApp.getFont());
        }
    }

    private static void restore(Uri picked) {
        SettingActivity settings = settings();
        settings.findViewById(R.id.restoreLayout).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Returns the picked URI as the chooser's result, as the system picker would.
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void restoreOfAFileThatIsNoBackupShowsTheToastAndChangesNothing() throws Exception {
        db.addFav(1, 5);
        myApp.saveFont(SettingActivity.FontLarge);
        // A plain text file that is not a backup.
        File other = new File(app.getFilesDir(), "other.txt");
        FileWriter writer = new FileWriter(other);
        writer.write("hello");
        writer.close();

        restore(Uri.fromFile(other));
        assertEquals("Your selected file does not supported.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, db.getAllFav().get(0).getId());
        // The favourite is still the only record, and the font has not changed.
        assertEquals(1, db.getUpdateRecords().size());
        assertEquals(SettingActivity.FontLarge, myApp.getFont());
    }

    @Test
    public void clearRemovesEveryRecordAndTheBackupOnlyWhenTicked() {
        db.addFav(1, 5);
        db.addHistory(4);
        db.addNote(2, "x");
        SettingActivity settings = settings();
        // Exporting first makes a backup file exist for the clear dialog to remove.
        settings.findViewById(R.id.moveLayout).performClick();

        // The negative button cancels even with the box ticked, so all three records and the file
        // remain.
        answerClear(settings, true, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, db.getUpdateRecords().size());
        assertNotNull(backupFile());

        // The positive button with the box unticked removes every record but keeps the file.
        answerClear(settings, false, DialogInterface.BUTTON_POSITIVE);
        assertTrue(db.getUpdateRecords().isEmpty());
        assertNotNull(backupFile());

        db.addFav(1, 5);
        // Ticked and confirmed, the dialog removes the records and the backup file.
        answerClear(settings, true, DialogInterface.BUTTON_POSITIVE);
        assertTrue(db.getUpdateRecords().isEmpty());
        assertNull(backupFile());
    }

    private static void answerClear(SettingActivity settings, boolean tick, int button) {
        settings.findViewById(R.id.clearLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkBox)).setChecked(tick);
        // The checkbox set above decides whether the backup file goes too; idling lets any posted
        // work finish before the checks.
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void reminderSwitchSchedulesAndCancelsAndAPassedPickedTimeMovesToTomorrow() {
        SettingActivity settings = settings();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Turning the reminder on sets a daily repeating alarm for WordOfDayReceiver at the hour
        // and minute from the resources.
        settings.findViewById(R.id.wordCheckBox).performClick();
        assertTrue(myApp.getReminder());
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(WordOfDayReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertTime(alarm.triggerAtTime, app.getResources().getInteger(R.integer.wod_hour), app.getResources().getInteger(R.integer.wod_minute));

        // Turning it off cancels that alarm.
        settings.findViewById(R.id.wordCheckBox).performClick();
        assertFalse(myApp.getReminder());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // the picker opens at the current minute, which has begun by the time it is picked
        settings.findViewById(R.id.wordRelativeLayout).performClick();
        // Runs the pending dialog transaction now, so the fragment can be found by its tag.
        settings.getFragmentManager().executePendingTransactions();
        TimePickerDialog picker = (TimePickerDialog) settings.getFragmentManager().findFragmentByTag("Timepickerdialog");
        // OK with the preset time saves it, turns the reminder on and reschedules the alarm.
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        assertTrue(myApp.getReminder());
        assertTrue(((SwitchButton) settings.findViewById(R.id.wordCheckBox)).isChecked());
        String time = String.format("%d:%02d", myApp.getHour(), myApp.getMinute());
        // The label ends with the saved time as the hour and a two-digit minute, for example 7:05.
        assertTrue(((TextView) settings.findViewById(R.id.textWord)).getText().toString().endsWith(" " + time));
        // Exactly one alarm is scheduled, for the picked time.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        long trigger = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        assertTime(trigger, myApp.getHour(), myApp.getMinute());
        // The picked minute has already begun, so the trigger must move to the next day and still
        // lie in the future.
        assertTrue(trigger > System.currentTimeMillis());
    }
}
