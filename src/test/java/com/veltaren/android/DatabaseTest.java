/*
 * Checks DBHelper's two start-up paths: wiping the data after a recorded deserialization error,
 * and upgrading a schema version 1 database, where the courses of downloaded assets are kept in
 * preferences as offline-ready ids.
 */
package com.veltaren.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.veltaren.android.dao.DBHelper;
import com.veltaren.android.dao.UserModel;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import static org.junit.Assert.*;

public class DatabaseTest extends AppTest {

    private User storeUser() {
        User user = new User();
        user.setId(7L);
        get(UserModel.class).saveUser(user);
        return user;
    }

    @Test
    public void aRecordedSerializationErrorWipesTheDataAtTheNextOpen() {
        // app.onCreate runs the start-up again; with no error recorded, the stored user survives
        // it.
        storeUser();
        app.onCreate();
        assertNotNull(get(UserModel.class).getUser(7));

        get(DBHelper.class).onDeserializationError(new IOException("unreadable entity"));
        app.onCreate();
        assertNull(get(UserModel.class).getUser(7));
        // With true as default, this passes only if the flag was written back as false.
        assertFalse(app.getSharedPreferences("db_helper", Context.MODE_PRIVATE).getBoolean("inconsistent", true));
    }

    /** A database of schema version 1 with three downloaded-asset rows. */
    private void createOldDatabase(String... downloadedAssetIds) {
        File file = app.getDatabasePath(Constants.DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE ASSET (_id INTEGER PRIMARY KEY, LECTURE_ID INTEGER)");
        db.execSQL("CREATE TABLE LECTURE (_id INTEGER PRIMARY KEY, COURSE_ID INTEGER)");
        // Assets 5001 and 5002 belong to lectures of course 101, asset 5003 to a lecture of course
        // 102.
        db.execSQL("INSERT INTO ASSET VALUES (5001, 1001), (5002, 1002), (5003, 1003)");
        db.execSQL("INSERT INTO LECTURE VALUES (1001, 101), (1002, 101), (1003, 102)");
        db.setVersion(1);
        db.close();
        for (String assetId : downloadedAssetIds) {
            // Each asset id given becomes a folder under downloads, the layout
            // DownloadManager.getDownloadFolders lists.
            new File(app.getFilesDir(), "downloads/" + assetId).mkdirs();
        }
    }

    @Test
    public void upgradeKeepsTheCoursesOfDownloadedAssets() {
        createOldDatabase("5001", "5003");
        DBHelper dbHelper = get(DBHelper.class);
        // Downloads 5001 and 5003 lead through lectures 1001 and 1003 to courses 101 and 102; 5002
        // is not downloaded, and its course is in the set only through 5001.
        assertEquals(new HashSet<>(Arrays.asList("101", "102")),
                prefs().getStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, null));
        // Obtaining the helper opens the old database and runs the upgrade, after which no asset
        // rows remain.
        assertTrue(dbHelper.getDaoSession().loadAll(com.veltaren.android.dao.model.Asset.class).isEmpty());
    }

    @Test
    public void upgradeWithoutDownloadsWritesNothing() {
        createOldDatabase();
        get(DBHelper.class);
        // With no downloads the key is not written at all, not even as an empty set.
        assertFalse(prefs().contains(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS));
    }
}
