/*
 * Maps ConversationViewMapPo objects to and from the "conversationViewMap" SQLite table for
 * greenDAO's AbstractDao, keyed by a Long row id. Properties gives each column an ordinal, a Java
 * type and a column name, and createTable builds the same 18 columns in that order. The bindValues
 * and readEntity methods rely on those ordinals: statement slot n+1 and cursor column offset+n
 * both hold property n. The three map fields are stored as TEXT through their own MapConvert
 * instances, serialized in bindValues and parsed back in readEntity. Each method first reads the
 * static $ipChange and, when it is set, passes its signature and arguments to ipc$dispatch and
 * returns that result instead of running its own body.
 */
package com.taobao.message.datasdk.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.convert.MapConvert;
import com.taobao.message.datasdk.orm.model.ConversationViewMapPo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "conversationViewMap".
*/
public class ConversationViewMapPoDao extends AbstractDao<ConversationViewMapPo, Long> {

    /**
     * When non-null, every method of this class forwards its call to this object's ipc$dispatch
     * instead of executing its own code. Being static, it switches all instances at once, and
     * being volatile, a value set on one thread is seen by the others.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * The same name is written as a literal inside the SQL of createTable and dropTable, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "conversationViewMap";

    /**
     * Properties of entity ConversationViewMapPo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * A separate dispatch hook for the nested class; the nested class has no methods that read
         * it.
         */
        public static transient volatile IpChange $ipChange;

	    /**
	     * The true flag marks the primary key, stored in SQLite's "_id" column. Ordinal 0 is the
	     * cursor offset that readKey and readEntity read, and is one less than bind slot 1 in
	     * bindValues.
	     */
	    public final static Property Id = new Property(0, Long.class, "id", true, "_id");

	    public final static Property ConvCode = new Property(1, String.class, "convCode", false, "CONV_CODE");

	    public final static Property ConversationName = new Property(2, String.class, "conversationName", false, "CONVERSATION_NAME");

	    public final static Property TargetType = new Property(3, String.class, "targetType", false, "TARGET_TYPE");

	    public final static Property TargetId = new Property(4, String.class, "targetId", false, "TARGET_ID");

	    public final static Property BizType = new Property(5, String.class, "bizType", false, "BIZ_TYPE");

	    public final static Property SearchTag = new Property(6, String.class, "searchTag", false, "SEARCH_TAG");

	    /**
	     * This is the only primitive-typed property, and its column is NOT NULL. For that reason
	     * bindValues always binds it and readEntity reads it without an isNull check.
	     */
	    public final static Property LastMessageTime = new Property(7, long.class, "lastMessageTime", false, "LAST_MESSAGE_TIME");

	    public final static Property LastMsgId = new Property(8, String.class, "lastMsgId", false, "LAST_MSG_ID");

	    public final static Property AvatarURL = new Property(9, String.class, "avatarURL", false, "AVATAR_URL");

	    public final static Property IdentityType = new Property(10, String.class, "identityType", false, "IDENTITY_TYPE");

	    public final static Property CvsType = new Property(11, String.class, "cvsType", false, "CVS_TYPE");

	    public final static Property EntityType = new Property(12, String.class, "entityType", false, "ENTITY_TYPE");

	    public final static Property Spells = new Property(13, String.class, "spells", false, "SPELLS");

	    public final static Property PingYin = new Property(14, String.class, "pingYin", false, "PING_YIN");

	    /**
	     * The entity holds a Map here, but the column is TEXT; values pass through extMapConverter
	     * in both directions.
	     */
	    public final static Property ExtMap = new Property(15, String.class, "extMap", false, "EXT_MAP");

	    public final static Property ProfileExtMap = new Property(16, String.class, "profileExtMap", false, "PROFILE_EXT_MAP");

