package com.taobao.homeai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.router.core.FragmentRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.media.ActionCallbacks;
import app.media.LoginRouteMapping;

@RunWith(RobolectricTestRunner.class)
public class CustomSsoFragmentTest {

    private FragmentContainerActivity activity;
    private CustomSsoFragment page;

    @Before
    public void openTheLoginPage() {
        // The login routes, registered as the launch registers them.
        FragmentRouter.registerRoutes(new LoginRouteMapping());
        Intent intent = new Intent().putExtra("target", "ihome://m.ihome.com/login");
        activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = (CustomSsoFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void theLoginPageShowsItsChoicesAndItsSkipClosesItWithAReset() {
        View root = page.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.common_aliuser_login_account_btn_ll).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.common_aliuser_login_sso_btn_back).getVisibility());
        assertTrue(((TextView) root.findViewById(R.id.sso_login_desc)).getText().toString().contains("《隐私权政策》"));

        List<String> calls = new ArrayList<>();
        page.setLoginListener(new ActionCallbacks() {
            @Override
            public void start() {
                calls.add("start");
            }

            @Override
            public void stop() {
                calls.add("stop");
            }

            @Override
            public void reset() {
                calls.add("reset");
            }
        });
        root.findViewById(R.id.common_aliuser_login_sso_btn_back).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(List.of("reset"), calls);
    }

    @Test
    public void anAccountLoginWaitsForTheProtocolToBeAccepted() {
        View root = page.getView();
        CheckBox protocol = root.findViewById(R.id.cb_sso_login);
        assertFalse(protocol.isChecked());

        root.findViewById(R.id.common_aliuser_login_account_btn_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.getFragmentManager().findFragmentByTag("protocalConfirm"));
        assertFalse(protocol.isChecked());
    }
}
