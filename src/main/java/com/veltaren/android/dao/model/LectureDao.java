/*
 * Maps Lecture objects to the LECTURE table in greenDAO's generated style. The ordinals in
 * Properties give each column's cursor offset, and its bind index is the ordinal plus one. So
 * bindValues, readEntity and the CREATE statement must list columns in the same order. The asset
 * is not a column and is left untouched here.
 */
package com.veltaren.android.dao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class LectureDao extends AbstractDao<Lecture, Long> {

    public static final String TABLENAME = "LECTURE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Completed = new Property(3, Boolean.class, "completed", false, "COMPLETED");
    }

    public LectureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'LECTURE' ('_id' INTEGER PRIMARY KEY ,'COURSE_ID' INTEGER,"
                + "'TITLE' TEXT,'COMPLETED' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LECTURE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Lecture entity) {
        // Clearing first means a null field binds as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
            stmt.bindLong(1, id);
        Long courseId = entity.getCourseId();
        if (courseId != null)
            stmt.bindLong(2, courseId);
        String title = entity.getTitle();
        if (title != null)
            stmt.bindString(3, title);
        Boolean completed = entity.getCompleted();
        if (completed != null)
            stmt.bindLong(4, completed ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Lecture readEntity(Cursor cursor, int offset) {
        Lecture entity = new Lecture();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Lecture entity, int offset) {
        // offset marks the first column of this entity in the row, so the key sits at offset + 0.
        entity.setId(readKey(cursor, offset));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any non-zero value reads back as true: 1 gives true, 0 gives false and NULL gives null.
        entity.setCompleted(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Lecture entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the row id is the key. A lecture inserted with a null
        // id gets its id here, which CourseModel relies on before it links the asset.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Lecture entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
