package com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alipay.security.mobile.auth.message.AuthenticatorResponse;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theAuthenticatorPageShowsEachAnswerAndTheSecureData() {
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        page.findViewById(R.id.rg_face).performClick();

        page.findViewById(R.id.reg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(AuthenticatorResponse.RESULT_NOT_SUPPORTED), ShadowToast.getTextOfLatestToast());

        TextView secData = page.findViewById(R.id.secdata);
        secData.setText("-");
        page.findViewById(R.id.getsecdatq).performClick();
        assertEquals("", secData.getText().toString());
    }
}
