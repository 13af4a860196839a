package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.auth.model.WopcAuthInfo;
import com.taobao.wopccore.manager.AuthCallback;
import com.taobao.wopccore.service.ImageLoader2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.media.WeexImageLoader2;

@RunWith(RobolectricTestRunner.class)
public class WopcAuthDialogManagerTest {

    /** Counts the answers one request gets. */
    private static class Answers implements AuthCallback {
        int confirmed;
        int cancelled;

        @Override public void onConfirm() { confirmed++; }
        @Override public void onCancel() { cancelled++; }
    }

    private static WopcAuthInfo authInfo(String title, String message) {
        WopcAuthInfo info = new WopcAuthInfo();
        info.title = title;
        info.message = message;
        info.userId = "9";
        return info;
    }

    /** The grant answers the requests the open dialog shows; one for other permissions is not granted by it. */
    @Test
    public void theGrantConfirmsOnlyTheRequestsTheDialogShows() {
        ServiceManager.register(ImageLoader2.class, WeexImageLoader2.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WopcAuthDialogManager manager = new WopcAuthDialogManager();
        Answers first = new Answers();
        Answers again = new Answers();
        Answers other = new Answers();
        manager.startAuth(activity, authInfo("Shop", "获取你的昵称"), first);
        manager.startAuth(activity, authInfo("Shop", "获取你的昵称"), again);
        manager.startAuth(activity, authInfo("Game", "获取你的收货地址"), other);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Shop申请获得以下权限:", ((TextView) dialog.findViewById(R.id.open_auth_grant_title)).getText().toString());
        dialog.findViewById(R.id.open_auth_btn_grant).performClick();

        assertEquals(1, first.confirmed);
        assertEquals(1, again.confirmed);
        assertEquals(0, other.confirmed);
        assertEquals(1, other.cancelled);
    }
}
