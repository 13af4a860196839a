package app.media;

import android.app.Application;

/**
 * Implementations receive the Application and the router used to issue log commands.
 */
public interface LogInitializer {

    /**
     * 初始化入口
     *
     * @param application Application
     * @param myRouter    日志命令 Router
     */
    void init(Application application, LogCommandRouter myRouter);

}
