package com.taobao.message.launcher.api;

import com.taobao.message.launcher.init.GlobalConfigInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * For a test that injects its own message SDK config: puts back the one an earlier IM start
 * injected (SdkInitializer.initGlobal), if any. The app injects its config once per process, so a
 * later IM start would keep the test's, which has no im_cc channel.
 */
public class KeptGlobalConfig extends ExternalResource {
    private GlobalConfigInfo kept;

    @Override
    protected void before() {
        kept = ReflectionHelpers.getField(MsgSdkAPI.getInstance(), "globalConfig");
    }

    @Override
    protected void after() {
        if (kept != null) {
            MsgSdkAPI.getInstance().injectGlobalDependency(RuntimeEnvironment.getApplication(), kept);
        }
    }
}
