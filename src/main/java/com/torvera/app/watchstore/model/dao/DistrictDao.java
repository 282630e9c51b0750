/*
 * Maps District objects to and from the four-column DISTRICT table. The columns hold a primitive
 * long id in _id, a nullable name, an int level and a long parentId, and the last two are NOT
 * NULL. The code only stores parentId as a number: no foreign key is declared and nothing checks
 * that a row with that id exists. The DAO binds entities for writes, rebuilds them from cursors
 * and copies the row id back after an insert. DaoSession creates it per session, and DaoMaster
 * creates and drops its table.
 */
package com.torvera.app.watchstore.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvera.app.watchstore.model.entity.District;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DISTRICT".
 */
public class DistrictDao extends AbstractDao<District, Long> {

    public static final String TABLENAME = "DISTRICT";

    /**
     * Properties of entity District.
     */
    public static class Properties {
        /**
         * Ordinals give the column positions: ParentId, ordinal 3, is bound at index 4 and read at
         * offset + 3.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Level = new Property(2, int.class, "level", false, "LEVEL");
        public final static Property ParentId = new Property(3, long.class, "parentId", false, "PARENT_ID");
    }

    public DistrictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so an existing table is kept; false makes the CREATE fail if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LEVEL and PARENT_ID are NOT NULL to match their primitive fields. Only NAME may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DISTRICT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LEVEL\" INTEGER NOT NULL," + // 2: level
                "\"PARENT_ID\" INTEGER NOT NULL );"); // 3: parentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISTRICT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, District entity) {
        stmt.clearBindings();
        // The primitive id is always bound, so the entity chooses its own _id, and a second
        // district with the same id clashes with the primary key.
        stmt.bindLong(1, entity.getId());

        // A null name is not bound, and the cleared slot leaves the column NULL.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Both values are primitives and are always bound. A district with no parent set is stored
        // with parentId 0, because the field defaults to 0.
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getParentId());
    }

    /**
     * The SQLiteStatement overload; it must bind the same fields to the same indexes as the one
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, District entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getParentId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column in the entity's span of the row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public District readEntity(Cursor cursor, int offset) {
        // Delegates to the three-argument readEntity so that a single method holds the column
        // mapping.
        District entity = new District();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, District entity, int offset) {
        // Only the name column is checked for NULL. The numeric columns are NOT NULL and are read
        // directly.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.getInt(offset + 2));
        entity.setParentId(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(District entity, long rowId) {
        // The new row id equals the _id of an INTEGER PRIMARY KEY row, so the entity matches its
        // stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(District entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(District entity) {
        // The id is a primitive that is never null, so this check is rejected for every entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets existing districts be updated, matched by _id.
        return true;
    }

}
