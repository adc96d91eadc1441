/*
 * Saves and loads User rows through DBHelper's DAO session. Saving replaces any row with the same
 * id, and getUser returns null when no row exists.
 */
package com.veltaren.android.dao;

import com.veltaren.android.dao.model.User;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserModel {

    @Inject
    DBHelper dbHelper;

    @Inject
    UserModel() {
    }

    public void saveUser(User user) {
        dbHelper.getDaoSession().insertOrReplace(user);
    }

    public User getUser(long id) {
        return dbHelper.getDaoSession().load(User.class, id);
    }
}
