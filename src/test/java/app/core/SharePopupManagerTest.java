package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.share.IHomeShareBizAdapter;
import com.taobao.share.multiapp.ShareBizAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharePopupManagerTest {

    @Before
    public void setUp() {
        ShareBizAdapter.getInstance().setAdapter(new IHomeShareBizAdapter());
    }

    @Test
    public void theBannerIsMadeOnlyWhenTheAppMayDrawOverOtherApps() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(false);
        assertNull(SharePopupFactory.getInstance().createPopup(context));

        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(SharePopupFactory.getInstance().createPopup(context) instanceof OnlineBannerPopup);
    }

    @Test
    public void showAttachesTheBannerWithItsNameAndDismissTakesItAway() {
        ShadowSettings.setCanDrawOverlays(true);
        SharePopupManager manager = SharePopupManager.getInstance();

        manager.show("https://img.example/a.png", "Lin", "online_share_show", null);
        ShadowLooper.idleMainLooper();
        View banner = findBanner();
        assertTrue(manager.popupVisible);
        assertEquals("Lin", ((TextView) banner.findViewById(R.id.online_banner_name)).getText().toString());
        assertEquals(View.GONE, banner.getVisibility());

        manager.setHidden(false);
        assertEquals(View.VISIBLE, banner.getVisibility());

        manager.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.popupVisible);
        assertNull(findBanner());
    }

    private static View findBanner() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        for (View view : views) {
            if (view.findViewById(R.id.online_banner_name) != null) {
                return view;
            }
        }
        return null;
    }
}
