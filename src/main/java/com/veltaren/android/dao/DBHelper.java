/*
 * Opens the app's SQLite database through UdemyDaoOpenHelper and exposes a single DaoMaster and
 * DaoSession over it. It registers itself as the DbUtils exception listener, so any serialization
 * or deserialization error sets a persistent "inconsistent" flag in its own preferences file. The
 * flag is only acted on in the constructor: if a previous run set it, all DAO data is deleted, the
 * session cache is cleared, and the flag is reset.
 */
package com.veltaren.android.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.DaoMaster;
import com.veltaren.android.dao.model.DaoSession;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import de.greenrobot.dao.DbUtils;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper class handling the initialization of the underlying database.
 *
 * The helper is a singleton class, so the same UdemyApplication (used in the main process and all its services / activities) use the same object.
 */
@Singleton
public class DBHelper implements DbUtils.ExceptionListener {

    /**
     * Kept separate from the "UserInfo" preferences, so the flag does not depend on user data.
     */
    private static final String PREF_NAME = "db_helper";
    private static final String KEY_INCONSISTENT_DB = "inconsistent";

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase sqLiteDatabase;
    private UdemyApplication udemyApplication;

    @Inject
    DBHelper(UdemyApplication udemyApplication) {

        this.udemyApplication = udemyApplication;
        String name = Constants.DB_NAME;

        L.d(name);

        // The listener is registered before the database is opened, so errors raised while opening
        // or upgrading are also flagged.
        DbUtils.setExceptionListener(this);
        UdemyDaoOpenHelper helper = new UdemyDaoOpenHelper(udemyApplication, name,
                null);
        // Opening the database may run UdemyDaoOpenHelper.onUpgrade, which drops and recreates
        // every table.
        sqLiteDatabase = helper.getWritableDatabase();
        daoMaster = new DaoMaster(sqLiteDatabase);
        daoSession = daoMaster.newSession();

        // The check happens after the session exists, because clearDb needs it to delete the data.
        if (isDbInconsistent()) {
            clearDb();
        }
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Each error callback only logs and sets the flag; nothing is deleted until the next
     * construction of this helper.
     */
    @Override
    public void onSerializationError(IOException e) {
        L.e(e, "serialization error");
        markDbInconsistent();
    }

    @Override
    public void onDeserializationError(ClassNotFoundException e) {
        L.e(e, "deserialization error");
        markDbInconsistent();
    }

    @Override
    public void onDeserializationError(IOException e) {
        L.e(e, "deserialization error");
        markDbInconsistent();
    }

    @Override
    public void onDeserializationError(Exception e) {
        L.e(e, "deserialization error");
        markDbInconsistent();
    }

    private SharedPreferences getPrefs() {
        return udemyApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Deletes every row, then empties the session's identity cache so that no stale entities
     * survive, and clears the flag last so that an interrupted wipe is retried.
     */
    private void clearDb() {
        daoSession.deleteAllData();
        daoSession.clear();
        clearInconsistentFlag();
    }

    /**
     * commit writes synchronously, so the flag is stored before the caller continues.
     */
    private void markDbInconsistent() {
        getPrefs().edit().putBoolean(KEY_INCONSISTENT_DB, true).commit();
    }

    private boolean isDbInconsistent() {
        return getPrefs().getBoolean(KEY_INCONSISTENT_DB, false);
    }

    private void clearInconsistentFlag() {
        getPrefs().edit().putBoolean(KEY_INCONSISTENT_DB, false).commit();
    }
}
