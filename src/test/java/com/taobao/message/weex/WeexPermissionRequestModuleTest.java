package com.taobao.message.weex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.taobao.message.kit.util.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeexPermissionRequestModuleTest {

    @Test
    public void aPageLearnsWhetherTheAppHoldsThePermissionsItAsksFor() {
        Application app = RuntimeEnvironment.getApplication();
        // the IM SDK's start gives the message kit the app
        Env.setGlobalAppContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        WeexPermissionRequestModule module = new WeexPermissionRequestModule();
        List<Object> answers = new ArrayList<>();

        module.requestPermissionForResult(new String[]{Manifest.permission.CAMERA}, answers::add, "to take a photo");
        module.requestPermissionForResult(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                answers::add, null);
        module.requestPermissionForResult(new String[0], answers::add, null);

        assertEquals(Arrays.asList(true, false), answers);
    }
}
