package com.taobao.message.datasdk.orm.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taobao.message.datasdk.kit.DataSDKGlobalConfig;
import com.taobao.message.datasdk.kit.provider.ripple.DBTypeData;
import com.taobao.message.datasdk.kit.provider.ripple.RippleDBProvider;
import com.taobao.message.datasdk.orm.db.DatabaseHelper;
import com.taobao.message.datasdk.orm.model.MessagePO;
import com.taobao.message.kit.util.Env;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagePODaoTest {

    @Test
    public void aMessageWrittenThroughTheSessionReadsBackColumnForColumn() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        DaoMaster.createAllTables(new org.greenrobot.greendao.database.StandardDatabase(db), false);
        MessagePODao dao = new DaoMaster(db).newSession().getMessagePODao();

        Map<String, Object> extInfo = new HashMap<>();
        extInfo.put("origin", "push");
        MessagePO po = new MessagePO(null, "m1", "c1", 100L, 200L, 300L, "s", "3", "r", "3", "t", "3",
                "U", 1, "conv-1", "{\"text\":\"hi\"}", 101, 0, 1, 0, 2, "tag", "st", "hello", "hi",
                "col", Collections.singletonMap("draft", "x"), extInfo);
        long rowId = dao.insert(po);
        assertEquals(Long.valueOf(rowId), po.getId());

        dao.detachAll();
        MessagePO read = dao.queryBuilder().where(MessagePODao.Properties.ConvCode.eq("conv-1")).unique();
        assertNotNull(read);
        assertEquals("m1", read.getMsgID());
        assertEquals(300L, read.getSortedTime());
        assertEquals(1, read.getConvTargetCvsType());
        assertEquals(2, read.getSendStatus());
        assertEquals("hello", read.getSearchText());
        assertEquals("x", read.getLocalData().get("draft"));
        assertEquals("push", read.getExtInfo().get("origin"));
        assertNull(dao.queryBuilder().where(MessagePODao.Properties.MsgID.eq("m2")).unique());
        db.close();
    }

    /** An upgrade from version 12 sets a type's old messages aside; its new table gets the type's indexes. */
    @Test
    public void theMessageTableMadeByTheUpgradeTo13HasTheTypesIndexes() throws Exception {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        // the config keeps the first provider set (another test's, in a shared run): this one's types stand in for a while
        Field provider = DataSDKGlobalConfig.class.getDeclaredField("rippleDBProvider");
        provider.setAccessible(true);
        Object before = provider.get(DataSDKGlobalConfig.getInstance());
        provider.set(DataSDKGlobalConfig.getInstance(), new RippleDBProvider() {
            @Override
            public String getSearchKeyConfig() {
                return null;
            }

            @Override
            public List<DBTypeData> getTypes() {
                return Collections.singletonList(new DBTypeData("t1"));
            }
        });
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), null, "u-upgrade-test");
            helper.onCreate(db);
            helper.onUpgrade(db, 12, 13);
        } finally {
            provider.set(DataSDKGlobalConfig.getInstance(), before);
        }

        Cursor index = db.rawQuery("select tbl_name from sqlite_master where type = 'index' and name = 'msg_code_idx_t1'", null);
        assertTrue(index.moveToFirst());
        assertEquals("message_t1", index.getString(0));
        index.close();
        db.close();
    }
}
