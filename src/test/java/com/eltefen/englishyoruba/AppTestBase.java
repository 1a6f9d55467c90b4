/*
 * Gives every Robolectric test a reset device before it runs. The app's data folder is emptied,
 * external storage is reported as mounted, and app, myApp and db are set up for the subclass.
 * Subclasses then use dicIntent to open a screen on a word from the database, clickMenu to tap
 * toolbar items, and assertTime to check alarm times.
 */
package com.eltefen.englishyoruba;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.Toolbar;

import com.example.util.MyApplication;

import java.io.File;
import java.util.Calendar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each test on a fresh copy of the bundled database, with external storage mounted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected MyApplication myApp;
    protected DatabaseHelper db;

    @Before
    public void freshDevice() {
        // Removing every stored file means no favourite, history or note from an earlier test is
        // seen by the next one.
        for (File f : new File("data/data/com.eltefen.englishyoruba").listFiles()) {
            f.delete();
        }
        // Set before the helpers are built, so every test sees storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        myApp = MyApplication.getAppInstance();
        db = new DatabaseHelper(app);
    }

    /**
     * Searches only the first page with an empty search, so id must lie within it; otherwise the
     * AssertionError names the missing id.
     */
    protected Intent dicIntent(Class<?> screen, int id) {
        for (DicEntity dic : db.getAllDic("", 0)) {
            if (dic.getId() == id) {
                return new Intent(app, screen).putExtra("dic", dic);
            }
        }
        throw new AssertionError("no word " + id);
    }

    /** Taps a toolbar menu item, as a user does. */
    protected static void clickMenu(Activity activity, int id) {
        // Idling before the tap lets the toolbar menu exist, and idling after runs whatever the
        // item posted to the main looper.
        shadowOf(getMainLooper()).idle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(getMainLooper()).idle();
    }

    /** The time is the given hour and minute, at most a day ahead. */
    protected static void assertTime(long millis, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(millis);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        // The upper bound rejects a trigger that lies more than one day ahead, such as one moved
        // to tomorrow without need.
        assertTrue(millis - System.currentTimeMillis() <= AlarmManager.INTERVAL_DAY);
    }
}
