package com.ali.user.mobile.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.homeai.R;
import com.taobao.homeai.dialog.AlertDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomUserSMSLoginVerficationFragmentTest {

    /** The sign-in screen shows the app's SMS code page; back asks first, and going back returns to the recommended login. */
    @Test
    public void backFromTheSmsPageAsksFirst() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.gotoMobileLoginFragment(null);
        CustomUserSMSLoginVerficationFragment sms = new CustomUserSMSLoginVerficationFragment();
        login.mFragmentManager.beginTransaction().replace(android.R.id.content, sms, "aliuser_sms_code")
                .addToBackStack("aliuser_sms_code").commit();
        login.mCurrentFragmentTag = "aliuser_sms_code";
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(sms.getView().findViewById(R.id.aliuser_login_sms_code_et));

        assertTrue(sms.onBackPressed());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment ask = (AlertDialogFragment) login.getSupportFragmentManager().findFragmentByTag("feedback");
        assertNotNull(ask);

        // waiting keeps the page; going back pops it
        ask.confirmListener.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(login.mFragmentManager.findFragmentByTag("aliuser_sms_code"));
        sms.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialogFragment) login.getSupportFragmentManager().findFragmentByTag("feedback")).cancelListener.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(login.mFragmentManager.findFragmentByTag("aliuser_sms_code"));
        assertEquals("aliuser_recommend_login", login.mCurrentFragmentTag);
    }
}
