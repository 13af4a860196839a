package com.taobao.tao.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.utils.WelcomeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The welcome screen on a first start: the privacy terms, then on to the app or out of it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private Activity open() {
        return Robolectric.buildActivity(Welcome.class).setup().get();
    }

    @Test
    public void agreeingStoresTheProvisionAndLeavesTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(WelcomeUtils.isProvisionDone());
        Activity welcome = open();

        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof ProvisionDialog);
        assertEquals("隐私权政策", ((TextView) terms.findViewById(R.id.provision_title)).getText().toString());

        terms.findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(WelcomeUtils.isProvisionDone());
        assertFalse(terms.isShowing());
        // on to the main page; the screen stays until that page shows (MainActivityTest)
        assertEquals("ihome://m.ihome.com/main", shadowOf(welcome).getNextStartedActivity().getData().toString());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void disagreeingTwiceLeavesWithoutStoringTheProvision() {
        Activity welcome = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();

        Dialog askAgain = ShadowDialog.getLatestDialog();
        assertTrue(askAgain instanceof BasePublishController);
        assertEquals("我不同意", ((TextView) askAgain.findViewById(R.id.provision_negative_button)).getText().toString());
        askAgain.findViewById(R.id.provision_negative_button).performClick();

        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof DataHandler);
        assertFalse(askAgain.isShowing());
        exit.findViewById(R.id.provision_negative_button).performClick();

        assertTrue(welcome.isFinishing());
        assertFalse(WelcomeUtils.isProvisionDone());
    }

    @Test
    public void lookingAgainReturnsToTheTerms() {
        Activity welcome = open();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.no).performClick();
        Dialog askAgain = ShadowDialog.getLatestDialog();
        askAgain.findViewById(R.id.provision_positive_button).performClick();

        assertFalse(askAgain.isShowing());
        assertTrue(terms.isShowing());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void backOnTheTermsThenLookingAgainReturnsToThem() {
        Activity welcome = open();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog askAgain = ShadowDialog.getLatestDialog();
        assertTrue(askAgain instanceof BasePublishController);
        askAgain.findViewById(R.id.provision_positive_button).performClick();

        assertTrue(terms.isShowing());
        assertFalse(welcome.isFinishing());
    }
}
