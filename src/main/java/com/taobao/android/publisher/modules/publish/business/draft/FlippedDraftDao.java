/*
 * Maps draft beans to and from rows of the logged-in user's draft table, reaching the database
 * only through the DraftDatabase singleton. Writes go from the bean to toContentValues, which
 * stores simple fields as columns, stores lists and the group as JSON text, and puts further
 * fields into a JSON map in the extra column. Reads go from rawQuery to readCursor, which reverses
 * those steps, and then to closeCursor. Every query is scoped by the biz_code column, and the
 * table name is recomputed from the current login on each call. DraftDbHelper and DraftDatabase
 * also use the DDL builders here to create and migrate the table.
 */
package com.taobao.android.publisher.modules.publish.business.draft;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.StyleTemplateModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.publish.cricle.GroupInfo;
import com.taobao.android.publisher.modules.publish.good.GoodBean;
import com.taobao.login4android.Login;
import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.PublishLog;

public class FlippedDraftDao {
    public static transient volatile IpChange $ipChange;
    /**
     * Column names, together with the keys used inside the JSON map stored in extra. Those keys
     * (post_id, content_meta, encode_content, video, post_type, style_template, draft_type) are
     * not columns of their own.
     */
    public static final String K_BIZ_CODE = "biz_code";
    public static final String K_CONTENT_META = "content_meta";
    public static final String K_DRAFT_TYPE = "draft_type";
    public static final String K_ENCODE_CONTENT = "encode_content";
    public static final String K_EXTRA = "extra";
    public static final String K_GOOD_LIST = "good_list";
    public static final String K_GROUP = "group_info";
    public static final String K_IMAGES = "images";
    public static final String K_POST_ID = "post_id";
    public static final String K_POST_TYPE = "post_type";
    public static final String K_STYLE_TEMPLATE = "style_template";
    public static final String K_TAG_LIST = "tag_list";
    public static final String K_TEXT_CONTENT = "content";
    public static final String K_TOPIC_LABEL_ID = "topic_label_id";
    public static final String K_TOPIC_NAME = "topic_name";
    public static final String K_UPDATE_TIME = "update_time";
    public static final String K_VIDEO = "video";
    /**
     * Base table name. getTableName appends the user id, and DraftDbHelper.onUpgrade renames a
     * table of this exact name.
     */
    public static final String TABLE = "flipped_draft";
    public static final String _ID = "_id";
    /**
     * Used as the log tag in readCursor and, in DraftDbHelper.onUpgrade, as the biz_code whose
     * rows are deleted. It is static and mutable, so any change affects both uses.
     */
    public static String logTag = "ihome";

