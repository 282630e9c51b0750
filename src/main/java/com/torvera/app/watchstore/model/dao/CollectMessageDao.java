/*
 * Maps CollectMessage objects to and from rows of the COLLECT_MESSAGE table, which has four
 * columns. Property ordinals, the column order in createTable, the 1-based bind indexes and the
 * cursor offsets all follow the same sequence. The key is a primitive long id stored in _id and
 * bound on every insert. Instances are built per session by DaoSession, and the tables are created
 * through DaoMaster.createAllTables.
 */
package com.torvera.app.watchstore.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvera.app.watchstore.model.http.CollectMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECT_MESSAGE".
 */
public class CollectMessageDao extends AbstractDao<CollectMessage, Long> {

    public static final String TABLENAME = "COLLECT_MESSAGE";

    /**
     * Properties of entity CollectMessage.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in a result row: Title, ordinal 2, is read at
         * offset + 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property ImgUri = new Property(1, String.class, "imgUri", false, "IMG_URI");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Intro = new Property(3, String.class, "intro", false, "INTRO");
    }

    public CollectMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there. With false, an existing table makes it fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"IMG_URI\" TEXT," + // 1: imgUri
                "\"TITLE\" TEXT," + // 2: title
                "\"INTRO\" TEXT );"); // 3: intro
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectMessage entity) {
        stmt.clearBindings();
        // Because the id is a primitive, it is always bound; an entity whose id was never set is
        // stored with _id 0. Inserting a second entity with the same id clashes with the primary
        // key.
        stmt.bindLong(1, entity.getId());

        // A null string is left unbound, so after clearBindings the parameter stays NULL and the
        // column is stored as NULL.
        String imgUri = entity.getImgUri();
        if (imgUri != null) {
            stmt.bindString(2, imgUri);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; any
     * column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectMessage entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String imgUri = entity.getImgUri();
        if (imgUri != null) {
            stmt.bindString(2, imgUri);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's span in the row, so it sits at offset + 0.
        return cursor.getLong(offset + 0);
    }

    @Override
    public CollectMessage readEntity(Cursor cursor, int offset) {
        CollectMessage entity = new CollectMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectMessage entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        // The isNull check turns a NULL column back into a null field, matching the null strings
        // that bindValues left unbound.
        entity.setImgUri(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CollectMessage entity, long rowId) {
        // For an INTEGER PRIMARY KEY the SQLite row id is the _id value, so the entity ends up
        // carrying the stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectMessage entity) {
        // The key is a primitive and can never be null, so a "has a key" test has no meaning here
        // and calling it throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates of existing rows, located by their id.
        return true;
    }

}
