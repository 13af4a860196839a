package com.alibaba.security.rp.scanface.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.security.rp.scanface.AuditResultCallback;
import com.alibaba.security.rp.scanface.beans.StartResponse;
import com.alibaba.security.rp.scanface.beans.StepItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.taobao.tao.remotebusiness.MtopBusiness;

@RunWith(RobolectricTestRunner.class)
public class RPVerifyManangerTest {

    private static StepItem step(String type, String jsonAssist) {
        StepItem item = new StepItem();
        item.stepType = new StepItem.StepType();
        item.stepType.name = type;
        item.jsonAssist = jsonAssist;
        return item;
    }

    @Test
    public void aVerificationWithoutTheGatewayStartsWithNoStepsAndIsAuditedAsUnknown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartResponse start = RPVerifyMananger.startRequest(context, new HashMap<String, String>());
        assertEquals(MtopBusiness.NO_NETWORK, start.retCode);
        assertNull(start.mStepItems);

        final CountDownLatch done = new CountDownLatch(1);
        final int[] code = {0};
        RPVerifyMananger.startVerify(context, "token", null, new AuditResultCallback() {
            @Override
            public void onAuditResult(int auditCode) {
                code[0] = auditCode;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(-2, code[0]);
        assertFalse(RPVerifyMananger.isVerifying());
    }

    @Test
    public void onlyTheFirstFaceCheckStepDecidesTheOtherButton() {
        assertTrue(RPVerifyMananger.showOtherButton(Arrays.asList(
                step("ID_CARD", "{\"showOtherButton\":false}"),
                step("BIOMETRIC_CHECK", "{\"showOtherButton\":true}"),
                step("BIOMETRIC_CHECK", "{}"))));
        assertFalse(RPVerifyMananger.showOtherButton(Arrays.asList(step("BIOMETRIC_CHECK", "not json"))));
        assertFalse(RPVerifyMananger.showOtherButton(null));
    }
}
