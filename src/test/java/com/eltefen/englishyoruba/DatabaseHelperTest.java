/*
 * Checks DatabaseHelper directly. It covers redeploying the database on an older user version,
 * paging by DATA_LIMIT, listing by type, the word of the day, and the update-record round trip. It
 * also covers writing and reading the backup file through ExportImportUtil, together with the
 * settings it carries.
 */
package com.eltefen.englishyoruba;

import android.database.sqlite.SQLiteDatabase;

import com.example.item.UpdateRecord;
import com.example.util.ExportImportUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DatabaseHelperTest extends AppTestBase {

    @Test
    public void olderUserVersionIsDeployedAgainAndACurrentOneKept() {
        // A favourite added here must survive a second helper on the same file while the version
        // is current.
        db.addFav(1, 2);
        assertEquals(1, new DatabaseHelper(app).getAllFav().size());

        SQLiteDatabase file = SQLiteDatabase.openDatabase(db.databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        // Version 0 is older than the helper's, so the next helper replaces the file and the
        // favourite is gone.
        file.setVersion(0);
        file.close();
        assertTrue(new DatabaseHelper(app).getAllFav().isEmpty());
    }

    @Test
    public void pagesFollowDataLimit() {
        int limit = DatabaseHelper.DATA_LIMIT;
        // DATA_LIMIT is static and shared, so finally restores it for the other tests.
        DatabaseHelper.DATA_LIMIT = 5;
        try {
            assertEquals("ajá", db.getAllDic("", 0).get(0).getWord());
            assertEquals(5, db.getAllDic("", 0).size());
            // With 5 per page, offsets 0, 5 and 10 give pages of 5, 5 and 2, so the bundled list
            // holds 12 words and the sixth is "friend".
            assertEquals("friend", db.getAllDic("", 5).get(0).getWord());
            assertEquals(5, db.getAllDic("", 5).size());
            assertEquals(2, db.getAllDic("", 10).size());
            // Starting at offset 1 of the two "f" words leaves one.
            assertEquals(1, db.getAllDic("f", 1).size());
        } finally {
            DatabaseHelper.DATA_LIMIT = limit;
        }
    }

    @Test
    public void typesListsWordOfDayAndUpdateRecords() {
        assertEquals(6, db.getDicByType(2, " ").size());
        assertEquals("friend", db.getDicByType(1, "f").get(1).getWord());

        db.addFav(1, 3);
        db.deleteFav(3);
        db.addHistory(4);
        db.deleteAllHistory();
        // Adding and then removing each kind leaves no row with any record.
        assertTrue(db.getUpdateRecords().isEmpty());

        // getWordOfDay saves its pick into MyApplication; the saved word, id and meaning must
        // match the same database row.
        db.getWordOfDay();
        DicEntity word = db.getAllDic(myApp.getWod(), 0).get(0);
        assertEquals(myApp.getWodId(), word.getId());
        assertEquals(myApp.getWodMean(), word.getMean());

        db.updateRecords(java.util.Arrays.asList(new UpdateRecord(6, 1, 1, "n", 7L)));
        UpdateRecord record = db.getUpdateRecords().get(0);
        assertEquals(6, record.getId());
        assertEquals(1, (int) record.getFavourite());
        assertEquals(1, (int) record.getHistory());
        assertEquals(7L, (long) record.getNoteDate());
        // Passing every record back to updateRecordsDelete clears them all.
        db.updateRecordsDelete(db.getUpdateRecords());
        assertTrue(db.getUpdateRecords().isEmpty());
    }

    @Test
    public void backupFileGivesBackItsRecordsAndSettings() throws Exception {
        ExportImportUtil util = ExportImportUtil.getInstance(app);
        // A reset device has no backup, so isFile returns null.
        assertNull(util.isFile());
        myApp.saveNight(true);
        myApp.saveKeep(true);
        myApp.saveFont(SettingActivity.FontLarge);
        // The JSON values are strings and the note holds quotes; the settings saved just before
        // must be written along with the records.
        util.writeArray(new JSONArray().put(new JSONObject("{'id':'4','favourite':'1','note':'a \"b\"','note_date':'9'}")));
        // Changing the settings after the write shows that readArray brings them back from the
        // file.
        myApp.saveNight(false);
        myApp.saveKeep(false);
        myApp.saveFont(0);

        List<UpdateRecord> records = util.readArray(util.isFile());
        assertEquals(4, records.get(0).getId());
        assertEquals(1, (int) records.get(0).getFavourite());
        // history was absent from the JSON, so it reads back as null rather than 0.
        assertNull(records.get(0).getHistory());
        assertEquals("a \"b\"", records.get(0).getNote());
        assertEquals(9L, (long) records.get(0).getNoteDate());
        assertTrue(myApp.getNight());
        assertTrue(myApp.getKeep());
        assertEquals(SettingActivity.FontLarge, myApp.getFont());
    }
}
