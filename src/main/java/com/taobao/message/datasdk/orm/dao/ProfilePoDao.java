/*
 * Maps ProfilePo objects to rows of the "profile" SQLite table for greenDAO, with thirteen
 * columns, some of them NOT NULL. createTable builds the table together with a unique index over
 * identity type, profile id and business type. On writes, the two bindValues overloads fill
 * statements in column order and updateKeyAfterInsert copies the assigned row id back. On reads,
 * readKey and the two readEntity methods copy cursor columns into a new or existing ProfilePo. The
 * extInfo map passes through the shared MapConvert instance, which turns it into a string on write
 * and back into a map on read. Every method first defers to ipc$dispatch when the static $ipChange
 * field is set.
 */
package com.taobao.message.datasdk.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.convert.MapConvert;
import com.taobao.message.datasdk.orm.model.ProfilePo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "profile".
*/
public class ProfilePoDao extends AbstractDao<ProfilePo, Long> {

    /**
     * One converter instance per DAO serves both directions: convertToDatabaseValue in both
     * bindValues overloads and convertToEntityProperty in both readEntity methods.
     */
    private final MapConvert extInfoConverter = new MapConvert();
    /**
     * When non-null, every method below hands its arguments to ipc$dispatch with a signature
     * string and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TABLENAME = "profile";

    /**
     * Properties of entity ProfilePo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public static transient volatile IpChange $ipChange;
        /**
         * Ordinals 0 to 12 follow the column order in createTable; a property's bind index is
         * ordinal + 1 and its cursor position is offset + ordinal, so ExtInfo (ordinal 12) binds
         * at 13 and is read at offset + 12. BirthTime and ModifyTime are typed as primitive long,
         * matching their NOT NULL INTEGER columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProfileId = new Property(1, String.class, "profileId", false, "PROFILE_ID");
        public final static Property IdentityType = new Property(2, String.class, "identityType", false, "IDENTITY_TYPE");
        public final static Property DisplayName = new Property(3, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property AvatarURL = new Property(4, String.class, "avatarURL", false, "AVATAR_URL");
        public final static Property Nick = new Property(5, String.class, "nick", false, "NICK");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        public final static Property BirthTime = new Property(7, long.class, "birthTime", false, "BIRTH_TIME");
        public final static Property ModifyTime = new Property(8, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property Signature = new Property(9, String.class, "signature", false, "SIGNATURE");
        public final static Property AccountType = new Property(10, String.class, "accountType", false, "ACCOUNT_TYPE");
        public final static Property BizType = new Property(11, String.class, "bizType", false, "BIZ_TYPE");
        public final static Property ExtInfo = new Property(12, String.class, "extInfo", false, "EXT_INFO");
    }


    public ProfilePoDao(DaoConfig config) {
        super(config);
    }

    public ProfilePoDao (DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
    	IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifNotExists)});
        } else{
            // An empty prefix makes CREATE fail when the table or index already exists; "IF NOT
            // EXISTS " makes both statements repeatable.
            String constraint = ifNotExists? "IF NOT EXISTS ": "";
            db.execSQL("CREATE TABLE " + constraint + "\"profile\" (" + //
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "\"PROFILE_ID\" TEXT NOT NULL ," + // 1: profileId
                    "\"IDENTITY_TYPE\" TEXT NOT NULL ," + // 2: identityType
                    "\"DISPLAY_NAME\" TEXT," + // 3: displayName
                    "\"AVATAR_URL\" TEXT," + // 4: avatarURL
                    "\"NICK\" TEXT," + // 5: nick
                    "\"GENDER\" TEXT," + // 6: gender
                    "\"BIRTH_TIME\" INTEGER NOT NULL ," + // 7: birthTime
                    "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 8: modifyTime
                    "\"SIGNATURE\" TEXT," + // 9: signature
                    "\"ACCOUNT_TYPE\" TEXT," + // 10: accountType
                    "\"BIZ_TYPE\" TEXT," + // 11: bizType
                    "\"EXT_INFO\" TEXT);"); // 12: extInfo
            // The unique index rejects a second row with the same identity type, profile id and
            // business type, so inserting a duplicate triple fails. SQLite treats NULLs in a
            // unique index as distinct, so rows whose BIZ_TYPE is NULL never conflict with one
            // another on this index.
            db.execSQL("CREATE UNIQUE INDEX " + constraint + "profile_id_index ON \"profile\"" +
                    " (\"IDENTITY_TYPE\" ASC,\"PROFILE_ID\" ASC,\"BIZ_TYPE\" ASC);");
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
    	IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifExists)});
        } else {
            // Without "IF EXISTS ", dropping a missing table makes execSQL fail.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"profile\"";
            db.execSQL(sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProfilePo entity) {
    	IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/datasdk/orm/model/ProfilePo;)V", new Object[]{this, stmt, entity});
        } else {

            // The statement can be reused, so clearing first makes every nullable field skipped
            // below bind as NULL instead of keeping the last entity's value.
            stmt.clearBindings();

            Long id = entity.getId();
            // A null id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT assigns _id on
            // insert.
            if (id != null) {
                stmt.bindLong(1, id);
            }
            // profileId and identityType are bound with no null check; their columns are declared
            // NOT NULL, so callers are expected to set both before saving.
            stmt.bindString(2, entity.getProfileId());
            stmt.bindString(3, entity.getIdentityType());

            String displayName = entity.getDisplayName();
            if (displayName != null) {
                stmt.bindString(4, displayName);
            }

            String avatarURL = entity.getAvatarURL();
            if (avatarURL != null) {
                stmt.bindString(5, avatarURL);
            }

            String nick = entity.getNick();
            if (nick != null) {
                stmt.bindString(6, nick);
            }

            String gender = entity.getGender();
            if (gender != null) {
                stmt.bindString(7, gender);
            }
            // The two time fields are always bound because their columns are NOT NULL and their
            // properties are primitive long.
            stmt.bindLong(8, entity.getBirthTime());
            stmt.bindLong(9, entity.getModifyTime());

            String signature = entity.getSignature();
            if (signature != null) {
                stmt.bindString(10, signature);
            }

            String accountType = entity.getAccountType();
            if (accountType != null) {
                stmt.bindString(11, accountType);
            }

            String bizType = entity.getBizType();
            if (bizType != null) {
                stmt.bindString(12, bizType);
            }

            Map<String, String> extInfo = entity.getExtInfo();
            // A null map leaves EXT_INFO as NULL; otherwise the map is stored as the single string
            // that the shared converter produces.
            if (extInfo != null) {
                stmt.bindString(13, extInfoConverter.convertToDatabaseValue(extInfo));
            }
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
    	IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Long) ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)});
        } else {
            // Reads only the _id column at offset + 0; NULL gives null rather than 0.
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }
    }

    /** @inheritdoc */
    @Override
    public ProfilePo readEntity(Cursor cursor, int offset) {
    	IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (ProfilePo) ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/datasdk/orm/model/ProfilePo;", new Object[]{this, cursor, new Integer(offset)});
        } else {
            // Builds the entity from 13 consecutive columns starting at offset. The NOT NULL
            // columns profileId, identityType, birthTime and modifyTime are read directly, while
            // every other column maps NULL to null. A non-NULL EXT_INFO string is turned back into
            // a map by the same converter that wrote it.
            ProfilePo entity = new ProfilePo( //
                    cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                    cursor.getString(offset + 1), // profileId
                    cursor.getString(offset + 2), // identityType
                    cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayName
                    cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatarURL
                    cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nick
                    cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gender
                    cursor.getLong(offset + 7), // birthTime
                    cursor.getLong(offset + 8), // modifyTime
                    cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // signature
                    cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // accountType
                    cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // bizType
                    cursor.isNull(offset + 12) ? null : extInfoConverter.convertToEntityProperty(cursor.getString(offset + 12)) // extInfo
            );
            return entity;
        }
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProfilePo entity, int offset) {
    	IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/datasdk/orm/model/ProfilePo;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
        } else {
            // Overwrites every field of an existing instance in the same column order, so a NULL
            // column resets its field to null rather than leaving a stale value.
            entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
            entity.setProfileId(cursor.getString(offset + 1));
            entity.setIdentityType(cursor.getString(offset + 2));
            entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
            entity.setAvatarURL(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
            entity.setNick(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
            entity.setGender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
            entity.setBirthTime(cursor.getLong(offset + 7));
            entity.setModifyTime(cursor.getLong(offset + 8));
            entity.setSignature(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
            entity.setAccountType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
            entity.setBizType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
            entity.setExtInfo(cursor.isNull(offset + 12) ? null : extInfoConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        }
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ProfilePo entity, long rowId) {
    	IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Long) ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/datasdk/orm/model/ProfilePo;J)Ljava/lang/Long;", new Object[]{this, entity, new Long(rowId)});
        } else {
            // Writes SQLite's new row id into the entity; for example, after an insert with a null
            // id that SQLite stores as row 7, getId() returns 7 and so does this method.
            entity.setId(rowId);
            return rowId;
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ProfilePo entity) {
    	IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Long) ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/datasdk/orm/model/ProfilePo;)Ljava/lang/Long;", new Object[]{this, entity});
        } else {
            // A null entity yields a null key rather than an exception.
            if(entity != null) {
                return entity.getId();
            } else {
                return null;
            }
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ProfilePo entity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean) ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/datasdk/orm/model/ProfilePo;)Z", new Object[]{this, entity});
        } else {
            // greenDAO's save uses this check to choose update over insert, so an entity with a
            // non-null id is treated as already stored.
            return entity.getId() != null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean) ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this});
        } else {
            // Always reports true, so the base DAO treats entities of this type as ones it may
            // update.
            return true;
        }
    }
    
    @Override
    public final void bindValues(SQLiteStatement stmt, ProfilePo entity) {
    	IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/datasdk/orm/model/ProfilePo;)V", new Object[]{this, stmt, entity});
        } else {
            // Must stay in step with the DatabaseStatement overload, binding the same 13 indexes
            // with the same null rules and extInfo conversion, since the base DAO may use either
            // statement type.
            stmt.clearBindings();

            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }
            stmt.bindString(2, entity.getProfileId());
            stmt.bindString(3, entity.getIdentityType());

            String displayName = entity.getDisplayName();
            if (displayName != null) {
                stmt.bindString(4, displayName);
            }

            String avatarURL = entity.getAvatarURL();
            if (avatarURL != null) {
                stmt.bindString(5, avatarURL);
            }

            String nick = entity.getNick();
            if (nick != null) {
                stmt.bindString(6, nick);
            }

            String gender = entity.getGender();
            if (gender != null) {
                stmt.bindString(7, gender);
            }
            stmt.bindLong(8, entity.getBirthTime());
            stmt.bindLong(9, entity.getModifyTime());

            String signature = entity.getSignature();
            if (signature != null) {
                stmt.bindString(10, signature);
            }

            String accountType = entity.getAccountType();
            if (accountType != null) {
                stmt.bindString(11, accountType);
            }

            String bizType = entity.getBizType();
            if (bizType != null) {
                stmt.bindString(12, bizType);
            }

            Map<String, String> extInfo = entity.getExtInfo();
            if (extInfo != null) {
                stmt.bindString(13, extInfoConverter.convertToDatabaseValue(extInfo));
            }
        }
    }
}
