package com.taobao.android.launcher.biz.launcher;

/**
 * The registry's InitHResourceTab job: its work is HResourceReleaseTask's, which registers the
 * navigation listener on the HResourceManager singleton.
 */
public class InitHResourceTabTask extends HResourceReleaseTask {

    public InitHResourceTabTask(String name) {
        super(name);
    }
}