    public static class DaoHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created when DaoHolder is first initialized. The field is public and not final, so code
         * elsewhere could replace it.
         */
        public static FlippedDraftDao instance = new FlippedDraftDao();
    }

    /**
     * Yields CREATE TABLE IF NOT EXISTS for the current user's table with eleven columns. As an
     * INTEGER PRIMARY KEY, _id gets its value assigned by SQLite. Every other column is TEXT,
     * update_time included, so findByBizCode sorts by text, which matches numeric order only when
     * the values have the same number of digits.
     */
    public String getCreateTableSql() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(getTableName());
        sb.append(" (");
        sb.append("_id");
        sb.append(" INTEGER PRIMARY KEY,");
        sb.append("topic_label_id");
        sb.append(" TEXT,");
        sb.append("topic_name");
        sb.append(" TEXT,");
        sb.append("content");
        sb.append(" TEXT,");
        sb.append("update_time");
        sb.append(" TEXT,");
        sb.append("images");
        sb.append(" TEXT,");
        sb.append(K_BIZ_CODE);
        sb.append(" TEXT,");
        sb.append(K_EXTRA);
        sb.append(" TEXT,");
        sb.append(K_TAG_LIST);
        sb.append(" TEXT,");
        sb.append(K_GOOD_LIST);
        sb.append(" TEXT,");
        sb.append(K_GROUP);
        sb.append(" TEXT)");
        return sb.toString();
    }

    /**
     * Targets whatever getTableName returns at call time and adds one nullable TEXT column. SQLite
     * rejects the statement if that column already exists.
     */
    public String getAddExtraColumnSql() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Alter table ");
        sb.append(getTableName());
        sb.append(" add column ");
        sb.append(K_EXTRA);
        sb.append(" TEXT ");
        return sb.toString();
    }

    /**
     * Same shape as getAddExtraColumnSql. onUpgrade runs this and the next two builders in order
     * on an existing table.
     */
    public String getAddTagListColumnSql() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Alter table ");
        sb.append(getTableName());
        sb.append(" add column ");
        sb.append(K_TAG_LIST);
        sb.append(" TEXT ");
        return sb.toString();
    }

    public String getAddGoodListColumnSql() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Alter table ");
        sb.append(getTableName());
        sb.append(" add column ");
        sb.append(K_GOOD_LIST);
        sb.append(" TEXT ");
        return sb.toString();
    }

    public String getAddGroupInfoColumnSql() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Alter table ");
        sb.append(getTableName());
        sb.append(" add column ");
        sb.append(K_GROUP);
        sb.append(" TEXT ");
        return sb.toString();
    }

    public static FlippedDraftDao getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FlippedDraftDao) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/modules/publish/business/draft/b;", new Object[0]);
        }
        return DaoHolder.instance;
    }

    /**
     * Writes one new row under bizCode and stores the resulting row id back into the bean's _id,
     * so the bean can later be passed to update. On failure _id becomes -1 and false is returned.
     */
    public boolean insert(String bizCode, TMFlippedDraftBean tMFlippedDraftBean) {
        IpChange ipChange = $ipChange;
        boolean inserted = true;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/publisher/modules/publish/business/draft/TMFlippedDraftBean;)Z", new Object[]{this, bizCode, tMFlippedDraftBean})).booleanValue();
        }
        ContentValues contentValues = toContentValues(bizCode, tMFlippedDraftBean);
        long insert = DraftDatabase.getInstance().insert(getTableName(), contentValues);
        tMFlippedDraftBean._id = insert;
        if (insert < 0) {
            inserted = false;
        }
        return inserted;
    }

    /**
     * Matches on both _id and biz_code, so a bean stored under a different code changes nothing
     * and false is returned. Every mapped column is rewritten, so fields that are now null or
     * empty overwrite the stored values.
     */
    public boolean update(String bizCode, TMFlippedDraftBean tMFlippedDraftBean) {
        IpChange ipChange = $ipChange;
        boolean updated = false;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/android/publisher/modules/publish/business/draft/TMFlippedDraftBean;)Z", new Object[]{this, bizCode, tMFlippedDraftBean})).booleanValue();
        }
        ContentValues contentValues = toContentValues(bizCode, tMFlippedDraftBean);
        DraftDatabase instance = DraftDatabase.getInstance();
        String tableName = getTableName();
        StringBuilder sb = new StringBuilder();
        sb.append("_id");
        sb.append(" = ? AND ");
        sb.append(K_BIZ_CODE);
        sb.append(" = ?");
        if (instance.update(tableName, contentValues, sb.toString(), new String[]{String.valueOf(tMFlippedDraftBean._id), bizCode}) > 0) {
            updated = true;
        }
        return updated;
    }

    /**
     * Returns all rows of that code, newest update_time first, and an empty list when none match.
     * On a read error, readCursor returns the rows read so far.
     */
    public List<TMFlippedDraftBean> findByBizCode(String bizCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, bizCode});
        }
        DraftDatabase instance = DraftDatabase.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("select * from ");
        sb.append(getTableName());
        sb.append(" where ");
        sb.append(K_BIZ_CODE);
        sb.append(" = ?");
        sb.append("order by ");
        sb.append("update_time");
        sb.append(" desc");
        Cursor rawQuery = instance.rawQuery(sb.toString(), new String[]{bizCode});
        List<TMFlippedDraftBean> readCursor = readCursor(rawQuery);
        closeCursor(rawQuery);
        return readCursor;
    }

    /**
     * The drafts stored under the biz name, newest first, from offset and at most limit of them
     * (-1: all). A row keeps one code, so the model code is the biz name's.
     */
    public ArrayList<TMFlippedDraftBean> queryByDraftId(String bizName, String modelCode, int offset, int limit) {
        List<TMFlippedDraftBean> all = findByBizCode(bizName);
        // Example with 5 drafts: offset 2 and limit 2 give from 2 and to 4, the third and fourth
        // newest. Offset 9 clamps to 5 and yields an empty list. Limit -1 keeps everything from
        // the offset onward.
        int from = offset < 0 ? 0 : Math.min(offset, all.size());
        int to = limit < 0 ? all.size() : Math.min(all.size(), from + limit);
        // subList is only a view of the fetched list, so it is copied into a new ArrayList that
        // does not share storage with it.
        return new ArrayList<>(all.subList(from, to));
    }

    /** The draft of that id stored under the code, or null. */
    public TMFlippedDraftBean queryById(String bizCode, long id) {
        // The id is passed as its decimal text, because findByBizCodeAndId binds all its arguments
        // as strings.
        return findByBizCodeAndId(bizCode, String.valueOf(id));
    }

    /**
     * Returns the first row matching both the code and the id, or null. Since _id is the primary
     * key, at most one row can match.
     */
    public TMFlippedDraftBean findByBizCodeAndId(String bizCode, String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TMFlippedDraftBean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/android/publisher/modules/publish/business/draft/TMFlippedDraftBean;", new Object[]{this, bizCode, id});
        }
        DraftDatabase instance = DraftDatabase.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("select * from ");
        sb.append(getTableName());
        sb.append(" where ");
        sb.append(K_BIZ_CODE);
        sb.append(" = ? AND ");
        sb.append("_id");
        sb.append(" = ? ");
        Cursor rawQuery = instance.rawQuery(sb.toString(), new String[]{bizCode, id});
        List<TMFlippedDraftBean> readCursor = readCursor(rawQuery);
        closeCursor(rawQuery);
        TMFlippedDraftBean tMFlippedDraftBean = null;
        if (readCursor.size() > 0) {
            tMFlippedDraftBean = readCursor.get(0);
        }
        return tMFlippedDraftBean;
    }

    /**
     * bizCode is the biz code and ids the ids. Returns the number of rows deleted. ids needs at
     * least one id: with an empty array the char array length is -1, which throws.
     */
    public int deleteByIds(String bizCode, String[] ids) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/String;)I", new Object[]{this, bizCode, ids})).intValue();
        }
        // Slot 0 holds bizCode for the first placeholder, and the ids follow in order. For
        // example, bizCode c and ids {7, 9} give {c, 7, 9}.
        String[] args = new String[(ids.length + 1)];
        args[0] = bizCode;
        int i = 0;
        for (String id : ids) {
            args[i + 1] = id;
            i++;
        }
        DraftDatabase instance = DraftDatabase.getInstance();
        String tableName = getTableName();
        StringBuilder sb = new StringBuilder();
        sb.append(K_BIZ_CODE);
        sb.append(" = ? AND ");
        // _id is cast to text so that the string arguments compare by text against the integer
        // key.
        sb.append("CAST(");
        sb.append("_id");
        sb.append(" AS TEXT)");
        sb.append(" IN (");
        // one "?" placeholder per id
        sb.append(new String(new char[(ids.length - 1)]).replace("\0", "?,"));
        // For two ids the char array has length 1. Its single \0 becomes "?,", and this closing
        // "?)" completes IN (?,?).
        sb.append("?)");
        return instance.delete(tableName, sb.toString(), args);
    }

    /**
     * Deletes every row of that code and reports true whatever the count. String.valueOf turns a
     * null code into the text null, so a null code matches only rows stored with that text.
     */
    public boolean deleteByBizCode(String bizCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, bizCode})).booleanValue();
        }
        DraftDatabase instance = DraftDatabase.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(K_BIZ_CODE);
        sb.append(" = ?");
        instance.delete(getTableName(), sb.toString(), new String[]{String.valueOf(bizCode)});
        return true;
    }

    /**
     * Builds the column values for insert and update. _id is not included, so SQLite assigns it on
     * insert, and update keeps the existing one.
     */
    private ContentValues toContentValues(String bizCode, TMFlippedDraftBean tMFlippedDraftBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ContentValues) ipChange.ipc$dispatch("c.(Ljava/lang/String;Lcom/taobao/android/publisher/modules/publish/business/draft/TMFlippedDraftBean;)Landroid/content/ContentValues;", new Object[]{this, bizCode, tMFlippedDraftBean});
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(K_BIZ_CODE, bizCode);
        contentValues.put("topic_label_id", tMFlippedDraftBean.mTopicLabelId);
        contentValues.put("topic_name", tMFlippedDraftBean.mTopicName);
        contentValues.put("content", tMFlippedDraftBean.mText);
        contentValues.put("update_time", tMFlippedDraftBean.mUpdateTime);
        // Null and empty lists both become an empty string, which readCursor turns back into null.
        // So an empty list does not survive a save and reload.
        contentValues.put("images", serializePics(tMFlippedDraftBean.mPicList));
        contentValues.put(K_TAG_LIST, serializeList(tMFlippedDraftBean.tagList));
        contentValues.put(K_GOOD_LIST, serializeList(tMFlippedDraftBean.goodList));
        contentValues.put(K_GROUP, serializeObject(tMFlippedDraftBean.groupInfo));
        // Fields without a column of their own go into this map, which is saved as one JSON object
        // in extra. post_id and draft_type are always passed to ValueUtil.putValue; the other keys
        // only when the bean has a value.
        HashMap extraMap = new HashMap();
        ValueUtil.putValue(extraMap, "post_id", tMFlippedDraftBean.mPostId);
        if (tMFlippedDraftBean.mContentMeta != null) {
            ValueUtil.putValue(extraMap, "content_meta", tMFlippedDraftBean.mContentMeta.toJSONString());
        }
        if (tMFlippedDraftBean.mEncodeText != null) {
            ValueUtil.putValue(extraMap, "encode_content", tMFlippedDraftBean.mEncodeText);
        }
        if (tMFlippedDraftBean.mVideo != null) {
            // Content meta, video and style template are stored as JSON strings nested inside the
            // extra JSON, which is why readCursor parses each of them a second time.
            ValueUtil.putValue(extraMap, "video", JSON.toJSON(tMFlippedDraftBean.mVideo).toString());
        }
        // An empty post type is left out, so on reload mPostType keeps the value a new bean starts
        // with.
        if (!TextUtils.isEmpty(tMFlippedDraftBean.mPostType)) {
            ValueUtil.putValue(extraMap, "post_type", tMFlippedDraftBean.mPostType);
        }
        if (tMFlippedDraftBean.styleTemplateModel != null) {
            ValueUtil.putValue(extraMap, K_STYLE_TEMPLATE, JSON.toJSON(tMFlippedDraftBean.styleTemplateModel).toString());
        }
        ValueUtil.putValue(extraMap, "draft_type", tMFlippedDraftBean.mSaveType);
        contentValues.put(K_EXTRA, JSON.toJSONString(extraMap));
        return contentValues;
    }

    private String serializePics(List<? extends UgcPic> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/lang/String;", new Object[]{this, list});
        } else if (list == null || list.isEmpty()) {
            return "";
        } else {
            return JSON.toJSONString(list);
        }
    }

    private String serializeList(List list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/util/List;)Ljava/lang/String;", new Object[]{this, list});
        } else if (list == null || list.isEmpty()) {
            return "";
        } else {
            return JSON.toJSONString(list);
        }
    }

    /**
     * A null group becomes empty text, which readCursor maps back to a null groupInfo.
     */
    private String serializeObject(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, value});
        } else if (value == null) {
            return "";
        } else {
            return JSON.toJSONString(value);
        }
    }

    /**
     * Empty or null text gives null rather than an empty list, mirroring serializePics, which
     * writes empty text for a null or empty list.
     */
    private ArrayList<UgcPic> parsePics(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ArrayList) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{this, json});
        } else if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return (ArrayList) JSON.parseArray(json, UgcPic.class);
        }
    }

    private ArrayList<PostTag> parseTags(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ArrayList) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{this, json});
        } else if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return (ArrayList) JSON.parseArray(json, PostTag.class);
        }
    }

    private ArrayList<GoodBean> parseGoods(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ArrayList) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{this, json});
        } else if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return (ArrayList) JSON.parseArray(json, GoodBean.class);
        }
    }

    /**
     * Reads columns by name, so their order in the table does not matter, and consumes the cursor
     * from its current position to the end. Any throwable, such as malformed JSON in one column,
     * stops the reading and is logged. The rows built before it are still returned.
     */
    private List<TMFlippedDraftBean> readCursor(Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("a.(Landroid/database/Cursor;)Ljava/util/List;", new Object[]{this, cursor});
        }
        ArrayList beans = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                TMFlippedDraftBean tMFlippedDraftBean = new TMFlippedDraftBean();
                tMFlippedDraftBean._id = cursor.getLong(cursor.getColumnIndex("_id"));
                // The stored code is read back into mBizName.
                tMFlippedDraftBean.mBizName = cursor.getString(cursor.getColumnIndex(K_BIZ_CODE));
                tMFlippedDraftBean.mTopicLabelId = cursor.getString(cursor.getColumnIndex("topic_label_id"));
                tMFlippedDraftBean.mTopicName = cursor.getString(cursor.getColumnIndex("topic_name"));
                tMFlippedDraftBean.mText = cursor.getString(cursor.getColumnIndex("content"));
                tMFlippedDraftBean.mUpdateTime = cursor.getString(cursor.getColumnIndex("update_time"));
                String string = cursor.getString(cursor.getColumnIndex("images"));
                if (TextUtils.isEmpty(string)) {
                    tMFlippedDraftBean.mPicList = null;
                } else {
                    tMFlippedDraftBean.mPicList = parsePics(string);
                }
                String string2 = cursor.getString(cursor.getColumnIndex(K_TAG_LIST));
                if (TextUtils.isEmpty(string2)) {
                    tMFlippedDraftBean.tagList = null;
                } else {
                    tMFlippedDraftBean.tagList = parseTags(string2);
                }
                String string3 = cursor.getString(cursor.getColumnIndex(K_GOOD_LIST));
                if (TextUtils.isEmpty(string3)) {
                    tMFlippedDraftBean.goodList = null;
                } else {
                    tMFlippedDraftBean.goodList = parseGoods(string3);
                }
                String string4 = cursor.getString(cursor.getColumnIndex(K_GROUP));
                if (TextUtils.isEmpty(string4)) {
                    tMFlippedDraftBean.groupInfo = null;
                } else {
                    tMFlippedDraftBean.groupInfo = JSON.parseObject(string4, GroupInfo.class);
                }
                String string5 = cursor.getString(cursor.getColumnIndex(K_EXTRA));
                // When extra is null or parses to null, the extra-only fields keep the values a
                // new bean starts with.
                HashMap extraMap = JSON.parseObject(string5, HashMap.class);
                if (extraMap != null) {
                    if (extraMap.containsKey("post_id")) {
                        tMFlippedDraftBean.mPostId = (String) extraMap.get("post_id");
                    }
                    if (extraMap.containsKey("draft_type")) {
                        tMFlippedDraftBean.mSaveType = (String) extraMap.get("draft_type");
                    }
                    if (extraMap.containsKey("content_meta")) {
                        tMFlippedDraftBean.mContentMeta = JSONObject.parseObject((String) extraMap.get("content_meta"));
                    }
                    if (extraMap.containsKey("encode_content")) {
                        tMFlippedDraftBean.mEncodeText = (String) extraMap.get("encode_content");
                    }
                    if (extraMap.containsKey("video")) {
                        tMFlippedDraftBean.mVideo = JSONObject.parseObject((String) extraMap.get("video"), UgcVideo.class);
                    }
                    if (extraMap.containsKey("post_type")) {
                        tMFlippedDraftBean.mPostType = (String) extraMap.get("post_type");
                    }
                    if (extraMap.containsKey(K_STYLE_TEMPLATE)) {
                        tMFlippedDraftBean.styleTemplateModel = JSONObject.parseObject((String) extraMap.get(K_STYLE_TEMPLATE), StyleTemplateModel.class);
                    }
                }
                beans.add(tMFlippedDraftBean);
            }
        } catch (Throwable th) {
            PublishLog.error(logTag, "readCursor ERROR" + Log.getStackTraceString(th));
        }
        return beans;
    }

    public static String getTableName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[0]);
        }
        // Example: user id 42 gives flipped_draft_42, while an empty or null id gives plain
        // flipped_draft. Drafts are thus kept apart per logged-in account.
        String userId = Login.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return TABLE;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TABLE);
        sb.append("_");
        sb.append(userId);
        return sb.toString();
    }

    /**
     * Errors from close are printed and swallowed, so a failing close does not lose the rows
     * already read.
     */
    private void closeCursor(Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/database/Cursor;)V", new Object[]{this, cursor});
            return;
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
