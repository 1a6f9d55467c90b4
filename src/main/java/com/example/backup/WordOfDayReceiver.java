/*
 * Shows a notification for the word of the day. It reads the word's fields from MyApplication
 * preferences into a DicEntity and wraps that entity in an intent for DicDetailActivity. Tapping
 * the notification opens that activity with the entity attached.
 */
package com.example.backup;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.eltefen.englishyoruba.DatabaseHelper;
import com.eltefen.englishyoruba.DicDetailActivity;
import com.eltefen.englishyoruba.DicEntity;
import com.eltefen.englishyoruba.R;
import com.example.util.MyApplication;

public class WordOfDayReceiver extends BroadcastReceiver {

    DatabaseHelper databaseHelper;
    MyApplication MyApp;

    @Override
    public void onReceive(Context context, Intent intent) {

        databaseHelper = new DatabaseHelper(context);
        MyApp = MyApplication.getAppInstance();

        // The return value is ignored. The entity is built afterwards from the wod values stored
        // in MyApplication, so it shows whatever those keys hold after this call.
        databaseHelper.getWordOfDay();
        DicEntity dicEntity = new DicEntity();
        dicEntity.setId(MyApp.getWodId());
        dicEntity.setWord(MyApp.getWod());
        dicEntity.setMean(MyApp.getWodMean());
        // The entity is always marked as not a favourite and as in history, whatever its stored
        // state.
        dicEntity.setFav(0);
        dicEntity.setHis(1);
        dicEntity.setSound(MyApp.getWodSound());
        dicEntity.setDicType(MyApp.getWodDicType());

        Intent newIntent = new Intent(context, DicDetailActivity.class);
        newIntent.putExtra("dic", dicEntity);
        // The isFromNotification extra lets DicDetailActivity tell this entry point apart from
        // others.
        newIntent.putExtra("pos", 0);
        newIntent.putExtra("isFromNotification", true);

        // FLAG_UPDATE_CURRENT with request code 0 puts the new extras into any existing matching
        // PendingIntent, so an older notification opens the latest word.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setAutoCancel removes the notification when it is tapped. setOnlyAlertOnce keeps sound
        // and vibration from repeating if the same notification is posted again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setTicker(context.getResources().getString(R.string.menu_word))
                .setContentText(MyApp.getWod())
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true).setOnlyAlertOnce(true);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each new word replaces the previous notification rather than adding
        // another.
        nm.notify(0, builder.build());

    }
}