	    /**
	     * This is the last ordinal, 17. A new column needs matching changes in createTable, both
	     * bindValues overloads and both readEntity methods, all keeping the same order.
	     */
	    public final static Property GroupExtMap = new Property(17, String.class, "groupExtMap", false, "GROUP_EXT_MAP");

    };


	/**
	 * There is one converter per map column. extMap is a Map<String, Object>, while the profile
	 * and group maps are Map<String, String>.
	 */
	private final MapConvert extMapConverter = new MapConvert();

	private final MapConvert profileExtMapConverter = new MapConvert();

	private final MapConvert groupExtMapConverter = new MapConvert();

    public ConversationViewMapPoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the one-argument constructor builds it from a
     * DaoConfig alone.
     */
    public ConversationViewMapPoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifNotExists)});

        } else {
        	
            // With ifNotExists true, both the table and the unique index get "IF NOT EXISTS ", so
            // repeating the call leaves existing objects untouched. With false, SQLite rejects the
            // CREATE when the table is already there.
            String constraint = ifNotExists? "IF NOT EXISTS ": "";
            // Columns follow property ordinal order. "_id" as INTEGER PRIMARY KEY AUTOINCREMENT
            // lets SQLite assign increasing ids when the key is bound as NULL.
            db.execSQL("CREATE TABLE " + constraint + "\"conversationViewMap\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "\"CONV_CODE\" TEXT," + // 1: convCode
                    "\"CONVERSATION_NAME\" TEXT," + // 2: conversationName
                    "\"TARGET_TYPE\" TEXT," + // 3: targetType
                    "\"TARGET_ID\" TEXT," + // 4: targetId
                    "\"BIZ_TYPE\" TEXT," + // 5: bizType
                    "\"SEARCH_TAG\" TEXT," + // 6: searchTag
                    "\"LAST_MESSAGE_TIME\" INTEGER NOT NULL ," + // 7: lastMessageTime
                    "\"LAST_MSG_ID\" TEXT," + // 8: lastMsgId
                    "\"AVATAR_URL\" TEXT," + // 9: avatarURL
                    "\"IDENTITY_TYPE\" TEXT," + // 10: identityType
                    "\"CVS_TYPE\" TEXT," + // 11: cvsType
                    "\"ENTITY_TYPE\" TEXT," + // 12: entityType
                    "\"SPELLS\" TEXT," + // 13: spells
                    "\"PING_YIN\" TEXT," + // 14: pingYin
                    "\"EXT_MAP\" TEXT," + // 15: extMap
                    "\"PROFILE_EXT_MAP\" TEXT," + // 16: profileExtMap
                    "\"GROUP_EXT_MAP\" TEXT);"); // 17: groupExtMap
            // A second row with the same non-null CONV_CODE violates this unique index, so each
            // conversation code maps to at most one row. In SQLite, rows whose CONV_CODE is NULL
            // do not conflict with each other.
            db.execSQL("CREATE UNIQUE INDEX " + constraint + "convCode_index ON \"conversationViewMap\"" +
                    " (\"CONV_CODE\" ASC);");
            
        }

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifExists)});

        } else {

            // For example, ifExists=true produces DROP TABLE IF EXISTS "conversationViewMap".
            // SQLite removes convCode_index together with the table.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversationViewMap\"";
            db.execSQL(sql);

        }

    }

    /**
     * Binds one entity into a prepared statement whose 1-based slot numbers are the property
     * ordinal plus one, such as CONV_CODE ordinal 1 into slot 2.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ConversationViewMapPo entity) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/datasdk/orm/model/ConversationViewMapPo;)V", new Object[]{this, stmt, entity});

        } else {

            // Statements are reused across entities, so every slot is reset to NULL first. A null
            // field then skips its bind and leaves NULL in the slot, rather than the previous
            // entity's value.
            stmt.clearBindings();
 
            Long id = entity.getId();

            if (null != id) {

                // A null id leaves slot 1 NULL, which on insert lets SQLite choose the row id;
                // updateKeyAfterInsert later copies that id back.
                stmt.bindLong(1, id);

            }
 
            String convCode = entity.getConvCode();

            if (null != convCode) {

                stmt.bindString(2, convCode);

            }
 
            String conversationName = entity.getConversationName();

            if (null != conversationName) {

                stmt.bindString(3, conversationName);

            }
 
            String targetType = entity.getTargetType();

            if (null != targetType) {

                stmt.bindString(4, targetType);

            }
 
            String targetId = entity.getTargetId();

            if (null != targetId) {

                stmt.bindString(5, targetId);

            }
 
            String bizType = entity.getBizType();

            if (null != bizType) {

                stmt.bindString(6, bizType);

            }
 
            String searchTag = entity.getSearchTag();

            if (null != searchTag) {

                stmt.bindString(7, searchTag);

            }
 
            // The getter returns a primitive, so this slot is always bound, which the NOT NULL
            // column requires.
            stmt.bindLong(8, entity.getLastMessageTime());
 
            String lastMsgId = entity.getLastMsgId();

            if (null != lastMsgId) {

                stmt.bindString(9, lastMsgId);

            }
 
            String avatarURL = entity.getAvatarURL();

            if (null != avatarURL) {

                stmt.bindString(10, avatarURL);

            }
 
            String identityType = entity.getIdentityType();

            if (null != identityType) {

                stmt.bindString(11, identityType);

            }
 
            String cvsType = entity.getCvsType();

            if (null != cvsType) {

                stmt.bindString(12, cvsType);

            }
 
            String entityType = entity.getEntityType();

            if (null != entityType) {

                stmt.bindString(13, entityType);

            }
 
            String spells = entity.getSpells();

            if (null != spells) {

                stmt.bindString(14, spells);

            }
 
            String pingYin = entity.getPingYin();

            if (null != pingYin) {

                stmt.bindString(15, pingYin);

            }
 
            Map<String, Object> extMap = entity.getExtMap();

            if (null != extMap) {

                // A null map leaves the column NULL. An empty map is still converted and bound, so
                // on reading it comes back as whatever MapConvert makes of that string, not as
                // null.
                stmt.bindString(16, extMapConverter.convertToDatabaseValue(extMap));

            }
 
            Map<String, String> profileExtMap = entity.getProfileExtMap();

            if (null != profileExtMap) {

                stmt.bindString(17, profileExtMapConverter.convertToDatabaseValue(profileExtMap));

            }
 
            Map<String, String> groupExtMap = entity.getGroupExtMap();

            if (null != groupExtMap) {

                stmt.bindString(18, groupExtMapConverter.convertToDatabaseValue(groupExtMap));

            }

        }

    }
    /**
     * Same slot-by-slot binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. Both overloads must stay identical, or rows written through the two paths
     * would differ.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ConversationViewMapPo entity) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/datasdk/orm/model/ConversationViewMapPo;)V", new Object[]{this, stmt, entity});

        } else {

            stmt.clearBindings();

            Long id = entity.getId();

            if (null != id) {

                stmt.bindLong(1, id);

            }

            String convCode = entity.getConvCode();

            if (null != convCode) {

                stmt.bindString(2, convCode);

            }

            String conversationName = entity.getConversationName();

            if (null != conversationName) {

                stmt.bindString(3, conversationName);

            }

            String targetType = entity.getTargetType();

            if (null != targetType) {

                stmt.bindString(4, targetType);

            }

            String targetId = entity.getTargetId();

            if (null != targetId) {

                stmt.bindString(5, targetId);

            }

            String bizType = entity.getBizType();

            if (null != bizType) {

                stmt.bindString(6, bizType);

            }

            String searchTag = entity.getSearchTag();

            if (null != searchTag) {

                stmt.bindString(7, searchTag);

            }

            stmt.bindLong(8, entity.getLastMessageTime());

            String lastMsgId = entity.getLastMsgId();

            if (null != lastMsgId) {

                stmt.bindString(9, lastMsgId);

            }

            String avatarURL = entity.getAvatarURL();

            if (null != avatarURL) {

                stmt.bindString(10, avatarURL);

            }

            String identityType = entity.getIdentityType();

            if (null != identityType) {

                stmt.bindString(11, identityType);

            }

            String cvsType = entity.getCvsType();

            if (null != cvsType) {

                stmt.bindString(12, cvsType);

            }

            String entityType = entity.getEntityType();

            if (null != entityType) {

                stmt.bindString(13, entityType);

            }

            String spells = entity.getSpells();

            if (null != spells) {

                stmt.bindString(14, spells);

            }

            String pingYin = entity.getPingYin();

            if (null != pingYin) {

                stmt.bindString(15, pingYin);

            }

            Map<String, Object> extMap = entity.getExtMap();

            if (null != extMap) {

                stmt.bindString(16, extMapConverter.convertToDatabaseValue(extMap));

            }

            Map<String, String> profileExtMap = entity.getProfileExtMap();

            if (null != profileExtMap) {

                stmt.bindString(17, profileExtMapConverter.convertToDatabaseValue(profileExtMap));

            }

            Map<String, String> groupExtMap = entity.getGroupExtMap();

            if (null != groupExtMap) {

                stmt.bindString(18, groupExtMapConverter.convertToDatabaseValue(groupExtMap));

            }

        }

    }
    /**
     * offset is the cursor index of this entity's first column, so the key sits at offset+0. A
     * NULL column yields null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            return (Long) ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)});

        } else {

            return cursor.isNull(offset)? null: cursor.getLong(offset);

        }

    }
        
    /**
     * Builds a new entity with the all-arguments constructor, whose parameter order must match the
     * column order. For example, with offset 3, because three other columns precede this entity in
     * a joined query, lastMessageTime is read from cursor column 10.
     */
    @Override
    public ConversationViewMapPo readEntity(Cursor cursor, int offset) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            return (ConversationViewMapPo) ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/datasdk/orm/model/ConversationViewMapPo;", new Object[]{this, cursor, new Integer(offset)});

        } else {

            // Each nullable column is tested with isNull first, so an SQL NULL becomes a Java
            // null. Column offset+7 has no such test because LAST_MESSAGE_TIME is NOT NULL.
            ConversationViewMapPo entity = new ConversationViewMapPo (
            cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1)? null: cursor.getString(offset + 1), // convCode
            cursor.isNull(offset + 2)? null: cursor.getString(offset + 2), // conversationName
            cursor.isNull(offset + 3)? null: cursor.getString(offset + 3), // targetType
            cursor.isNull(offset + 4)? null: cursor.getString(offset + 4), // targetId
            cursor.isNull(offset + 5)? null: cursor.getString(offset + 5), // bizType
            cursor.isNull(offset + 6)? null: cursor.getString(offset + 6), // searchTag
            cursor.getLong(offset + 7), // lastMessageTime
            cursor.isNull(offset + 8)? null: cursor.getString(offset + 8), // lastMsgId
            cursor.isNull(offset + 9)? null: cursor.getString(offset + 9), // avatarURL
            cursor.isNull(offset + 10)? null: cursor.getString(offset + 10), // identityType
            cursor.isNull(offset + 11)? null: cursor.getString(offset + 11), // cvsType
            cursor.isNull(offset + 12)? null: cursor.getString(offset + 12), // entityType
            cursor.isNull(offset + 13)? null: cursor.getString(offset + 13), // spells
            cursor.isNull(offset + 14)? null: cursor.getString(offset + 14), // pingYin
            cursor.isNull(offset + 15)? null: extMapConverter.convertToEntityProperty(cursor.getString(offset + 15)), // extMap
            cursor.isNull(offset + 16)? null: profileExtMapConverter.convertToEntityProperty(cursor.getString(offset + 16)), // profileExtMap
            cursor.isNull(offset + 17)? null: groupExtMapConverter.convertToEntityProperty(cursor.getString(offset + 17)) // groupExtMap
            );

            return entity;

        }

    }
     
    /**
     * Refills an existing entity in place, with the same column-to-field mapping as the
     * constructing variant. Every setter runs, so a NULL column overwrites any earlier value with
     * null.
     */
    @Override
    public void readEntity(Cursor cursor, ConversationViewMapPo entity, int offset) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/datasdk/orm/model/ConversationViewMapPo;I)V", new Object[]{this, cursor, entity, new Integer(offset)});

        } else {

            entity.setId(cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0));
            entity.setConvCode(cursor.isNull(offset + 1)? null: cursor.getString(offset + 1));
            entity.setConversationName(cursor.isNull(offset + 2)? null: cursor.getString(offset + 2));
            entity.setTargetType(cursor.isNull(offset + 3)? null: cursor.getString(offset + 3));
            entity.setTargetId(cursor.isNull(offset + 4)? null: cursor.getString(offset + 4));
            entity.setBizType(cursor.isNull(offset + 5)? null: cursor.getString(offset + 5));
            entity.setSearchTag(cursor.isNull(offset + 6)? null: cursor.getString(offset + 6));
            // No isNull test is needed because the column is NOT NULL, matching the unconditional
            // bind in bindValues.
            entity.setLastMessageTime(cursor.getLong(offset + 7));
            entity.setLastMsgId(cursor.isNull(offset + 8)? null: cursor.getString(offset + 8));
            entity.setAvatarURL(cursor.isNull(offset + 9)? null: cursor.getString(offset + 9));
            entity.setIdentityType(cursor.isNull(offset + 10)? null: cursor.getString(offset + 10));
            entity.setCvsType(cursor.isNull(offset + 11)? null: cursor.getString(offset + 11));
            entity.setEntityType(cursor.isNull(offset + 12)? null: cursor.getString(offset + 12));
            entity.setSpells(cursor.isNull(offset + 13)? null: cursor.getString(offset + 13));
            entity.setPingYin(cursor.isNull(offset + 14)? null: cursor.getString(offset + 14));
            // A NULL column gives a null map, not an empty one. Stored TEXT is parsed by the same
            // converter instance type that serialized it in bindValues.
            entity.setExtMap(cursor.isNull(offset + 15)? null: extMapConverter.convertToEntityProperty(cursor.getString(offset + 15)));
            entity.setProfileExtMap(cursor.isNull(offset + 16)? null: profileExtMapConverter.convertToEntityProperty(cursor.getString(offset + 16)));
            entity.setGroupExtMap(cursor.isNull(offset + 17)? null: groupExtMapConverter.convertToEntityProperty(cursor.getString(offset + 17)));

        }

     }
    
    /**
     * Receives the row id SQLite assigned on insert. It stores that id in the entity, so later
     * updates or deletes of the same object find the row, and returns it as the key. For example,
     * inserting an entity with a null id that gets rowId 42 leaves getId() returning 42.
     */
    @Override
    public final Long updateKeyAfterInsert(ConversationViewMapPo entity, long rowId) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            return (Long) ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/datasdk/orm/model/ConversationViewMapPo;J)Ljava/lang/Long;", new Object[]{this, entity, new Long(rowId)});

        } else {

            entity.setId(rowId);
            return rowId;

        }

    }
    
    /**
     * A null entity yields a null key instead of an exception; otherwise the key is whatever id
     * the entity currently holds.
     */
    @Override
    public Long getKey(ConversationViewMapPo entity) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            return (Long) ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/datasdk/orm/model/ConversationViewMapPo;)Ljava/lang/Long;", new Object[]{this, entity});

        } else {

            if (entity != null) {

                return entity.getId();

            } else {

                return null;

            }

        }

    }

    /**
     * Becomes true once the entity has an id, whether the caller set it or updateKeyAfterInsert
     * stored it after an insert.
     */
    @Override
    public boolean hasKey(ConversationViewMapPo entity) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            return (Boolean) ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/datasdk/orm/model/ConversationViewMapPo;)Z", new Object[]{this, entity});

        } else {

            return entity.getId() != null;

        }

    }

    /**
     * Returning true allows update operations on this entity type.
     */
    @Override
    public final boolean isEntityUpdateable() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            return (Boolean) ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this});

        } else {

            return true;

        }

    }

}
