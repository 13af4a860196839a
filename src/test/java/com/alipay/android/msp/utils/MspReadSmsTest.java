package com.alipay.android.msp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alipay.android.msp.framework.helper.MspReadSmsArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MspReadSmsTest {

    /** The inbox: a code from another sender, then the cashier's. */
    public static class Inbox extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"10086", "验证码111111"});
            cursor.addRow(new Object[]{"+861069095188", "您的校验码654321，请勿泄露"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static boolean rendered(String info) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals("callRender " + info)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A read request (the page's smsread settings) is served on the reader thread: the code of the
     * rule's sender is found by the template and handed to the page; its settings may also sit
     * under the action's params, and the read time defaults to 180 s.
     */
    @Test
    public void readsTheCodeFromTheInbox() throws Exception {
        Robolectric.buildContentProvider(Inbox.class).create("sms");
        MspReadSmsTool tool = new MspReadSmsTool(RuntimeEnvironment.getApplication(), JSON.parseObject(
                "{\"smsread\":{\"template\":\"校验码(\\\\d{6})\",\"rules\":[\"95588\",\"95188\"],\"tempGroup\":1,\"readTime\":10}}"),
                null, 0);
        MspReadSmsHandler.getInstance(RuntimeEnvironment.getApplication()).addSmsBean(tool);
        long end = System.currentTimeMillis() + 10000;
        while (!rendered("'sms=654321'") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(rendered("'sms=654321'"));

        MspReadSmsArgs args = new MspReadSmsTool(RuntimeEnvironment.getApplication(), JSON.parseObject(
                "{\"action\":{\"params\":{\"smsread\":{\"template\":\"t\",\"rules\":[\"1\",\"2\"]}}}}"), "code", 0)
                .getReadSmsArgs();
        assertEquals("1,2", args.getDataByKey("rules"));
        assertEquals("180", args.getDataByKey("read_time"));
    }

    /** A code read for a request that names its input element is handed to the page too. */
    @Test
    public void postsTheCodeReadForANamedInput() {
        MspReadSmsTool tool = new MspReadSmsTool(RuntimeEnvironment.getApplication(), JSON.parseObject(
                "{\"smsread\":{\"template\":\"校验码(\\\\d{6})\",\"rules\":[\"95188\"]}}"), "code", 0);

        tool.getReadSmsArgs().readSuccess("654321");

        assertTrue(rendered("'sms=654321'"));
    }

    /**
     * A stray space after a comma in the rule's numbers lets no other sender in: the code is the
     * rule's sender's, not the newer one from another number.
     */
    @Test
    public void blankRuleNumberMatchesNoSender() {
        Robolectric.buildContentProvider(Inbox.class).create("sms");
        String code = new SmsReader().readSms(RuntimeEnvironment.getApplication(), "95188, ".split(","),
                "码(\\d{6})", 1, 0);
        assertEquals("654321", code);
    }
}
