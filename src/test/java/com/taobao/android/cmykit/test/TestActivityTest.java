package com.taobao.android.cmykit.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.view.LikeNativeBtnView;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.tmall.wireless.tangram3.structure.BaseCell;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void theDemoShowsTheLikeAndCollectButtonsWithTheirCounts() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("10", ((TextView) activity.likeView.findViewById(R.id.like_num)).getText().toString());
        assertEquals("10", ((TextView) activity.collectionView.findViewById(R.id.collect_num)).getText().toString());
    }

    @After
    public void signOut() {
        Login.session.setSession(null, null, null);
    }

    /** Liking one item and then another within a second sends both likes. */
    @Test
    public void likesOfTwoItemsTappedWithinASecondAreBothSent() {
        Login.session.setSession("sid", "u1", "Ann");
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        BaseCell first = like(activity, "1");
        BaseCell second = like(activity, "2");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("true", first.l.getString("like"));
        assertEquals("true", second.l.getString("like"));
    }

    private static BaseCell like(TestActivity activity, String itemId) {
        BaseCell cell = new BaseCell();
        cell.l = new JSONObject();
        LikeNativeBtnView button = new LikeNativeBtnView(activity);
        button.initLikeBtn(cell, false, 10, "video", itemId, 0);
        button.findViewById(R.id.like_btn).performClick();
        return cell;
    }

    @Test
    public void countsReadAsAWordAtZeroAndInTenThousandsRoundedDownFromTenThousand() {
        assertEquals("赞", LikeNativeBtnView.getFormatNumText(0));
        assertEquals("9999", LikeNativeBtnView.getFormatNumText(9999));
        assertEquals("1.2w", LikeNativeBtnView.getFormatNumText(12999));
    }
}
