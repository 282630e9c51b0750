/*
 * Maps CommonInfo objects to and from the seven-column COMMON_INFO table. Its key is a primitive
 * long id in _id. Title, cover and eng are nullable text, while type, code and groupId are numbers
 * declared NOT NULL. Writes go through bindValues, reads go through readEntity, and
 * updateKeyAfterInsert copies the row id back after an insert. DaoSession gives each session its
 * own instance, and DaoMaster manages the table.
 */
package com.torvera.app.watchstore.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvera.app.watchstore.model.entity.CommonInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMON_INFO".
 */
public class CommonInfoDao extends AbstractDao<CommonInfo, Long> {

    public static final String TABLENAME = "COMMON_INFO";

    /**
     * Properties of entity CommonInfo.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable and the cursor offsets in readEntity:
         * GroupId, ordinal 6, is read at offset + 6 and bound at index 7.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property Eng = new Property(3, String.class, "eng", false, "ENG");
        /**
         * Type is an int field but is stored in an INTEGER column and read back with getInt.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Code = new Property(5, long.class, "code", false, "CODE");
        public final static Property GroupId = new Property(6, long.class, "groupId", false, "GROUP_ID");
    }

    public CommonInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the CREATE does nothing when COMMON_INFO already exists; with false, an
        // existing table makes it fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three numeric columns are NOT NULL and the text columns allow NULL, which matches
        // primitive and reference fields respectively.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"COVER\" TEXT," + // 2: cover
                "\"ENG\" TEXT," + // 3: eng
                "\"TYPE\" INTEGER NOT NULL," + // 4: type
                "\"CODE\" INTEGER NOT NULL," + // 5: code
                "\"GROUP_ID\" INTEGER NOT NULL );"); // 6: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonInfo entity) {
        stmt.clearBindings();
        // The id is a primitive and is always bound, so the stored _id is exactly the entity's id,
        // and 0 when never set.
        stmt.bindLong(1, entity.getId());

        // Skipping the bind for a null title leaves the slot NULL, because clearBindings ran
        // first.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }

        String eng = entity.getEng();
        if (eng != null) {
            stmt.bindString(4, eng);
        }
        // These primitives cannot be null, so they are bound without checks and satisfy the NOT
        // NULL columns. The int type is widened to long by bindLong.
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getCode());
        stmt.bindLong(7, entity.getGroupId());
    }

    /**
     * The same mapping for SQLiteStatement; keep the indexes identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }

        String eng = entity.getEng();
        if (eng != null) {
            stmt.bindString(4, eng);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getCode());
        stmt.bindLong(7, entity.getGroupId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of the entity's span.
        return cursor.getLong(offset + 0);
    }

    @Override
    public CommonInfo readEntity(Cursor cursor, int offset) {
        CommonInfo entity = new CommonInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommonInfo entity, int offset) {
        // Text columns are checked with isNull before reading. The numeric columns are read
        // directly, since NOT NULL guarantees a value.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEng(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A stored type comes back through getInt, so values written from the int field round-trip
        // unchanged.
        entity.setType(cursor.getInt(offset + 4));
        entity.setCode(cursor.getLong(offset + 5));
        entity.setGroupId(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommonInfo entity, long rowId) {
        // The row id of an INTEGER PRIMARY KEY table equals _id, so this keeps the entity in step
        // with its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonInfo entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonInfo entity) {
        // Throws on every call, because the primitive id is never null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets existing rows be updated, matched by _id.
        return true;
    }

}
