package com.taobao.message.datasdk.orm.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.taobao.message.datasdk.orm.model.MessagePO;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
