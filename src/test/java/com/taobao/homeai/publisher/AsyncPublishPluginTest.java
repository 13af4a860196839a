package com.taobao.homeai.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.publisher.enums.PublishScene;
import com.tmall.wireless.tangram3.structure.BaseCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.FeedsContainer;
import app.media.UgcPostPublishTask;

@RunWith(RobolectricTestRunner.class)
public class AsyncPublishPluginTest {

    /** An edited post's cell shows the publish's progress in place, and a cancel gives it back its old data. */
    @Test
    public void aPostsCellFollowsItsPublishAndGetsItsDataBackOnCancel() {
        AsyncPublishPlugin plugin = new AsyncPublishPlugin(PublishScene.MYHOME);
        FeedsContainer container = new FeedsContainer.Builder(RuntimeEnvironment.getApplication(), "test")
                .setRecyclerView(new RecyclerView(RuntimeEnvironment.getApplication())).addPlugin(plugin).build();
        container.setCardsFromArray(JSON.parseArray("[{\"name\":\"oneColumn\","
                + "\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
                + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"a\",\"postId\":\"p1\"}]}]"));
        BaseCell cell = container.getCells().get(0);
        JSONObject shown = cell.l;
        UgcPost post = new UgcPost();
        post.setPostId("p1");
        UgcPostPublishTask task = new UgcPostPublishTask(post, 2);

        AsyncPublishPlugin.callUpdateCellProgress(plugin, task, 0.5f);
        assertEquals(1, container.getCells().size());
        assertSame(cell, container.getCells().get(0));
        assertNotEquals(shown, cell.l);

        AsyncPublishPlugin.callRestorePendingCell(plugin, task.getTaskId());
        assertSame(shown, cell.l);
    }
}
