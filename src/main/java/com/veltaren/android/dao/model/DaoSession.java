/*
 * Builds one DAO per entity for a single session, each from a clone of the master's config.
 * Callers use the inherited generic methods keyed by entity class, as CourseModel and UserModel
 * do.
 */
package com.veltaren.android.dao.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/** The entities' DAOs, reached through AbstractDaoSession's generic methods. */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig courseDaoConfig;
    private final DaoConfig lectureDaoConfig;
    private final DaoConfig assetDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // Cloning before initIdentityScope gives this session its own cache; the same pattern
        // repeats for each entity.
        userDaoConfig.initIdentityScope(type);
        courseDaoConfig = daoConfigMap.get(CourseDao.class).clone();
        courseDaoConfig.initIdentityScope(type);
        lectureDaoConfig = daoConfigMap.get(LectureDao.class).clone();
        lectureDaoConfig.initIdentityScope(type);
        assetDaoConfig = daoConfigMap.get(AssetDao.class).clone();
        assetDaoConfig.initIdentityScope(type);

        registerDao(User.class, new UserDao(userDaoConfig, this));
        registerDao(Course.class, new CourseDao(courseDaoConfig, this));
        registerDao(Lecture.class, new LectureDao(lectureDaoConfig, this));
        registerDao(Asset.class, new AssetDao(assetDaoConfig, this));
    }

    public void clear() {
        // Drops cached objects only; the rows in the database stay.
        userDaoConfig.getIdentityScope().clear();
        courseDaoConfig.getIdentityScope().clear();
        lectureDaoConfig.getIdentityScope().clear();
        assetDaoConfig.getIdentityScope().clear();
    }

    public void deleteAllData() {
        // Deletes every row of all four tables, one table at a time.
        deleteAll(User.class);
        deleteAll(Course.class);
        deleteAll(Lecture.class);
        deleteAll(Asset.class);
    }
}
