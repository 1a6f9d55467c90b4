/*
 * Tests that AddNoteActivity saves, trims, refuses and deletes a note for word 2. It also tests
 * that NoteActivity lists notes newest first, opens one, and reloads when the screen resumes.
 * editNote is the shared path: it opens the note screen for word 2, types the text, taps a menu
 * item and requires the screen to finish. The last test swaps AsyncTask's executor, so loading
 * runs inline at first and later on a real worker thread.
 */
package com.eltefen.englishyoruba;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.item.UpdateRecord;
import com.example.util.DateFormatUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteTest extends AppTestBase {

    /**
     * Every call requires the screen to finish, so a refused save still closes it.
     */
    private AddNoteActivity editNote(String text, int menuItem) {
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class, dicIntent(AddNoteActivity.class, 2)).setup().get();
        ((EditText) add.findViewById(R.id.add_a_note_edit)).setText(text);
        clickMenu(add, menuItem);
        assertTrue(add.isFinishing());
        return add;
    }

    @Test
    public void saveStoresANoteWithItsTimeAndDeleteClearsIt() {
        long before = System.currentTimeMillis();
        // Surrounding spaces are trimmed, so "  roof  " is stored as "roof".
        editNote("  roof  ", R.id.menu_add);
        assertEquals("roof", db.getNote(2));
        // The time is taken when saving, so it is not earlier than before.
        assertTrue(db.getAllNote().get(0).getNoteDate() >= before);

        // Reopening fills the edit box with the stored note.
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class, dicIntent(AddNoteActivity.class, 2)).setup().get();
        assertEquals("roof", ((EditText) add.findViewById(R.id.add_a_note_edit)).getText().toString());

        // Delete ignores the box text and clears the note.
        editNote("", R.id.menu_delete);
        assertNull(db.getNote(2));
    }

    @Test
    public void emptyNoteIsNotSavedAndKeepsTheOldOne() {
        // Text that is blank once trimmed counts as empty and is not saved.
        editNote("   ", R.id.menu_add);
        assertNull(db.getNote(2));
        db.addNote(2, "roof");
        // An empty save leaves an existing note unchanged.
        editNote("", R.id.menu_add);
        assertEquals("roof", db.getNote(2));
    }

    @Test
    public void notesAreListedNewestFirstAndOpenTheirNote() {
        // Notes at times 1000 and 2000 make word 5 newer than word 3; neither has a favourite or
        // history value.
        db.updateRecords(Arrays.asList(new UpdateRecord(3, null, null, "old", 1000L), new UpdateRecord(5, null, null, "new", 2000L)));
        // Running the load inline makes the list ready once the main looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<NoteActivity> controller = Robolectric.buildActivity(NoteActivity.class).setup();
        NoteActivity notes = controller.get();
        shadowOf(getMainLooper()).idle();

        ListView list = (ListView) notes.findViewById(R.id.lv_wordList);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the newer note on word 5, shown with its word, note text and formatted time.
        assertEquals("child", ((TextView) row.findViewById(R.id.kwordtv)).getText().toString());
        assertEquals("new", ((TextView) row.findViewById(R.id.disctv2)).getText().toString());
        assertEquals(DateFormatUtil.getInstance().getBookmarkTime(2000L), ((TextView) row.findViewById(R.id.BookNameTV2)).getText().toString());

        // Row 1 is the older note, on word 3.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(notes).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, ((DicEntity) opened.getSerializableExtra("dic")).getId());

        // on return the list is reloaded on a worker thread, but the shown list changes only on the main thread
        db.addNote(2, "newest");
        // Each task runs on its own thread and is joined, so the load is done when resume returns,
        // while its result still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread loader = new Thread(task);
            loader.start();
            try {
                loader.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        controller.pause().resume();
        // Before idling, the list still shows the old two rows.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(getMainLooper()).idle();
        // Idling delivers the result: three notes, with the one just added first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("newest", ((DicEntity) list.getAdapter().getItem(0)).getNote());
    }
}
