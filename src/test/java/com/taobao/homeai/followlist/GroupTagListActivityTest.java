package com.taobao.homeai.followlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The joined groups and tags screen, declared but given no link by the code: opened by its class, it comes up and stays. */
@RunWith(RobolectricTestRunner.class)
public class GroupTagListActivityTest {

    @Test
    public void theScreenOpensByItsClass() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTagListActivity.class);
        assertEquals(GroupTagListActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        ActivityController<GroupTagListActivity> controller = Robolectric.buildActivity(GroupTagListActivity.class, intent).setup();
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
