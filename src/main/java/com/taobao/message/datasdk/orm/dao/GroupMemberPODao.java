/*
 * Maps GroupMemberPO objects to rows of the SQLite table "group_member" through greenDAO's
 * AbstractDao, keyed by a Long auto-increment id. createTable builds the table and a unique index
 * over group id, user id and account type. bindValues writes an entity's fields into a prepared
 * statement by 1-based parameter positions, and readEntity reads them back from a cursor by
 * 0-based column offsets, both following the order fixed in Properties. Two map-valued fields pass
 * through their own MapConvert instances in both directions. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity so later updates and deletes can find the row.
 */
package com.taobao.message.datasdk.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.datasdk.orm.convert.MapConvert;
import com.taobao.message.datasdk.orm.model.GroupMemberPO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Binds and reads the 19 columns of group_member for the generic insert, query, update and delete
 * code in AbstractDao, which calls back into the methods below.
 */
public class GroupMemberPODao extends AbstractDao<GroupMemberPO, Long> {

    /**
     * Must stay equal to the quoted table name written into the SQL strings of createTable and
     * dropTable, which do not use this constant.
     */
    public static final String TABLENAME = "group_member";

    /**
     * Properties of entity GroupMemberPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * The first argument is the ordinal, which equals the cursor offset read in readEntity and
         * is one less than the parameter index used in bindValues; true marks this as the primary
         * key, stored in the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Maps to a NOT NULL column, so bindValues binds it without a null check and readEntity
         * reads it without isNull.
         */
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property BizType = new Property(2, String.class, "bizType", false, "BIZ_TYPE");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property GroupRole = new Property(4, String.class, "groupRole", false, "GROUP_ROLE");
        /**
         * Holds a Map on the entity but is declared as String here because it is stored as the
         * text produced by checkInDataConverter.
         */
        public final static Property CheckInData = new Property(5, String.class, "checkInData", false, "CHECK_IN_DATA");
        public final static Property CheckInType = new Property(6, String.class, "checkInType", false, "CHECK_IN_TYPE");
        /**
         * Stored in an INTEGER column as 1 or 0 rather than as a SQLite boolean.
         */
        public final static Property IsInGroup = new Property(7, Boolean.class, "isInGroup", false, "IS_IN_GROUP");
        public final static Property ColumnType = new Property(8, String.class, "columnType", false, "COLUMN_TYPE");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
        public final static Property AccountType = new Property(10, String.class, "accountType", false, "ACCOUNT_TYPE");
        public final static Property DisplayName = new Property(11, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property AvatarURL = new Property(12, String.class, "avatarURL", false, "AVATAR_URL");
        /**
         * Both time columns are plain INTEGER values; nothing in this class gives them a unit.
         */
        public final static Property ModifyTime = new Property(13, Long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ServerTime = new Property(14, Long.class, "serverTime", false, "SERVER_TIME");
        public final static Property Spells = new Property(15, String.class, "spells", false, "SPELLS");
        public final static Property PingYin = new Property(16, String.class, "pingYin", false, "PING_YIN");
        public final static Property RemarkName = new Property(17, String.class, "remarkName", false, "REMARK_NAME");
        /**
         * Like CheckInData, a Map on the entity that is stored as converted text.
         */
        public final static Property ExtInfo = new Property(18, String.class, "extInfo", false, "EXT_INFO");
    }

    /**
     * One converter per map column; it turns the Map into a String in bindValues and back into a
     * Map in both readEntity methods.
     */
    private final MapConvert checkInDataConverter = new MapConvert();
    private final MapConvert extInfoConverter = new MapConvert();

    public GroupMemberPODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also receives the session.
     */
    public GroupMemberPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both CREATE TABLE and CREATE UNIQUE INDEX, so with ifNotExists
        // true the whole method can run again on a schema that already has the table and index
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns declared NOT NULL here (GROUP_ID, COLUMN_TYPE, USER_ID, ACCOUNT_TYPE) are
        // exactly the ones bound and read without null checks below; changing one side means
        // changing the other.
        db.execSQL("CREATE TABLE " + constraint + "\"group_member\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT NOT NULL ," + // 1: groupId
                "\"BIZ_TYPE\" TEXT," + // 2: bizType
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"GROUP_ROLE\" TEXT," + // 4: groupRole
                "\"CHECK_IN_DATA\" TEXT," + // 5: checkInData
                "\"CHECK_IN_TYPE\" TEXT," + // 6: checkInType
                "\"IS_IN_GROUP\" INTEGER," + // 7: isInGroup
                "\"COLUMN_TYPE\" TEXT NOT NULL ," + // 8: columnType
                "\"USER_ID\" TEXT NOT NULL ," + // 9: userId
                "\"ACCOUNT_TYPE\" TEXT NOT NULL ," + // 10: accountType
                "\"DISPLAY_NAME\" TEXT," + // 11: displayName
                "\"AVATAR_URL\" TEXT," + // 12: avatarURL
                "\"MODIFY_TIME\" INTEGER," + // 13: modifyTime
                "\"SERVER_TIME\" INTEGER," + // 14: serverTime
                "\"SPELLS\" TEXT," + // 15: spells
                "\"PING_YIN\" TEXT," + // 16: pingYin
                "\"REMARK_NAME\" TEXT," + // 17: remarkName
                "\"EXT_INFO\" TEXT);"); // 18: extInfo
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "group_member_index ON \"group_member\""+
                " (\"GROUP_ID\" ASC,\"USER_ID\" ASC,\"ACCOUNT_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes with it, so group_member_index needs no separate
        // statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_member\"";
        db.execSQL(sql);
    }
    
