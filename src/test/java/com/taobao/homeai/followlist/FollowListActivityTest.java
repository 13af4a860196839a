package com.taobao.homeai.followlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class FollowListActivityTest {

    private static SimpleLiquidFragment open(String link, Class<? extends SupportActivity> screen,
            Class<? extends SimpleLiquidFragment> page) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        SupportActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findFragment(page);
    }

    private static String title(SimpleLiquidFragment page) {
        return ((TextView) page.getView().findViewById(R.id.page_title)).getText().toString();
    }

    @Test
    public void theFollowAndFansLinksOpenTheirListsTitledForWhoseTheyAre() {
        assertEquals("我关注的", title(open("ihome://m.ihome.com/followList", FollowListActivity.class,
                FollowListActivity.FollowListFragment.class)));
        assertEquals("TA关注的", title(open("ihome://m.ihome.com/followList?targetId=42", FollowListActivity.class,
                FollowListActivity.FollowListFragment.class)));
        assertEquals("关注我的", title(open("ihome://m.ihome.com/fansList", FansListActivity.class, SimpleLiquidFragment.class)));
        assertEquals("关注TA的", title(open("ihome://m.ihome.com/fansList?targetId=42", FansListActivity.class, SimpleLiquidFragment.class)));
    }

    @Test
    public void theMembersLinkOpensTheGroupsMemberList() {
        assertEquals("圈里有谁", title(open("ihome://m.ihome.com/groupMemberList?groupId=7", GroupMemberListActivity.class,
                GroupMemberListFragment.class)));
    }
}
