/*
 * Maps GroupPO entities to rows of the im_group SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema and its unique GROUP_ID index. The two bindValues
 * overloads write an entity into statement parameters 1 to 17, and the two readEntity methods
 * rebuild an entity from cursor columns offset+0 to offset+16. Each column has the same position
 * in Properties, the CREATE TABLE text, the bind indexes and the cursor offsets, so these four
 * must change together. Content, members, linkGroups and extInfo pass through converter fields,
 * which turn them into TEXT on write and back on read.
 */
package com.taobao.message.datasdk.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.convert.GroupContentConvert;
import com.taobao.message.datasdk.orm.convert.MapConvert;
import com.taobao.message.datasdk.orm.convert.TargetListConvert;
import com.taobao.message.datasdk.orm.model.GroupPO;
import com.taobao.message.service.inter.group.model.GroupContent;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GroupPODao extends AbstractDao<GroupPO, Long> {

    /**
     * Static hook shared by all instances: when it is non-null, every method below except the
     * constructors hands its call and arguments to ipc$dispatch and returns that result instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The SQL in createTable and dropTable spells this name out literally instead of using the
     * constant, so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "im_group";

    /**
     * The first argument of each Property is the column ordinal, which equals the bind index minus
     * one and the cursor offset; only Id is marked as the primary key, and it maps to the column
     * _id rather than ID.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupType = new Property(1, String.class, "groupType", false, "GROUP_TYPE");
        public final static Property BizType = new Property(2, String.class, "bizType", false, "BIZ_TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property OwnerId = new Property(4, String.class, "ownerId", false, "OWNER_ID");
        public final static Property Members = new Property(5, String.class, "members", false, "MEMBERS");
        public final static Property LinkGroups = new Property(6, String.class, "linkGroups", false, "LINK_GROUPS");
        public final static Property ColumnType = new Property(7, String.class, "columnType", false, "COLUMN_TYPE");
        /**
         * Stored as an INTEGER column holding 1 or 0; bindValues and readEntity do the Boolean
         * conversion.
         */
        public final static Property DeleteStatus = new Property(8, Boolean.class, "deleteStatus", false, "DELETE_STATUS");
        public final static Property GroupId = new Property(9, String.class, "groupId", false, "GROUP_ID");
        public final static Property DisplayName = new Property(10, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property AvatarURL = new Property(11, String.class, "avatarURL", false, "AVATAR_URL");
        public final static Property ModifyTime = new Property(12, Long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ServerTime = new Property(13, Long.class, "serverTime", false, "SERVER_TIME");
        public final static Property Spells = new Property(14, String.class, "spells", false, "SPELLS");
        public final static Property PingYin = new Property(15, String.class, "pingYin", false, "PING_YIN");
        public final static Property ExtInfo = new Property(16, String.class, "extInfo", false, "EXT_INFO");
    }

    /**
     * Each converter is used in both directions, convertToDatabaseValue in bindValues and
     * convertToEntityProperty in readEntity; members and linkGroups each have their own
     * TargetListConvert instance although both hold lists of Target.
     */
    private final GroupContentConvert contentConverter = new GroupContentConvert();
    private final TargetListConvert membersConverter = new TargetListConvert();
    private final TargetListConvert linkGroupsConverter = new TargetListConvert();
    private final MapConvert extInfoConverter = new MapConvert();

    public GroupPODao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but also hands the DaoSession to the base class.
     */
    public GroupPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange $ipChange = GroupPODao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // The same prefix goes into both statements, so true yields CREATE TABLE IF NOT EXISTS and
        // CREATE UNIQUE INDEX IF NOT EXISTS; with false, a second call fails in SQLite because the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is AUTOINCREMENT, so an insert that leaves it NULL receives a new row id;
        // COLUMN_TYPE and GROUP_ID are NOT NULL, which matches bindValues binding them without a
        // null check.
        db.execSQL("CREATE TABLE " + constraint + "\"im_group\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_TYPE\" TEXT," + // 1: groupType
                "\"BIZ_TYPE\" TEXT," + // 2: bizType
                "\"CONTENT\" TEXT," + // 3: content
                "\"OWNER_ID\" TEXT," + // 4: ownerId
                "\"MEMBERS\" TEXT," + // 5: members
                "\"LINK_GROUPS\" TEXT," + // 6: linkGroups
                "\"COLUMN_TYPE\" TEXT NOT NULL ," + // 7: columnType
                "\"DELETE_STATUS\" INTEGER," + // 8: deleteStatus
                "\"GROUP_ID\" TEXT NOT NULL ," + // 9: groupId
                "\"DISPLAY_NAME\" TEXT," + // 10: displayName
                "\"AVATAR_URL\" TEXT," + // 11: avatarURL
                "\"MODIFY_TIME\" INTEGER," + // 12: modifyTime
                "\"SERVER_TIME\" INTEGER," + // 13: serverTime
                "\"SPELLS\" TEXT," + // 14: spells
                "\"PING_YIN\" TEXT," + // 15: pingYin
                "\"EXT_INFO\" TEXT);"); // 16: extInfo
        // The unique index allows at most one row per group id, so a plain insert of a GroupPO
        // whose groupId already exists is rejected by SQLite.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "group_id_idx ON \"im_group\"" +
                " (\"GROUP_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange $ipChange = GroupPODao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // With ifExists false, dropping a table that is not there raises a SQLite error; SQLite
        // removes group_id_idx along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"im_group\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GroupPO entity) {
        IpChange $ipChange = GroupPODao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/datasdk/orm/model/GroupPO;)V", new Object[]{this, stmt, entity});
            return;
        }
        // Clearing first makes every field skipped below for being null go in as NULL, instead of
        // keeping the value bound for an earlier entity when the same statement is reused.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the next _id, and
        // updateKeyAfterInsert then copies it into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(2, groupType);
        }
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(3, bizType);
        }
 
        // The converter serializes content to TEXT only when content is non-null; a null content
        // is stored as NULL and never reaches the converter.
        GroupContent content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, contentConverter.convertToDatabaseValue(content));
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(5, ownerId);
        }
 
        List<com.taobao.message.service.inter.Target> members = entity.getMembers();
        if (members != null) {
            stmt.bindString(6, membersConverter.convertToDatabaseValue(members));
        }
 
        List<com.taobao.message.service.inter.Target> linkGroups = entity.getLinkGroups();
        if (linkGroups != null) {
            stmt.bindString(7, linkGroupsConverter.convertToDatabaseValue(linkGroups));
        }
        // The caller must set columnType and groupId: both are bound without a null check, and
        // their columns are NOT NULL.
        stmt.bindString(8, entity.getColumnType());
 
        Boolean deleteStatus = entity.getDeleteStatus();
        if (deleteStatus != null) {
            // true is stored as 1 and false as 0; readEntity maps any non-zero value back to true.
            stmt.bindLong(9, deleteStatus ? 1L: 0L);
        }
        stmt.bindString(10, entity.getGroupId());
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(11, displayName);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(12, avatarURL);
        }
 
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(13, modifyTime);
        }
 
        Long serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindLong(14, serverTime);
        }
 
        String spells = entity.getSpells();
        if (spells != null) {
            stmt.bindString(15, spells);
        }
 
        String pingYin = entity.getPingYin();
        if (pingYin != null) {
            stmt.bindString(16, pingYin);
        }
 
        Map<String, String> extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(17, extInfoConverter.convertToDatabaseValue(extInfo));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GroupPO entity) {
        // Binds through the Android SQLiteStatement type with the same indexes, converters and
        // null handling as the DatabaseStatement overload; a change to the column list must be
        // made in both.
        IpChange $ipChange = GroupPODao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/datasdk/orm/model/GroupPO;)V", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(2, groupType);
        }
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(3, bizType);
        }
 
        GroupContent content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, contentConverter.convertToDatabaseValue(content));
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(5, ownerId);
        }
 
        List<com.taobao.message.service.inter.Target> members = entity.getMembers();
        if (members != null) {
            stmt.bindString(6, membersConverter.convertToDatabaseValue(members));
        }
 
        List<com.taobao.message.service.inter.Target> linkGroups = entity.getLinkGroups();
        if (linkGroups != null) {
            stmt.bindString(7, linkGroupsConverter.convertToDatabaseValue(linkGroups));
        }
        stmt.bindString(8, entity.getColumnType());
 
        Boolean deleteStatus = entity.getDeleteStatus();
        if (deleteStatus != null) {
            stmt.bindLong(9, deleteStatus ? 1L: 0L);
        }
        stmt.bindString(10, entity.getGroupId());
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(11, displayName);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(12, avatarURL);
        }
 
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(13, modifyTime);
        }
 
        Long serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindLong(14, serverTime);
        }
 
        String spells = entity.getSpells();
        if (spells != null) {
            stmt.bindString(15, spells);
        }
 
        String pingYin = entity.getPingYin();
        if (pingYin != null) {
            stmt.bindString(16, pingYin);
        }
 
        Map<String, String> extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(17, extInfoConverter.convertToDatabaseValue(extInfo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange $ipChange = GroupPODao.$ipChange;
        // Reads only the primary key from the column at offset+0, returning null when _id is NULL;
        // offset is the position where this table's columns begin in the cursor row.
        return (Long) ($ipChange != null ? $ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)}) : cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
    }    

    @Override
    public GroupPO readEntity(Cursor cursor, int offset) {
        IpChange $ipChange = GroupPODao.$ipChange;
        if ($ipChange != null) {
            return ((GroupPO) $ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/datasdk/orm/model/GroupPO;", new Object[]{this, cursor, new Integer(offset)}));
        }

        // Builds the entity from the columns in Properties order. Nullable columns check isNull
        // first, so SQL NULL becomes a Java null and the converters never receive null. columnType
        // (offset+7) and groupId (offset+9) skip the check because their columns are NOT NULL.
        // deleteStatus compares getShort with zero, so a stored 1 becomes true.
        GroupPO entity = new GroupPO(
                cursor.isNull(offset + 0) ? null: Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1), // groupType
                cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2), // bizType
                cursor.isNull(offset + 3) ? null: contentConverter.convertToEntityProperty(cursor.getString(offset + 3)), // content
                cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4), // ownerId
                cursor.isNull(offset + 5) ? null: membersConverter.convertToEntityProperty(cursor.getString(offset + 5)), // members
                cursor.isNull(offset + 6) ? null: linkGroupsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // linkGroups
                cursor.getString(offset + 7), // columnType
                cursor.isNull(offset + 8) ? null: cursor.getShort(offset + 8) != 0, // deleteStatus
                cursor.getString(offset + 9), // groupId
                cursor.isNull(offset + 10) ? null: cursor.getString(offset + 10), // displayName
                cursor.isNull(offset + 11) ? null: cursor.getString(offset + 11), // avatarURL
                cursor.isNull(offset + 12) ? null: Long.valueOf(cursor.getLong(offset + 12)), // modifyTime
                cursor.isNull(offset + 13) ? null: Long.valueOf(cursor.getLong(offset + 13)), // serverTime
                cursor.isNull(offset + 14) ? null: cursor.getString(offset + 14), // spells
                cursor.isNull(offset + 15) ? null: cursor.getString(offset + 15), // pingYin
                cursor.isNull(offset + 16) ? null: extInfoConverter.convertToEntityProperty(cursor.getString(offset + 16)) // extInfo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupPO entity, int offset) {
        IpChange $ipChange = GroupPODao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/datasdk/orm/model/GroupPO;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // Refills an existing entity in place, with the same column mapping as the constructing
        // overload; it overwrites all 17 fields, so a NULL column resets the matching field to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null: Long.valueOf(cursor.getLong(offset + 0)));
        entity.setGroupType(cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1));
        entity.setBizType(cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null: contentConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setOwnerId(cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4));
        entity.setMembers(cursor.isNull(offset + 5) ? null: membersConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setLinkGroups(cursor.isNull(offset + 6) ? null: linkGroupsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setColumnType(cursor.getString(offset + 7));
        entity.setDeleteStatus(cursor.isNull(offset + 8) ? null: cursor.getShort(offset + 8) != 0);
        entity.setGroupId(cursor.getString(offset + 9));
        entity.setDisplayName(cursor.isNull(offset + 10) ? null: cursor.getString(offset + 10));
        entity.setAvatarURL(cursor.isNull(offset + 11) ? null: cursor.getString(offset + 11));
        entity.setModifyTime(cursor.isNull(offset + 12) ? null: Long.valueOf(cursor.getLong(offset + 12)));
        entity.setServerTime(cursor.isNull(offset + 13) ? null: Long.valueOf(cursor.getLong(offset + 13)));
        entity.setSpells(cursor.isNull(offset + 14) ? null: cursor.getString(offset + 14));
        entity.setPingYin(cursor.isNull(offset + 15) ? null: cursor.getString(offset + 15));
        entity.setExtInfo(cursor.isNull(offset + 16) ? null: extInfoConverter.convertToEntityProperty(cursor.getString(offset + 16)));
    }
     
    @Override
    public final Long updateKeyAfterInsert(GroupPO entity, long rowId) {
        IpChange $ipChange = GroupPODao.$ipChange;
        if ($ipChange != null) {
            return ((Long) ($ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/datasdk/orm/model/GroupPO;J)Ljava/lang/Long;", new Object[]{this, entity, new Long(rowId)})));
        }

        // Because _id is the INTEGER PRIMARY KEY, the row id SQLite returns is the new _id: an
        // insert that returns row id 42 sets the entity's id to 42 and returns 42, and hasKey is
        // true from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupPO entity) {
        IpChange $ipChange = GroupPODao.$ipChange;
        if ($ipChange != null) {
            return ((Long) ($ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/datasdk/orm/model/GroupPO;)Ljava/lang/Long;", new Object[]{this, entity})));
        }

        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
        
    }

    @Override    
    public boolean hasKey(GroupPO entity) {
        IpChange $ipChange = GroupPODao.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) ($ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/datasdk/orm/model/GroupPO;)Z", new Object[]{this, entity})));
        }

        // Unlike getKey, this needs a non-null entity; an entity not yet inserted, whose id is
        // still null, gives false.
        return entity.getId() != null;

    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange $ipChange = GroupPODao.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) ($ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this})));
        }


        // GroupPO has setters, which updateKeyAfterInsert and the in-place readEntity call;
        // returning true reports to the base DAO that its entities can be changed this way.
        return true;
    }
    

}
