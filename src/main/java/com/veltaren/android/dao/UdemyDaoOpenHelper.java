/*
 * Extends the generated development open helper so that a schema upgrade drops and recreates every
 * table. Before dropping, it works out which courses have downloaded content and stores their ids
 * in the "UserInfo" preferences under DB_UPGRADE_OFFLINE_READY_COURSE_IDS. It does this by
 * treating the download folder names as asset ids, mapping them to lecture ids through the old
 * ASSET table, and then to course ids through the old LECTURE table.
 */
package com.veltaren.android.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.AssetDao;
import com.veltaren.android.dao.model.DaoMaster;
import com.veltaren.android.dao.model.LectureDao;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.service.DownloadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * This is where you do any schema updates. All tables are dropped and recreated from scratch;
 * only the ids of offline-ready courses are kept.
 **/
public class UdemyDaoOpenHelper extends DaoMaster.DevOpenHelper {

    private Context context;

    public UdemyDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.context = context;
    }

    /**
     * The ids must be read first, because dropAllTables removes the ASSET and LECTURE rows the
     * lookup depends on.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        getOfflineCoursesFromOldDb(db);
        DaoMaster.dropAllTables(db, true);
        onCreate(db);

    }

    /**
     * When upgrading db we need to keep offline contents marked as such
     * (if a lecture or course is already downloaded, we don't want to lose it
     * by downloading it again just because DB was upgraded, and lose all the data)
     **/
    private void getOfflineCoursesFromOldDb(SQLiteDatabase db) {
        try {
            // Folder names are pasted directly into an SQL IN list, so they are expected to be
            // numeric asset ids.
            String[] downloadFolders = DownloadManager.getDownloadFolders(context);
            if (downloadFolders.length > 0) {
                // Builds a comma-separated list; for example, folders "12" and "45" give "12,45",
                // and one folder gives "12".
                String downloadFolderStr = "";
                Iterator<String> folderIt = Arrays.asList(downloadFolders).iterator();
                while (folderIt.hasNext()) {
                    downloadFolderStr += folderIt.next();
                    if (folderIt.hasNext())
                        downloadFolderStr += ",";
                }
                List<Long> lectureIds = new ArrayList<Long>();
                // A blank list, for example from folders with empty names, skips the query and
                // leaves lectureIds empty.
                if (StringUtils.isNotBlank(downloadFolderStr)) {
                    Cursor c = db.rawQuery("SELECT distinct(" + AssetDao.Properties.LectureId.columnName + ") FROM " +
                            "ASSET WHERE " + AssetDao.Properties.Id.columnName + " IN (" + downloadFolderStr + ")", null);
                    if (c != null) {
                        while (c.moveToNext()) {
                            lectureIds.add(c.getLong(0));
                        }
                        c.close();
                    }
                }
                // When no downloaded lectures are found, nothing is written and any previously
                // stored set is left in place.
                if (lectureIds.size() > 0) {
                    // Ids are stored as strings because SharedPreferences only stores string sets;
                    // the set also removes duplicate course ids.
                    Set<String> offlineReadyCourseIds = new HashSet<String>();
                    String lectureIdStr = "";
                    Iterator<Long> it = lectureIds.iterator();
                    while (it.hasNext()) {
                        lectureIdStr += it.next().toString();
                        if (it.hasNext())
                            lectureIdStr += ",";
                    }
                    if (StringUtils.isNotBlank(lectureIdStr)) {
                        Cursor c = db.rawQuery("SELECT distinct(" + LectureDao.Properties.CourseId.columnName + ") FROM " +
                                "LECTURE WHERE " + LectureDao.Properties.Id.columnName + " IN (" + lectureIdStr + ")", null);
                        if (c != null) {
                            while (c.moveToNext()) {
                                offlineReadyCourseIds.add(Long.toString(c.getLong(0)));
                            }
                            c.close();
                        }
                        // Written even if the query found no course ids, which stores an empty
                        // set.
                        UdemyApplication.getInstance().getSharedPreferences(
                                "UserInfo", Context.MODE_PRIVATE)
                                .edit().putStringSet(
                                        Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS,
                                        offlineReadyCourseIds).commit();
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure is logged and swallowed, so onUpgrade still drops and recreates the
            // tables without saving the offline course ids.
            L.e(t);
        }
    }
}
