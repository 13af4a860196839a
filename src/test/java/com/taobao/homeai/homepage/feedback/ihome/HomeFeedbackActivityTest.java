package com.taobao.homeai.homepage.feedback.ihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.time.Duration;
import java.util.HashMap;

/** The user portrait page: the labels from the portrait request, disliked ones in the bottom list, the rest as bubbles. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HomeFeedbackActivityTest.PortraitGateway.class, HomeFeedbackActivityTest.SignedIn.class},
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.beans.impl"})
public class HomeFeedbackActivityTest {

    /** The TAC gateway: answers the user portrait (2019092501) with one disliked and two other labels. */
    @Implements(MtopRequester.class)
    public static class PortraitGateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithFlag(HashMap data, boolean incremental) {
            if ("2019092501".equals(requester.msCode) && "user_portrait_query".equals(data.get("serviceCode"))) {
                requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                        "{\"data\":[{\"labelId\":\"1\",\"labelName\":\"Plants\",\"likeStatus\":2,\"score\":3},"
                                + "{\"labelId\":\"2\",\"labelName\":\"Lamps\",\"likeStatus\":1,\"score\":2},"
                                + "{\"labelId\":\"3\",\"labelName\":\"Rugs\",\"likeStatus\":0,\"score\":1}]}", false);
            }
        }
    }

    /** A signed-in user, so the page asks for the portrait at once. */
    @Implements(IHomeLogin.class)
    public static class SignedIn {
        @Implementation
        protected String getUserId() {
            return "42";
        }
    }

    @Test
    public void thePortraitShowsDislikedLabelsBelowAndTheOthersAsBubbles() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeFeedbackActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/userPortrait?source=feed"));
        HomeFeedbackActivity page = Robolectric.buildActivity(HomeFeedbackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_container).getVisibility());
        RecyclerView disliked = page.findViewById(R.id.feedback_recycler_view);
        assertEquals(1, disliked.getAdapter().getItemCount());

        // the other labels drop in one after another as bodies of the Box2D world
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(page.isFinishing());

        // nothing changed: closing leaves at once, with no question
        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
