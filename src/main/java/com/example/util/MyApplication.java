package com.example.util;

import android.app.Application;
import android.content.SharedPreferences;

import com.eltefen.englishyoruba.R;

/**
 * Keeps all app settings in one SharedPreferences file. Receivers reach them through a static
 * instance.
 */
public class MyApplication extends Application {

    /**
     * Null until the framework constructs this Application, which happens before any receiver in
     * the same process runs.
     */
    public static MyApplication instance;
    public SharedPreferences LastPositionHolder;
    /**
     * File name for every key below. Changing it starts from empty settings, so all defaults
     * apply.
     */
    public String prefName = "bible_dic";

    public MyApplication() {
        instance = this;
    }

    public static MyApplication getAppInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void saveFont(int size) {
        // apply() writes to disk in the background; reads in this process see the new value at
        // once.
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putInt("quote_font_size", size);
        editor.apply();
    }

    /**
     * 0 means no font size was ever saved.
     */
    public int getFont() {
        int font_size = 0;
        LastPositionHolder = getSharedPreferences(prefName, 0);
        if (LastPositionHolder != null) {
            font_size = LastPositionHolder.getInt("quote_font_size", 0);
        }

        return font_size;
    }

    public void saveNight(boolean isNight) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putBoolean("night", isNight);
        editor.apply();
    }

    public boolean getNight() {
        boolean isNight = false;
        LastPositionHolder = getSharedPreferences(prefName, 0);
        if (LastPositionHolder != null) {
            isNight = LastPositionHolder.getBoolean("night", false);
        }

        return isNight;
    }

    public void saveKeep(boolean keep) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putBoolean("keepmode", keep);
        editor.apply();
    }

    public boolean getKeep() {
        boolean keep = false;
        LastPositionHolder = getSharedPreferences(prefName, 0);
        if (LastPositionHolder != null) {
            keep = LastPositionHolder.getBoolean("keepmode", false);
        }

        return keep;
    }

    /**
     * Stored under the key remove_ads; getIAP returns false until this is saved.
     */
    public void saveIAP(boolean iap) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putBoolean("remove_ads", iap);
        editor.apply();
    }

    public boolean getIAP() {
        boolean iap = false;
        LastPositionHolder = getSharedPreferences(prefName, 0);
        if (LastPositionHolder != null) {
            iap = LastPositionHolder.getBoolean("remove_ads", false);
        }

        return iap;
    }

    public long getLastBackupDate() {
        long date = 0;
        LastPositionHolder = getSharedPreferences(prefName, 0);
        if (LastPositionHolder != null) {
            date = LastPositionHolder.getLong("lastbackupdate", 0L);
        }

        return date;
    }

    /**
     * Milliseconds since the epoch, as set by BackupUtil. getLastBackupDate returns 0 before the
     * first backup.
     */
    public void setLastBackupDate(Long date) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putLong("lastbackupdate", date);
        editor.apply();
    }

    public void setVersionCode(int date) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putInt("versioncode", date);
        editor.apply();
    }

    /**
     * Returns -1 when no version was stored, distinct from the 0 that BackupUtil stores when its
     * lookup fails.
     */
    public int getVersionCode() {
        int date = 0;
        LastPositionHolder = getSharedPreferences(prefName, 0);
        if (LastPositionHolder != null) {
            date = LastPositionHolder.getInt("versioncode", -1);
        }

        return date;
    }

    public boolean isbackUp() {
        boolean isbackup = false;
        LastPositionHolder = getSharedPreferences(prefName, 0);
        if (LastPositionHolder != null) {
            isbackup = LastPositionHolder.getBoolean("isbackup", false);
        }

        return isbackup;
    }

    public void setIsbackUp(boolean state) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putBoolean("isbackup", state);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install counts as a first run until setFirstRun(false) is
     * called.
     */
    public boolean isFirstRun() {
        boolean isFirst = true;
        LastPositionHolder = getSharedPreferences(prefName, 0);
        if (LastPositionHolder != null) {
            isFirst = LastPositionHolder.getBoolean("isfirst", true);
        }

        return isFirst;
    }

    public void setFirstRun(boolean state) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putBoolean("isfirst", state);
        editor.apply();
    }

    public void setWod(String wod) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putString("wod", wod);
        editor.apply();
    }

    /**
     * Without a stored word, the resource text is used, so WordOfDayReceiver has something to
     * show.
     */
    public String getWod() {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        return LastPositionHolder.getString("wod", getString(R.string.wod));
    }

    public void setWodMean(String wod) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putString("wod_mean", wod);
        editor.apply();
    }

    public String getWodMean() {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        return LastPositionHolder.getString("wod_mean", getString(R.string.wod_mean));
    }

    public void setWodSound(String wod) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putString("wod_sound", wod);
        editor.apply();
    }

    public String getWodSound() {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        return LastPositionHolder.getString("wod_sound", getString(R.string.wod_sound));
    }

    public void setWodId(int wod) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putInt("wod_id", wod);
        editor.apply();
    }

    public int getWodId() {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        return LastPositionHolder.getInt("wod_id", getResources().getInteger(R.integer.wod_id));
    }

    public void setWodDicType(int wod) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putInt("wod_dic_type", wod);
        editor.apply();
    }

    public int getWodDicType() {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        return LastPositionHolder.getInt("wod_dic_type", getResources().getInteger(R.integer.wod_dic_type));
    }

    public void saveIsReminder(boolean what) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putBoolean("IsReminder", what);
        editor.apply();
    }

    public boolean getReminder() {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        return LastPositionHolder.getBoolean("IsReminder", false);
    }

    public void saveHour(int what) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putInt("mHour", what);
        editor.apply();
    }

    /**
     * Hour and minute default to the resources wod_hour and wod_minute, not to the hour and minute
     * Boot_Receiver uses for backups.
     */
    public int getHour() {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        return LastPositionHolder.getInt("mHour", getResources().getInteger(R.integer.wod_hour));
    }

    public void saveMinute(int what) {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = LastPositionHolder.edit();
        editor.putInt("mMinute", what);
        editor.apply();
    }

    public int getMinute() {
        LastPositionHolder = getSharedPreferences(prefName, 0);
        return LastPositionHolder.getInt("mMinute", getResources().getInteger(R.integer.wod_minute));
    }
}
