package com.taobao.homeai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.homeai.R;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.router.core.FragmentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.media.LoginRouteMapping;

/** The app's own login panels: those the start hands the login SDK, and the two reached by login links. */
@RunWith(RobolectricTestRunner.class)
public class LoginPanelsTest {

    private static Fragment show(Class<?> panel) throws Exception {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        Fragment fragment = (Fragment) panel.newInstance();
        screen.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The start's login setup hands the SDK the app's password panel (with its one-key and recommend panels); each
     *  shows in the SDK's login screen, the register link hidden and typed fields in bold. */
    @Test
    public void theStartHandsTheLoginSdkTheAppsPanels() throws Exception {
        assertTrue(LauncherRuntime.configuration.dispatcher.executed().contains("InitLogin"));
        assertEquals(LoginCustomFragment.class, AliUserLogin.mAppreanceExtentions.getFullyCustomizeLoginFragment());

        View password = show(AliUserLogin.mAppreanceExtentions.getFullyCustomizeLoginFragment()).getView();
        assertEquals(View.GONE, password.findViewById(R.id.aliuser_login_reg_tv).getVisibility());
        EditText account = password.findViewById(R.id.aliuser_login_account_et);
        account.setText("ann");
        assertEquals(Typeface.BOLD, account.getTypeface().getStyle());

        assertTrue(show(CustomOneKeyLoginFragment.class).getView().isShown());

        View recommend = show(CustomRecommendLoginFragment.class).getView();
        assertEquals(View.GONE, recommend.findViewById(R.id.aliuser_login_reg_tv).getVisibility());
        assertEquals(View.GONE, recommend.findViewById(R.id.aliuser_login_password_et).getVisibility());
        EditText recommendAccount = recommend.findViewById(R.id.aliuser_login_account_et);
        recommendAccount.setText("ann");
        assertTrue(recommend.findViewById(R.id.aliuser_login_login_btn).isEnabled());
        assertEquals(Typeface.BOLD, recommendAccount.getTypeface().getStyle());
    }

    private static FragmentContainerActivity open(String link) {
        FragmentRouter.registerRoutes(new LoginRouteMapping());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("target", link)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The invitation page: submit waits for six characters; a code the server can't check turns the tip to the error. */
    @Test
    public void anInvitationCodeThatCannotBeCheckedShowsTheErrorTip() {
        FragmentContainerActivity activity = open("ihome://m.ihome.com/verifyInvitation");
        VerifyInvitationFragment page = activity.findFragment(VerifyInvitationFragment.class);
        View root = page.getView();
        assertFalse(root.findViewById(R.id.action_submit).isEnabled());
        ((TextView) root.findViewById(R.id.edit_query)).setText("ABC123");
        assertTrue(root.findViewById(R.id.action_submit).isEnabled());

        root.findViewById(R.id.action_submit).performClick();
        TextView tip = root.findViewById(R.id.edit_query_tip);
        for (int i = 0; i < 100 && tip.getCurrentTextColor() == Color.WHITE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertNotEquals(Color.WHITE, tip.getCurrentTextColor());
        activity.finish();
    }

    /** Leaving the invitation page before the server's answer comes drops the answer. */
    @Test
    public void anAnswerAfterTheInvitationPageHasLeftIsDropped() {
        FragmentRouter.registerRoutes(new LoginRouteMapping());
        ActivityController<FragmentContainerActivity> screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("target", "ihome://m.ihome.com/verifyInvitation")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.get().findFragment(VerifyInvitationFragment.class).getView();
        ((TextView) root.findViewById(R.id.edit_query)).setText("ABC123");
        root.findViewById(R.id.action_submit).performClick();
        screen.pause().stop().destroy();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(Color.WHITE, ((TextView) root.findViewById(R.id.edit_query_tip)).getCurrentTextColor());
    }

    /** The welcome page shows, holds back presses, and closes its screen a moment after it has come in. */
    @Test
    public void theWelcomePageClosesItsScreenByItself() {
        FragmentContainerActivity activity = open("ihome://m.ihome.com/loginwelcome");
        LoginWelcomeFragment welcome = activity.findFragment(LoginWelcomeFragment.class);
        assertTrue(welcome.getView().isShown());
        assertTrue(welcome.onBackPressedSupport());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }
}
