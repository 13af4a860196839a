/*
 * Holds one process-wide IProfileOpenDataCallBack in a holder-class singleton that is created on
 * the first getInstance call. Callers register the hook with setOpenDataCallBack and read it back
 * with getOpenDataCallBack.
 */
package com.taobao.message.datasdk.open;

/**
 * function: 资料开放接口回调管理器
 */
public class ProfileOpenManager {
    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private ProfileOpenManager(){};
    public static ProfileOpenManager getInstance(){
        return ProfileOpenManager.SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final ProfileOpenManager INSTANCE = new ProfileOpenManager();

        private SingletonHolder() {}
    }

    /**
     * Null until setOpenDataCallBack runs; each later call replaces the earlier hook.
     */
    private IProfileOpenDataCallBack mOpenDataCallBack;
    public void setOpenDataCallBack(IProfileOpenDataCallBack callBack){
        mOpenDataCallBack = callBack;
    }
    public IProfileOpenDataCallBack getOpenDataCallBack(){
        return mOpenDataCallBack;
    }
}
