/*
 * Maps MyTrace objects to and from the MY_TRACE table. Unlike the other tables here, its key is a
 * separate nullable Long, traceId, stored in an AUTOINCREMENT _id. The entity's own id goes into
 * an ordinary ID column that has no uniqueness rule. When traceId is null on insert, SQLite picks
 * the next key, and updateKeyAfterInsert writes it back into the entity. hasKey reports whether a
 * key is already present. DaoSession creates the instance per session, and DaoMaster creates and
 * drops the table.
 */
package com.torvera.app.watchstore.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvera.app.watchstore.model.entity.MyTrace;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_TRACE".
 */
public class MyTraceDao extends AbstractDao<MyTrace, Long> {

    public static final String TABLENAME = "MY_TRACE";

    /**
     * Properties of entity MyTrace.
     */
    public static class Properties {
        /**
         * TraceId is the primary key, ordinal 0. Id is a normal column at ordinal 1, so Title is
         * bound at index 3 and read at offset + 2.
         */
        public final static Property TraceId = new Property(0, Long.class, "traceId", true, "_id");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Intro = new Property(3, String.class, "intro", false, "INTRO");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
    }

    public MyTraceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign keys larger than any used before, so a key freed by a
        // deletion is not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_TRACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: traceId
                "\"ID\" INTEGER NOT NULL," + // 1: id
                "\"TITLE\" TEXT," + // 2: title
                "\"INTRO\" TEXT," + // 3: intro
                "\"TYPE\" INTEGER NOT NULL );"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_TRACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyTrace entity) {
        stmt.clearBindings();

        // A null traceId leaves parameter 1 unbound, so SQLite generates the key. A set value is
        // written as given and must not collide with an existing row.
        Long traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindLong(1, traceId);
        }
        // The id is always bound, even though it is not the key; an unset id stores 0.
        stmt.bindLong(2, entity.getId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
        // The type is a primitive int and is always bound, which satisfies TYPE NOT NULL.
        stmt.bindLong(5, entity.getType());
    }

    /**
     * Same mapping as the DatabaseStatement overload, including leaving the key unbound when it is
     * null.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyTrace entity) {
        stmt.clearBindings();

        Long traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindLong(1, traceId);
        }
        stmt.bindLong(2, entity.getId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
        stmt.bindLong(5, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key can be NULL here, so it is checked before reading; the other DAOs read their
        // keys without this check.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyTrace readEntity(Cursor cursor, int offset) {
        MyTrace entity = new MyTrace();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyTrace entity, int offset) {
        // traceId is checked for NULL and restored as a null Long. id and type are NOT NULL and
        // read directly.
        entity.setTraceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyTrace entity, long rowId) {
        // Stores the generated key in traceId, not in id; id keeps its own value.
        entity.setTraceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyTrace entity) {
        if(entity != null) {
            // Returns traceId, which is null for a trace that has not been inserted yet.
            return entity.getTraceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyTrace entity) {
        // A trace with a null traceId counts as having no key, so it is treated as a new row that
        // needs one generated.
        return entity.getTraceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets existing traces be updated, matched by traceId.
        return true;
    }

}
