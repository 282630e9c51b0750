/*
 * Maps UserInfo objects to rows of a SQLite table through greenDAO's AbstractDao, keyed by a
 * primitive long id. A Property with ordinal n becomes SQL parameter n + 1 in bindValues and
 * cursor column offset + n in readEntity, and createTable declares the twelve columns in that same
 * order. The int fields uid and sex are INTEGER NOT NULL columns and are always bound and read.
 * Each String field is nullable TEXT and is bound only when it is non-null. The two bindValues
 * overloads write the same bindings, one to greenDAO's DatabaseStatement and one to a raw
 * SQLiteStatement.
 */
package com.torvera.app.watchstore.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvera.app.watchstore.model.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps field id to column _id as the primary key; the ordinals run 0 to 11 and
         * must match the cursor offsets used in readEntity.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * An int.class property pairs with an INTEGER NOT NULL column, so it is bound and read
         * without a null check.
         */
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Headimg = new Property(4, String.class, "headimg", false, "HEADIMG");
        public final static Property Sex = new Property(5, int.class, "sex", false, "SEX");
        public final static Property Province = new Property(6, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(7, String.class, "city", false, "CITY");
        /**
         * Field names keep their underscores, which gives the accessors getWechat_id and
         * setWechat_id and the column WECHAT_ID.
         */
        public final static Property Wechat_id = new Property(8, String.class, "wechat_id", false, "WECHAT_ID");
        public final static Property Qq_id = new Property(9, String.class, "qq_id", false, "QQ_ID");
        public final static Property Weibo_id = new Property(10, String.class, "weibo_id", false, "WEIBO_ID");
        public final static Property Wx_openid = new Property(11, String.class, "wx_openid", false, "WX_OPENID");
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is SQLite's rowid; UID and SEX are the only other NOT NULL columns, and every TEXT
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"UID\" INTEGER NOT NULL," + // 1: uid
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"HEADIMG\" TEXT," + // 4: headimg
                "\"SEX\" INTEGER NOT NULL," + // 5: sex
                "\"PROVINCE\" TEXT," + // 6: province
                "\"CITY\" TEXT," + // 7: city
                "\"WECHAT_ID\" TEXT," + // 8: wechat_id
                "\"QQ_ID\" TEXT," + // 9: qq_id
                "\"WEIBO_ID\" TEXT," + // 10: weibo_id
                "\"WX_OPENID\" TEXT );"); // 11: wx_openid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The statement is reused, and null strings below are left unbound; clearing first makes
        // those parameters NULL rather than the previous user's values.
        stmt.clearBindings();
        // The key is bound whatever its value, so an insert writes the entity's current id as the
        // row id.
        stmt.bindLong(1, entity.getId());
        // bindLong widens the int uid to long; it is always bound, which the NOT NULL column
        // needs.
        stmt.bindLong(2, entity.getUid());

        String mobile = entity.getMobile();
        if (mobile != null) {
            // Index is ordinal plus one because SQLite parameters start at 1: mobile, ordinal 2,
            // binds to 3.
            stmt.bindString(3, mobile);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String headimg = entity.getHeadimg();
        if (headimg != null) {
            stmt.bindString(5, headimg);
        }
        // sex is bound unconditionally at index 6, its ordinal 5 plus one, even though it sits
        // between optional strings.
        stmt.bindLong(6, entity.getSex());

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(7, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }

        String wechat_id = entity.getWechat_id();
        if (wechat_id != null) {
            stmt.bindString(9, wechat_id);
        }

        String qq_id = entity.getQq_id();
        if (qq_id != null) {
            stmt.bindString(10, qq_id);
        }

        String weibo_id = entity.getWeibo_id();
        if (weibo_id != null) {
            stmt.bindString(11, weibo_id);
        }

        String wx_openid = entity.getWx_openid();
        if (wx_openid != null) {
            // wx_openid, ordinal 11, is the twelfth and last parameter.
            stmt.bindString(12, wx_openid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Same binding sequence as the DatabaseStatement overload; a change to one has to be
        // repeated in the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String headimg = entity.getHeadimg();
        if (headimg != null) {
            stmt.bindString(5, headimg);
        }
        stmt.bindLong(6, entity.getSex());

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(7, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }

        String wechat_id = entity.getWechat_id();
        if (wechat_id != null) {
            stmt.bindString(9, wechat_id);
        }

        String qq_id = entity.getQq_id();
        if (qq_id != null) {
            stmt.bindString(10, qq_id);
        }

        String weibo_id = entity.getWeibo_id();
        if (weibo_id != null) {
            stmt.bindString(11, weibo_id);
        }

        String wx_openid = entity.getWx_openid();
        if (wx_openid != null) {
            stmt.bindString(12, wx_openid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits first in this entity's column block, at offset + 0.
        return cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        // Delegating keeps the column mapping in one place for both readEntity overloads.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Each field is read at offset + ordinal, e.g. with offset 2 the nickname comes from
        // column 5.
        entity.setId(cursor.getLong(offset + 0));
        // No isNull check is made here, since the UID column is declared NOT NULL.
        entity.setUid(cursor.getInt(offset + 1));
        // isNull is checked before getString so a NULL column comes back as a null field, the
        // reverse of bindValues skipping null strings.
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadimg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Read like uid: a NOT NULL integer column taken straight into the int field.
        entity.setSex(cursor.getInt(offset + 5));
        entity.setProvince(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWechat_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQq_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWeibo_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWx_openid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so the object and its row share
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Every call throws, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
