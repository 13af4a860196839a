package com.taobao.homeai.topic.ui.group.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.media.ResultCallback2;

@RunWith(RobolectricTestRunner.class)
public class FeedManagerServiceTest {

    @Test
    public void aPostOperationTheServerCannotTakeIsReportedAsAnError() {
        final List<String> told = new ArrayList<>();
        // the group page's post menu (GroupOperateEventHandler) asks this way; no server answers here
        FeedManagerService.getInstance().doAction(1L, 2L, 1, new ResultCallback2<ApiResponse2<ResponseData>>() {
            @Override
            public void onSuccess(ApiResponse2<ResponseData> data) {
                told.add("success");
            }

            @Override
            public void onError(ApiResponse2<ResponseData> data) {
                told.add("error");
            }
        });
        for (int i = 0; i < 50 && told.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertEquals("[error]", told.toString());
    }
}
