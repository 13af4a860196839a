package com.taobao.homeai.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.dialog.NoticeDgFragment;
import com.taobao.homeai.topic.ui.group.edit.GroupEditActivity;
import com.taobao.homeai.topic.ui.group.edit.GroupEditFragment;
import com.taobao.router.core.FragmentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class GroupEditActivityTest {

    @Test
    public void theGroupInfoLinkOpensTheInfoPageAndRegistersTheTopicDialogs() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.app.example/groupInfo?groupId=7"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(GroupEditActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);

        GroupEditActivity activity = Robolectric.buildActivity(GroupEditActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GroupEditFragment page = activity.findFragment(GroupEditFragment.class);

        assertEquals("圈子名称", ((TextView) page.getView().findViewById(R.id.topic_name_title_tv)).getText().toString());
        assertEquals("圈子资料", ((TextView) page.getView().findViewById(R.id.group_edit_title_tv)).getText().toString());
        assertEquals(NoticeDgFragment.class, FragmentRouter.getRouteClass(Uri.parse("ihome://m.ihome.com/topicNoticeDg")));
    }
}
