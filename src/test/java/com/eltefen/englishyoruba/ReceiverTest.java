/*
 * Sends the app's broadcasts and checks what follows. The word-of-the-day receiver posts a
 * notification whose tap opens that word and then leads back to MainActivity. Boot schedules the
 * daily backup, and the backup broadcast writes the file and records it in MyApplication. Each
 * broadcast is delivered by idling the main looper.
 */
package com.eltefen.englishyoruba;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.backup.BackupUtil;
import com.example.backup.WordOfDayReceiver;
import com.example.util.ExportImportUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceiverTest extends AppTestBase {

    @Test
    public void wordOfDayIsPostedAndItsTapOpensTheWordThenMain() {
        // An explicit intent, so only WordOfDayReceiver receives it.
        app.sendBroadcast(new Intent(app, WordOfDayReceiver.class));
        shadowOf(getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        String word = shadowOf(notification).getContentText().toString();
        // The posted text is the word saved as the word of the day.
        assertEquals(myApp.getWod(), word);
        // The tap's intent is stored inside a PendingIntent; its saved intent must carry the same
        // word.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(myApp.getWodId(), ((DicEntity) tap.getSerializableExtra("dic")).getId());

        DicDetailActivity detail = Robolectric.buildActivity(DicDetailActivity.class, tap).setup().get();
        assertEquals(word, detail.getTitle().toString());
        // Going back from a screen opened from the notification must start MainActivity.
        detail.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bootSchedulesTheDailyBackupAtTheNextResourceTime() {
        // Boot completed is sent to this package only; the receiver must then set a daily
        // repeating alarm.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(getMainLooper()).idle();

        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(BackupUtil.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The trigger time comes from the hour and minute resources, at most a day ahead.
        assertTime(alarm.triggerAtTime, app.getResources().getInteger(R.integer.hour), app.getResources().getInteger(R.integer.minute));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void backupBroadcastWritesTheFileAndRecordsIt() {
        // A favourite on word 9 gives the backup one record to write.
        db.addFav(1, 9);
        app.sendBroadcast(new Intent(app, BackupUtil.class));
        shadowOf(getMainLooper()).idle();

        assertEquals(9, ExportImportUtil.getInstance(app).readArray(ExportImportUtil.getInstance(app).isFile()).get(0).getId());
        assertTrue(myApp.isbackUp());
        assertTrue(myApp.getLastBackupDate() > 0);
        // The backup also stores a version code, 1 here, next to the flag and the time.
        assertEquals(1, myApp.getVersionCode());
    }
}