    @Override
    public final void bindValues(DatabaseStatement stmt, GroupMemberPO entity) {
        // The statement is reused across entities and null fields skip their bind, so without
        // clearing, a field that is null now would keep the previous entity's value; after
        // clearing, unbound parameters are NULL.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL and the AUTOINCREMENT key assigns the next id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check because GROUP_ID is NOT NULL, so callers have to set groupId
        // before saving.
        stmt.bindString(2, entity.getGroupId());
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(3, bizType);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String groupRole = entity.getGroupRole();
        if (groupRole != null) {
            stmt.bindString(5, groupRole);
        }
 
        // The index is the Properties ordinal plus one: CheckInData has ordinal 5, so it binds to
        // parameter 6.
        Map<String, String> checkInData = entity.getCheckInData();
        if (checkInData != null) {
            stmt.bindString(6, checkInDataConverter.convertToDatabaseValue(checkInData));
        }
 
        String checkInType = entity.getCheckInType();
        if (checkInType != null) {
            stmt.bindString(7, checkInType);
        }
 
        Boolean isInGroup = entity.getIsInGroup();
        if (isInGroup != null) {
            // true is stored as 1 and false as 0; a null Boolean leaves the column NULL, which
            // readEntity turns back into null.
            stmt.bindLong(8, isInGroup ? 1L: 0L);
        }
        // These three are bound unconditionally because their columns are NOT NULL. USER_ID and
        // ACCOUNT_TYPE, together with GROUP_ID, make up the unique index, so a second row with the
        // same three values breaks the unique constraint.
        stmt.bindString(9, entity.getColumnType());
        stmt.bindString(10, entity.getUserId());
        stmt.bindString(11, entity.getAccountType());
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(12, displayName);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(13, avatarURL);
        }
 
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(14, modifyTime);
        }
 
        Long serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindLong(15, serverTime);
        }
 
        String spells = entity.getSpells();
        if (spells != null) {
            stmt.bindString(16, spells);
        }
 
        String pingYin = entity.getPingYin();
        if (pingYin != null) {
            stmt.bindString(17, pingYin);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(18, remarkName);
        }
 
        Map<String, String> extInfo = entity.getExtInfo();
        if (extInfo != null) {
            // ExtInfo has ordinal 18, the last column, so it binds to parameter 19.
            stmt.bindString(19, extInfoConverter.convertToDatabaseValue(extInfo));
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; it has to stay in step with the
     * DatabaseStatement version whenever a column is added or moved.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GroupMemberPO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getGroupId());
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(3, bizType);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String groupRole = entity.getGroupRole();
        if (groupRole != null) {
            stmt.bindString(5, groupRole);
        }
 
        Map<String, String> checkInData = entity.getCheckInData();
        if (checkInData != null) {
            stmt.bindString(6, checkInDataConverter.convertToDatabaseValue(checkInData));
        }
 
        String checkInType = entity.getCheckInType();
        if (checkInType != null) {
            stmt.bindString(7, checkInType);
        }
 
        Boolean isInGroup = entity.getIsInGroup();
        if (isInGroup != null) {
            stmt.bindLong(8, isInGroup ? 1L: 0L);
        }
        stmt.bindString(9, entity.getColumnType());
        stmt.bindString(10, entity.getUserId());
        stmt.bindString(11, entity.getAccountType());
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(12, displayName);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(13, avatarURL);
        }
 
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(14, modifyTime);
        }
 
        Long serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindLong(15, serverTime);
        }
 
        String spells = entity.getSpells();
        if (spells != null) {
            stmt.bindString(16, spells);
        }
 
        String pingYin = entity.getPingYin();
        if (pingYin != null) {
            stmt.bindString(17, pingYin);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(18, remarkName);
        }
 
        Map<String, String> extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(19, extInfoConverter.convertToDatabaseValue(extInfo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code works
        // when other columns come first; the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupMemberPO readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order and must match the parameter order of the
        // GroupMemberPO constructor; each nullable column is checked with isNull first so a SQL
        // NULL becomes a Java null rather than 0 or a converted empty value.
        GroupMemberPO entity = new GroupMemberPO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bizType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupRole
            cursor.isNull(offset + 5) ? null : checkInDataConverter.convertToEntityProperty(cursor.getString(offset + 5)), // checkInData
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // checkInType
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isInGroup
            cursor.getString(offset + 8), // columnType
            cursor.getString(offset + 9), // userId
            cursor.getString(offset + 10), // accountType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // displayName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // avatarURL
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // modifyTime
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // serverTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // spells
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // pingYin
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // remarkName
            cursor.isNull(offset + 18) ? null : extInfoConverter.convertToEntityProperty(cursor.getString(offset + 18)) // extInfo
        );
        // A new instance is built for every row read.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupMemberPO entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and null handling as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getString(offset + 1));
        entity.setBizType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupRole(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCheckInData(cursor.isNull(offset + 5) ? null : checkInDataConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCheckInType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        entity.setIsInGroup(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setColumnType(cursor.getString(offset + 8));
        entity.setUserId(cursor.getString(offset + 9));
        entity.setAccountType(cursor.getString(offset + 10));
        entity.setDisplayName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAvatarURL(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setModifyTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setServerTime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSpells(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPingYin(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRemarkName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // A NULL column skips the converter and sets null; otherwise the stored text goes back
        // through extInfoConverter to a Map.
        entity.setExtInfo(cursor.isNull(offset + 18) ? null : extInfoConverter.convertToEntityProperty(cursor.getString(offset + 18)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GroupMemberPO entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, the rowId that SQLite returns from the
        // insert is the new id, so the entity gets the key it was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupMemberPO entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update operations on this entity type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(GroupMemberPO entity) {
        // An entity with no id is treated as not yet stored, which matches bindValues leaving _id
        // NULL so that an insert assigns one.
        return entity.getId() != null;
    }
}
