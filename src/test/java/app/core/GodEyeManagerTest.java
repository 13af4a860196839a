package app.core;

import static org.junit.Assert.assertTrue;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GodEyeManagerTest {

    @Test
    public void theLaunchJobRegistersTheAppWithTheRemoteDebuggerInTheLogsProcess() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitAPMGodEye")).execute();

        assertTrue(GodEyeManager.getInstance().initialized.get());
    }
}
