/*
 * Schedules a daily alarm that sends a broadcast to BackupUtil at the hour and minute set in
 * integer resources.
 */
package com.example.backup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltefen.englishyoruba.R;

import java.util.Calendar;

public class Boot_Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, BackupUtil.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with an unchanged intent matches any earlier PendingIntent for
        // BackupUtil, so setRepeating replaces the previous alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

        final Calendar calendar = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, context.getResources().getInteger(R.integer.hour));
        calendar.set(Calendar.MINUTE, context.getResources().getInteger(R.integer.minute));
        calendar.set(Calendar.SECOND, 0);

        long nowTime = calendarNow.getTimeInMillis();
        long dueTime = calendar.getTimeInMillis();
        // Example: with the resources set to 02:00 and the time now 09:30, today's 02:00 has
        // passed, so the first alarm is set for 02:00 tomorrow and then repeats daily.
        if (dueTime < nowTime) { //You cannot set alarm in the past, set it for next day.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dueTime = calendar.getTimeInMillis();
        }

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, dueTime, AlarmManager.INTERVAL_DAY, pi);

    }

}
