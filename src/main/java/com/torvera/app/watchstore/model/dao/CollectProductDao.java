/*
 * Maps CollectProduct objects to and from the eight-column COLLECT_PRODUCT table. The fields are a
 * primitive long id in _id followed by seven nullable strings, including marPrice, recyclePrice,
 * referencePrice and ganbi. The price fields are stored as TEXT exactly as held and are never
 * parsed as numbers. bindValues writes an entity into an insert or update statement, readEntity
 * rebuilds one from a cursor, and updateKeyAfterInsert copies the row id back. DaoSession creates
 * one instance per session, and DaoMaster creates and drops the table.
 */
package com.torvera.app.watchstore.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvera.app.watchstore.model.http.CollectProduct;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECT_PRODUCT".
 */
public class CollectProductDao extends AbstractDao<CollectProduct, Long> {

    public static final String TABLENAME = "COLLECT_PRODUCT";

    /**
     * Properties of entity CollectProduct.
     */
    public static class Properties {
        /**
         * The ordinal gives the column's place in the row and in createTable. Ganbi, ordinal 7, is
         * read at offset + 7 and bound at index 8.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property ImgUri = new Property(1, String.class, "imgUri", false, "IMG_URI");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Intro = new Property(3, String.class, "intro", false, "INTRO");
        public final static Property MarPrice = new Property(4, String.class, "marPrice", false, "MAR_PRICE");
        public final static Property RecyclePrice = new Property(5, String.class, "recyclePrice", false, "RECYCLE_PRICE");
        public final static Property ReferencePrice = new Property(6, String.class, "referencePrice", false, "REFERENCE_PRICE");
        public final static Property Ganbi = new Property(7, String.class, "ganbi", false, "GANBI");
    }

    public CollectProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between CREATE TABLE and CREATE TABLE IF NOT EXISTS.
        // DaoMaster.OpenHelper.onCreate passes false, because the database is new at that point.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, since the read and bind code
        // relies on positions and not on names.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"IMG_URI\" TEXT," + // 1: imgUri
                "\"TITLE\" TEXT," + // 2: title
                "\"INTRO\" TEXT," + // 3: intro
                "\"MAR_PRICE\" TEXT," + // 4: marPrice
                "\"RECYCLE_PRICE\" TEXT," + // 5: recyclePrice
                "\"REFERENCE_PRICE\" TEXT," + // 6: referencePrice
                "\"GANBI\" TEXT );"); // 7: ganbi
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectProduct entity) {
        // Clearing first makes sure no value from an earlier entity survives in a slot that is
        // skipped below because its field is null.
        stmt.clearBindings();
        // The id is always bound, so inserts use the entity's own id instead of letting SQLite
        // pick one; an unset id stores 0.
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

        // The price strings are bound as given, so a value such as "1,200" is stored exactly like
        // that, and a null price leaves the column NULL.
        String marPrice = entity.getMarPrice();
        if (marPrice != null) {
            stmt.bindString(5, marPrice);
        }

        String recyclePrice = entity.getRecyclePrice();
        if (recyclePrice != null) {
            stmt.bindString(6, recyclePrice);
        }

        String referencePrice = entity.getReferencePrice();
        if (referencePrice != null) {
            stmt.bindString(7, referencePrice);
        }

        String ganbi = entity.getGanbi();
        if (ganbi != null) {
            stmt.bindString(8, ganbi);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload exactly. The two must keep the same index-to-field
     * mapping, or rows would differ depending on which statement type the framework uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectProduct entity) {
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

        String marPrice = entity.getMarPrice();
        if (marPrice != null) {
            stmt.bindString(5, marPrice);
        }

        String recyclePrice = entity.getRecyclePrice();
        if (recyclePrice != null) {
            stmt.bindString(6, recyclePrice);
        }

        String referencePrice = entity.getReferencePrice();
        if (referencePrice != null) {
            stmt.bindString(7, referencePrice);
        }

        String ganbi = entity.getGanbi();
        if (ganbi != null) {
            stmt.bindString(8, ganbi);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the start of the entity's span, without building the
        // entity.
        return cursor.getLong(offset + 0);
    }

    @Override
    public CollectProduct readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, so both
        // paths share one column mapping.
        CollectProduct entity = new CollectProduct();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectProduct entity, int offset) {
        // The id column is NOT NULL, so it is read without a null check. Every other column here
        // is nullable text and goes through isNull first.
        entity.setId(cursor.getLong(offset + 0));
        entity.setImgUri(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMarPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecyclePrice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReferencePrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGanbi(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(CollectProduct entity, long rowId) {
        // Writes the new SQLite row id into the entity. Because _id is an INTEGER PRIMARY KEY,
        // this row id is the stored id itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectProduct entity) {
        // A null entity gives a null key instead of throwing; otherwise the primitive id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectProduct entity) {
        // Throws for every call, because a primitive id has no absent state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets existing rows be updated, matched by _id.
        return true;
    }

}
