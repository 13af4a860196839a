package com.taobao.message.datasdk.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.datasdk.orm.convert.MapConvert;
import com.taobao.message.datasdk.orm.model.MessagePO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "message". MessageTableHelper creates it under this name, renames it per
 * identifier and adds its indexes; MessageExtPODao reads and writes the renamed table.
 */
public class MessagePODao extends AbstractDao<MessagePO, Long> {

    public static final String TABLENAME = "message";

    private final MapConvert localDataConverter = new MapConvert();
    private final MapConvert extInfoConverter = new MapConvert();

    /**
     * Properties of entity MessagePO, in column order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgID = new Property(1, String.class, "msgID", false, "MSG_ID");
        public final static Property ClientID = new Property(2, String.class, "clientID", false, "CLIENT_ID");
        public final static Property MsgTime = new Property(3, long.class, "msgTime", false, "MSG_TIME");
        public final static Property ModifyTime = new Property(4, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property SortedTime = new Property(5, long.class, "sortedTime", false, "SORTED_TIME");
        public final static Property SenderId = new Property(6, String.class, "senderId", false, "SENDER_ID");
        public final static Property SenderType = new Property(7, String.class, "senderType", false, "SENDER_TYPE");
        public final static Property ReceiverId = new Property(8, String.class, "receiverId", false, "RECEIVER_ID");
        public final static Property ReceiverType = new Property(9, String.class, "receiverType", false, "RECEIVER_TYPE");
        public final static Property ConvTargetId = new Property(10, String.class, "convTargetId", false, "CONV_TARGET_ID");
        public final static Property ConvTargetType = new Property(11, String.class, "convTargetType", false, "CONV_TARGET_TYPE");
        public final static Property ConvTargetEntityType = new Property(12, String.class, "convTargetEntityType", false, "CONV_TARGET_ENTITY_TYPE");
        public final static Property ConvTargetCvsType = new Property(13, int.class, "convTargetCvsType", false, "CONV_TARGET_CVS_TYPE");
        public final static Property ConvCode = new Property(14, String.class, "convCode", false, "CONV_CODE");
        public final static Property MsgData = new Property(15, String.class, "msgData", false, "MSG_DATA");
        public final static Property MsgType = new Property(16, int.class, "msgType", false, "MSG_TYPE");
        public final static Property ReadStatus = new Property(17, int.class, "readStatus", false, "READ_STATUS");
        public final static Property UnReadcount = new Property(18, int.class, "unReadcount", false, "UN_READCOUNT");
        public final static Property DeleteStatus = new Property(19, int.class, "deleteStatus", false, "DELETE_STATUS");
        public final static Property SendStatus = new Property(20, int.class, "sendStatus", false, "SEND_STATUS");
        public final static Property Tag = new Property(21, String.class, "tag", false, "TAG");
        public final static Property SearchTag = new Property(22, String.class, "searchTag", false, "SEARCH_TAG");
        public final static Property SearchText = new Property(23, String.class, "searchText", false, "SEARCH_TEXT");
        public final static Property Summary = new Property(24, String.class, "summary", false, "SUMMARY");
        public final static Property ColumnType = new Property(25, String.class, "columnType", false, "COLUMN_TYPE");
        public final static Property LocalData = new Property(26, String.class, "localData", false, "LOCAL_DATA");
        public final static Property ExtInfo = new Property(27, String.class, "extInfo", false, "EXT_INFO");
    }

    public MessagePODao(DaoConfig config) {
        super(config);
    }

    public MessagePODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT NOT NULL ," + // 1: msgID
                "\"CLIENT_ID\" TEXT," + // 2: clientID
                "\"MSG_TIME\" INTEGER NOT NULL ," + // 3: msgTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 4: modifyTime
                "\"SORTED_TIME\" INTEGER NOT NULL ," + // 5: sortedTime
                "\"SENDER_ID\" TEXT," + // 6: senderId
                "\"SENDER_TYPE\" TEXT," + // 7: senderType
                "\"RECEIVER_ID\" TEXT," + // 8: receiverId
                "\"RECEIVER_TYPE\" TEXT," + // 9: receiverType
                "\"CONV_TARGET_ID\" TEXT," + // 10: convTargetId
                "\"CONV_TARGET_TYPE\" TEXT," + // 11: convTargetType
                "\"CONV_TARGET_ENTITY_TYPE\" TEXT," + // 12: convTargetEntityType
                "\"CONV_TARGET_CVS_TYPE\" INTEGER NOT NULL ," + // 13: convTargetCvsType
                "\"CONV_CODE\" TEXT," + // 14: convCode
                "\"MSG_DATA\" TEXT," + // 15: msgData
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 16: msgType
                "\"READ_STATUS\" INTEGER NOT NULL ," + // 17: readStatus
                "\"UN_READCOUNT\" INTEGER NOT NULL ," + // 18: unReadcount
                "\"DELETE_STATUS\" INTEGER NOT NULL ," + // 19: deleteStatus
                "\"SEND_STATUS\" INTEGER NOT NULL ," + // 20: sendStatus
                "\"TAG\" TEXT," + // 21: tag
                "\"SEARCH_TAG\" TEXT," + // 22: searchTag
                "\"SEARCH_TEXT\" TEXT," + // 23: searchText
                "\"SUMMARY\" TEXT," + // 24: summary
                "\"COLUMN_TYPE\" TEXT," + // 25: columnType
                "\"LOCAL_DATA\" TEXT," + // 26: localData
                "\"EXT_INFO\" TEXT);"); // 27: extInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessagePO entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getMsgID());
        String clientID = entity.getClientID();
        if (clientID != null) {
            stmt.bindString(3, clientID);
        }
        stmt.bindLong(4, entity.getMsgTime());
        stmt.bindLong(5, entity.getModifyTime());
        stmt.bindLong(6, entity.getSortedTime());
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(7, senderId);
        }
        String senderType = entity.getSenderType();
        if (senderType != null) {
            stmt.bindString(8, senderType);
        }
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(9, receiverId);
        }
        String receiverType = entity.getReceiverType();
        if (receiverType != null) {
            stmt.bindString(10, receiverType);
        }
        String convTargetId = entity.getConvTargetId();
        if (convTargetId != null) {
            stmt.bindString(11, convTargetId);
        }
        String convTargetType = entity.getConvTargetType();
        if (convTargetType != null) {
            stmt.bindString(12, convTargetType);
        }
        String convTargetEntityType = entity.getConvTargetEntityType();
        if (convTargetEntityType != null) {
            stmt.bindString(13, convTargetEntityType);
        }
        stmt.bindLong(14, entity.getConvTargetCvsType());
        String convCode = entity.getConvCode();
        if (convCode != null) {
            stmt.bindString(15, convCode);
        }
        String msgData = entity.getMsgData();
        if (msgData != null) {
            stmt.bindString(16, msgData);
        }
        stmt.bindLong(17, entity.getMsgType());
        stmt.bindLong(18, entity.getReadStatus());
        stmt.bindLong(19, entity.getUnReadcount());
        stmt.bindLong(20, entity.getDeleteStatus());
        stmt.bindLong(21, entity.getSendStatus());
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(22, tag);
        }
        String searchTag = entity.getSearchTag();
        if (searchTag != null) {
            stmt.bindString(23, searchTag);
        }
        String searchText = entity.getSearchText();
        if (searchText != null) {
            stmt.bindString(24, searchText);
        }
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(25, summary);
        }
        String columnType = entity.getColumnType();
        if (columnType != null) {
            stmt.bindString(26, columnType);
        }
        Map<String, String> localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(27, localDataConverter.convertToDatabaseValue(localData));
        }
        Map<String, Object> extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(28, extInfoConverter.convertToDatabaseValue(extInfo));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessagePO entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getMsgID());
        String clientID = entity.getClientID();
        if (clientID != null) {
            stmt.bindString(3, clientID);
        }
        stmt.bindLong(4, entity.getMsgTime());
        stmt.bindLong(5, entity.getModifyTime());
        stmt.bindLong(6, entity.getSortedTime());
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(7, senderId);
        }
        String senderType = entity.getSenderType();
        if (senderType != null) {
            stmt.bindString(8, senderType);
        }
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(9, receiverId);
        }
        String receiverType = entity.getReceiverType();
        if (receiverType != null) {
            stmt.bindString(10, receiverType);
        }
        String convTargetId = entity.getConvTargetId();
        if (convTargetId != null) {
            stmt.bindString(11, convTargetId);
        }
        String convTargetType = entity.getConvTargetType();
        if (convTargetType != null) {
            stmt.bindString(12, convTargetType);
        }
        String convTargetEntityType = entity.getConvTargetEntityType();
        if (convTargetEntityType != null) {
            stmt.bindString(13, convTargetEntityType);
        }
        stmt.bindLong(14, entity.getConvTargetCvsType());
        String convCode = entity.getConvCode();
        if (convCode != null) {
            stmt.bindString(15, convCode);
        }
        String msgData = entity.getMsgData();
        if (msgData != null) {
            stmt.bindString(16, msgData);
        }
        stmt.bindLong(17, entity.getMsgType());
        stmt.bindLong(18, entity.getReadStatus());
        stmt.bindLong(19, entity.getUnReadcount());
        stmt.bindLong(20, entity.getDeleteStatus());
        stmt.bindLong(21, entity.getSendStatus());
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(22, tag);
        }
        String searchTag = entity.getSearchTag();
        if (searchTag != null) {
            stmt.bindString(23, searchTag);
        }
        String searchText = entity.getSearchText();
        if (searchText != null) {
            stmt.bindString(24, searchText);
        }
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(25, summary);
        }
        String columnType = entity.getColumnType();
        if (columnType != null) {
            stmt.bindString(26, columnType);
        }
        Map<String, String> localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(27, localDataConverter.convertToDatabaseValue(localData));
        }
        Map<String, Object> extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(28, extInfoConverter.convertToDatabaseValue(extInfo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessagePO readEntity(Cursor cursor, int offset) {
        return new MessagePO( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getLong(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.getInt(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.getInt(offset + 16),
                cursor.getInt(offset + 17),
                cursor.getInt(offset + 18),
                cursor.getInt(offset + 19),
                cursor.getInt(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.isNull(offset + 26) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 26)),
                cursor.isNull(offset + 27) ? null : extInfoConverter.convertToEntityProperty(cursor.getString(offset + 27))
        );
    }

    @Override
    public void readEntity(Cursor cursor, MessagePO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgID(cursor.getString(offset + 1));
        entity.setClientID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgTime(cursor.getLong(offset + 3));
        entity.setModifyTime(cursor.getLong(offset + 4));
        entity.setSortedTime(cursor.getLong(offset + 5));
        entity.setSenderId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSenderType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReceiverId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceiverType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setConvTargetId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setConvTargetType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setConvTargetEntityType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setConvTargetCvsType(cursor.getInt(offset + 13));
        entity.setConvCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMsgData(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMsgType(cursor.getInt(offset + 16));
        entity.setReadStatus(cursor.getInt(offset + 17));
        entity.setUnReadcount(cursor.getInt(offset + 18));
        entity.setDeleteStatus(cursor.getInt(offset + 19));
        entity.setSendStatus(cursor.getInt(offset + 20));
        entity.setTag(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSearchTag(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSearchText(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSummary(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setColumnType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLocalData(cursor.isNull(offset + 26) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setExtInfo(cursor.isNull(offset + 27) ? null : extInfoConverter.convertToEntityProperty(cursor.getString(offset + 27)));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessagePO entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessagePO entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MessagePO entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
