/*
 * Maps Asset objects to the ASSET table for greenDAO. Properties fixes each column's ordinal,
 * which is also its cursor offset, and its statement bind index is that ordinal plus one.
 * bindValues, readEntity and createTable must keep that column order. DaoMaster calls the static
 * table methods and registers the class, and DaoSession builds one instance per session.
 */
package com.veltaren.android.dao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class AssetDao extends AbstractDao<Asset, Long> {

    public static final String TABLENAME = "ASSET";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LectureId = new Property(1, Long.class, "lectureId", false, "LECTURE_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property ArticleBodyHTML = new Property(3, String.class, "articleBodyHTML", false, "ARTICLE_BODY_HTML");
    }

    public AssetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'ASSET' ('_id' INTEGER PRIMARY KEY ,'LECTURE_ID' INTEGER,"
                + "'TYPE' TEXT,'ARTICLE_BODY_HTML' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ASSET'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Asset entity) {
        // Clearing first makes every null field bind as SQL NULL instead of a value left over from
        // the previous entity on this reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
            stmt.bindLong(1, id);
        Long lectureId = entity.getLectureId();
        if (lectureId != null)
            stmt.bindLong(2, lectureId);
        String type = entity.getType();
        if (type != null)
            stmt.bindString(3, type);
        String articleBodyHTML = entity.getArticleBodyHTML();
        if (articleBodyHTML != null)
            stmt.bindString(4, articleBodyHTML);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; the key is always its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Asset readEntity(Cursor cursor, int offset) {
        Asset entity = new Asset();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Asset entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setLectureId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArticleBodyHTML(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(Asset entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Asset entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
