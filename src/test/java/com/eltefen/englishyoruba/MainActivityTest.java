/*
 * Drives MainActivity and DicDetailActivity the way a user would. The first test covers the word
 * list, search, and opening a word, notes and settings. The others cover the detail screen's font,
 * keep-screen flag, history entry, favourite toggle and sound. Settings are saved through myApp
 * before a screen is built, because the screens read them in onCreate. Words are fetched by id
 * through dicIntent, so each test opens a known entry.
 */
package com.eltefen.englishyoruba;

import android.content.Intent;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void listsSearchesAndOpensWordsNotesAndSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.lv_wordList);
        // With no search, the whole bundled list of 12 words fits on the first page.
        assertEquals(12, list.getAdapter().getCount());

        ((EditText) main.findViewById(R.id.search_edit)).setText("f");
        // setText fires afterTextChanged, which reloads at once, so the count has already changed.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("friend", list.getAdapter().getItem(1));
        // Row 1 is "friend", so the started intent must carry that entity.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("friend", ((DicEntity) opened.getSerializableExtra("dic")).getWord());

        clickMenu(main, R.id.action_notes);
        assertEquals(NoteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickMenu(main, R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wordShowsAtSavedFontKeepsScreenOnAndGoesToHistory() {
        // Both settings are saved before the screen is built, since onCreate reads them only once.
        myApp.saveFont(SettingActivity.FontLarge);
        myApp.saveKeep(true);
        DicDetailActivity detail = Robolectric.buildActivity(DicDetailActivity.class, dicIntent(DicDetailActivity.class, 4)).setup().get();
        TextView mean = (TextView) detail.findViewById(R.id.meanText);
        assertEquals("food", detail.getTitle().toString());
        assertEquals("oúnjẹ", mean.getText().toString());
        // The expected 40 is in scaled pixels, so sp converts it with the same display metrics as
        // the view.
        assertEquals(sp(40), mean.getTextSize(), 0.01);
        assertTrue((detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Opening the word alone puts it first in history.
        assertEquals(4, db.getAllHistory().get(0).getId());

        // no size saved yet counts as small, and the screen may turn off
        myApp.saveFont(0);
        myApp.saveKeep(false);
        detail = Robolectric.buildActivity(DicDetailActivity.class, dicIntent(DicDetailActivity.class, 4)).setup().get();
        assertEquals(sp(SettingActivity.FontSmall), ((TextView) detail.findViewById(R.id.meanText)).getTextSize(), 0.01);
        assertEquals(0, detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * setTextSize(float) takes scaled pixels while getTextSize returns pixels, so expected sizes
     * are converted the same way.
     */
    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }

    @Test
    public void favouriteTogglesInDatabaseAndMenu() {
        DicDetailActivity detail = Robolectric.buildActivity(DicDetailActivity.class, dicIntent(DicDetailActivity.class, 1)).setup().get();
        // Word 1 is not a favourite on a reset device, so the first tap makes it one.
        clickMenu(detail, R.id.action_fav);
        assertEquals(1, db.getAllFav().get(0).getId());
        assertTrue(favItemChecked(detail));
        // The second tap must remove it from the database and uncheck the menu item.
        clickMenu(detail, R.id.action_fav);
        assertTrue(db.getAllFav().isEmpty());
        assertFalse(favItemChecked(detail));
    }

    private static boolean favItemChecked(DicDetailActivity detail) {
        return ((android.support.v7.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_fav).isChecked();
    }

    @Test
    public void soundPlaysTheWordsFileAndAMissingFileNothing() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source reports a 200 ms length and no preparation delay, so a created player
        // can reach STARTED at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Collects each player's shadow, so the test can count how many players were created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DicDetailActivity detail = Robolectric.buildActivity(DicDetailActivity.class, dicIntent(DicDetailActivity.class, 7)).setup().get();
        clickMenu(detail, R.id.action_sound);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // A missing file must create no second player, so the count stays at 1.
        new SoundPlayer(app).playSound("missing.wav");
        assertEquals(1, players.size());
    }
}
