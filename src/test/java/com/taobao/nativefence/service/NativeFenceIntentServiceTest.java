package com.taobao.nativefence.service;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.android.tools.ir.runtime.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeFenceIntentServiceTest {

    /** The fence service, once made, has the passive location bundle started and handles its intent. */
    @Test
    public void theServiceStartsThePassiveLocationBundle() {
        Robolectric.buildService(NativeFenceIntentService.class, new Intent()).create().get().onHandleIntent(new Intent());
        assertNotNull(b.started("com.taobao.passivelocation.PassiveLocationApplication"));
    }
}
