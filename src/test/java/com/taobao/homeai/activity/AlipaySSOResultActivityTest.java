package com.taobao.homeai.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlipaySSOResultActivityTest {

    /** With nobody signed in through another app, the SSO result holds no sign-in and the screen closes. */
    @Test
    public void ssoResultWithoutSignInClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlipaySSOResultActivity.class);
        AlipaySSOResultActivity activity = Robolectric.buildActivity(AlipaySSOResultActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
