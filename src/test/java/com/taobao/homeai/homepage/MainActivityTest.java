package com.taobao.homeai.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.tools.ir.runtime.b;
import com.taobao.homeai.R;
import com.taobao.homeai.fragment.CustomSsoFragment;
import com.taobao.homeai.homepage.fragment.MainFragment;
import com.taobao.homeai.homepage.fragment.MainFragmentTest;
import com.taobao.homeai.utils.WelcomeUtils;
import com.taobao.router.core.FragmentRouter;
import com.taobao.tao.welcome.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen: reached from the launcher through the welcome screen, signed out first. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The launcher screen, its terms agreed: the screen that it starts next, opened from that intent. */
    private static MainActivity openFromTheLauncher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), screenOf(next));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the welcome screen closes once the home screen shows
        assertTrue(welcome.isFinishing());
        return main;
    }

    /** The screen that the manifest gives an intent to. */
    private static String screenOf(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void theLauncherLeadsToTheSignInPageWhoseSkipShowsTheMainPage() {
        FragmentRouter.registerRoutes(map -> map.put("ihome://m.ihome.com/home", MainFragmentTest.HomeTab.class));
        MainActivity main = openFromTheLauncher();
        // the home bundle's Application is started with the screen
        assertNotNull(b.started(HAHomePageApplication.class.getName()));
        CustomSsoFragment signIn = main.findFragment(CustomSsoFragment.class);
        assertNotNull(signIn);
        assertNull(main.findFragment(MainFragment.class));

        signIn.getView().findViewById(R.id.common_aliuser_login_sso_btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MainFragment home = main.findFragment(MainFragment.class);
        assertNotNull(home);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.bottomBar).getVisibility());
    }

    @Test
    public void beforeTheTermsAreAgreedItSendsTheUserToTheWelcomeScreen() {
        assertTrue(!WelcomeUtils.isProvisionDone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Welcome.class.getName(), screenOf(next));
    }
}
