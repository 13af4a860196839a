package com.taobao.message.zhouyi.mvvm.shell;

import android.content.Context;

/**
 * Service的顶层接口
 */
public interface IZyService {

    /**
     * service被初始化的时候的回调
     * @param context 初始化上下文
     */
    void init(Context context);

    /**
     * 懒初始化接口
     */
    void lazyInit();

    /**
     * service被恢复的时候调用
     */
    void resume();
    /**
     * service被停止的时候调用
     */
    void stop();

    /**
     * service被销毁的时候的回调
     */
    void destory();

}
