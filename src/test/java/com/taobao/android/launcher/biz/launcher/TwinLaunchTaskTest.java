package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertTrue;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.ariver.TriverNavHooker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch jobs whose work stands under another name in the files, run by the job runner. */
@RunWith(RobolectricTestRunner.class)
public class TwinLaunchTaskTest {

    private void run(String job) {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask(job)).execute();
    }

    @Test
    public void navigationJobsHookTheRouter() {
        run("InitTriverNav");
        assertTrue(Nav.priorHookers.get(0) instanceof TriverNavHooker);
    }
}
