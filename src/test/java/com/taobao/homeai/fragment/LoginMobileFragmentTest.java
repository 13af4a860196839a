package com.taobao.homeai.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginMobileFragmentTest {

    @Test
    public void loginStaysOffUntilTheAgreementIsTicked() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginMobileFragment fragment = new LoginMobileFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        EditText mobile = fragment.getView().findViewById(R.id.aliuser_login_mobile_et);
        mobile.setText("13800000000");
        ((EditText) fragment.getView().findViewById(R.id.aliuser_login_sms_code_et)).setText("1234");
        Button login = fragment.getView().findViewById(R.id.aliuser_login_login_btn);

        // The parent's check would allow it, but the agreement is not ticked yet.
        fragment.checkSignInable(mobile);
        assertFalse(login.isEnabled());

        fragment.getView().findViewById(R.id.ihome_login_user_agree_ck).performClick();
        assertTrue(login.isEnabled());

        ((EditText) fragment.getView().findViewById(R.id.aliuser_login_sms_code_et)).setText("123");
        fragment.getView().findViewById(R.id.ihome_login_user_agree_tv).performClick();
        fragment.getView().findViewById(R.id.ihome_login_user_agree_ck).performClick();
        assertFalse(login.isEnabled());
    }
}
