package com.taobao.homeai.myhome.fragments.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.network.userInfo.FeedsTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyhomeLiquidFeedsFragmentTest.FamilyGateway.class,
        instrumentedPackages = "com.taobao.android.cmykit.liquid.network")
public class MyhomeLiquidFeedsFragmentTest {

    static String askedFor;

    /** The TAC gateway: user 42's family list holds one card, anyone else's is empty. */
    @Implements(MtopRequester.class)
    public static class FamilyGateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if (!"2020010101".equals(requester.msCode)) {
                return;
            }
            askedFor = (String) data.get("targetId");
            String reply = "42".equals(askedFor)
                    ? "{\"data\":[{\"name\":\"oneColumn\",\"identify\":\"family\",\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
                            + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"a\"}]}],\"page\":{}}"
                    : "{\"data\":[],\"page\":{}}";
            requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false), reply, false);
        }
    }

    private MyhomeLiquidFeedsFragment show(String userId) {
        // the page's loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        FeedsTag tag = new FeedsTag();
        tag.msCode = "2020010101";
        tag.name = "家庭";
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        MyhomeLiquidFeedsFragment page = MyhomeLiquidFeedsFragment.newInstance("myFamilyList", tag, userId, null);
        screen.loadRootFragment(android.R.id.content, page);
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** The family list asks for the user's own list and shows its cards through the feeds container. */
    @Test
    public void theListShowsTheUsersFamilyCards() {
        MyhomeLiquidFeedsFragment page = show("42");
        assertEquals("42", askedFor);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, page.getView().findViewById(R.id.error_view).getVisibility());
    }

    /** Another user's empty list shows the page that says the family is not public, without the add button. */
    @Test
    public void anotherUsersEmptyListSaysItIsNotPublic() {
        MyhomeLiquidFeedsFragment page = show("7");
        View error = page.getView().findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(hasText(error, page.getString(R.string.my_home_noself_no_family)));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
