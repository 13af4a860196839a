package app.core;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.taobao.homeai.view.CustomToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ToastManagerTest {

    @Before
    public void startsAsANewProcessWould() {
        // as in a new process; an earlier test's toast may still be current, its hide dropped with its looper
        ReflectionHelpers.setStaticField(ToastManager.class, "instance", null);
    }

    @Test
    public void aToastShownTwiceLetsTheNextToastShowAfterIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomToast again = CustomToast.makeText(activity, "已复制");
        again.show();
        again.show();
        // its time on screen and its fade-out
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        CustomToast next = CustomToast.makeText(activity, "评论成功");
        next.show();
        ShadowLooper.idleMainLooper();

        assertNotNull("the next toast is on screen", next.getView().getParent());
        // the shared queue is left empty
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }
}
