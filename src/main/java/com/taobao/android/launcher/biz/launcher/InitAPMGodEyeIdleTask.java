package com.taobao.android.launcher.biz.launcher;

/**
 * The remote debugger's registration in the idle stage, as InitAPMGodEye makes it; GodEyeManager
 * takes the first registration only, so whichever of the two runs first registers.
 */
public class InitAPMGodEyeIdleTask extends InitAPMGodEyeTask {

    public InitAPMGodEyeIdleTask(String name) {
        super(name);
    }
}
