/*
 * Exposes the Application as a static instance and wraps one private SharedPreferences file with
 * typed getters and setters. Each setter writes one key and calls apply. Each getter returns the
 * stored value or a default, some defaults coming from resources. The backup, export/import and
 * word-of-day code share their settings through this class.
 */
package com.example.util;

import android.app.Application;
import android.content.SharedPreferences;

import com.eltefen.englishyoruba.R;

public class MyApplication extends Application {

    /**
     * Set in the constructor, which runs before onCreate. getAppInstance returns null only before
     * the Application has been created.
     */
    public static MyApplication instance;
    /**
     * Reassigned on every get or set call rather than cached.
     */
    public SharedPreferences preferences;
    /**
     * Every key below lives in this one preferences file.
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
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("quote_font_size", size);
        // apply writes to disk in the background, but later getters in the same process see the
        // new value at once.
        editor.apply();
    }

    public int getFont() {
        // 0 means no size was saved. The value is also 0 if preferences came back null.
        int font_size = 0;
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            font_size = preferences.getInt("quote_font_size", 0);
        }

        return font_size;
    }

    public void saveNight(boolean isNight) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("night", isNight);
        editor.apply();
    }

    public boolean getNight() {
        boolean isNight = false;
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            isNight = preferences.getBoolean("night", false);
        }

        return isNight;
    }

    public void saveKeep(boolean keep) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("keepmode", keep);
        editor.apply();
    }

    public boolean getKeep() {
        boolean keep = false;
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            keep = preferences.getBoolean("keepmode", false);
        }

        return keep;
    }

    public void saveIAP(boolean iap) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is remove_ads, read back by getIAP with a default of false.
        editor.putBoolean("remove_ads", iap);
        editor.apply();
    }

    public boolean getIAP() {
        boolean iap = false;
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            iap = preferences.getBoolean("remove_ads", false);
        }

        return iap;
    }

    public long getLastBackupDate() {
        // 0 means no backup has ever been recorded.
        long date = 0;
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            date = preferences.getLong("lastbackupdate", 0L);
        }

        return date;
    }

    /**
     * The date must not be null, because putLong unboxes it and would throw.
     */
    public void setLastBackupDate(Long date) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("lastbackupdate", date);
        editor.apply();
    }

    public void setVersionCode(int versionCode) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("versioncode", versionCode);
        editor.apply();
    }

    public int getVersionCode() {
        int versionCode = 0;
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            // Returns -1 when the key is absent. The initial 0 is returned only if preferences is
            // null.
            versionCode = preferences.getInt("versioncode", -1);
        }

        return versionCode;
    }

    public boolean isbackUp() {
        boolean isbackup = false;
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            isbackup = preferences.getBoolean("isbackup", false);
        }

        return isbackup;
    }

    public void setIsbackUp(boolean state) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isbackup", state);
        editor.apply();
    }

    public boolean isFirstRun() {
        // Defaults to true, so a fresh install reads as a first run until setFirstRun(false) is
        // stored.
        boolean isFirst = true;
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            isFirst = preferences.getBoolean("isfirst", true);
        }

        return isFirst;
    }

    public void setFirstRun(boolean state) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isfirst", state);
        editor.apply();
    }

    public void setWod(String wod) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("wod", wod);
        editor.apply();
    }

    public String getWod() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        // The default text comes from a string resource. Unlike the getters above, this one has no
        // null check.
        return preferences.getString("wod", getString(R.string.wod));
    }

    public void setWodMean(String mean) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("wod_mean", mean);
        editor.apply();
    }

    public String getWodMean() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getString("wod_mean", getString(R.string.wod_mean));
    }

    public void setWodSound(String sound) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("wod_sound", sound);
        editor.apply();
    }

    public String getWodSound() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getString("wod_sound", getString(R.string.wod_sound));
    }

    public void setWodId(int id) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("wod_id", id);
        editor.apply();
    }

    public int getWodId() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        // When no id is stored, the default comes from an integer resource.
        return preferences.getInt("wod_id", getResources().getInteger(R.integer.wod_id));
    }

    public void setWodDicType(int dicType) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("wod_dic_type", dicType);
        editor.apply();
    }

    public int getWodDicType() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getInt("wod_dic_type", getResources().getInteger(R.integer.wod_dic_type));
    }

    public void saveIsReminder(boolean isReminder) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsReminder", isReminder);
        editor.apply();
    }

    public boolean getReminder() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        // Reminders are off until saveIsReminder(true) is stored.
        return preferences.getBoolean("IsReminder", false);
    }

    public void saveHour(int hour) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("mHour", hour);
        editor.apply();
    }

    public int getHour() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        // The default hour comes from R.integer.wod_hour, which is a different resource from the
        // R.integer.hour that Boot_Receiver uses for the backup alarm.
        return preferences.getInt("mHour", getResources().getInteger(R.integer.wod_hour));
    }

    public void saveMinute(int minute) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("mMinute", minute);
        editor.apply();
    }

    public int getMinute() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getInt("mMinute", getResources().getInteger(R.integer.wod_minute));
    }
}
