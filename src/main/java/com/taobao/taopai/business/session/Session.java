package com.taobao.taopai.business.session;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.api.session.SessionUsage;

import java.io.Closeable;
import java.util.Map;

/**
 * close() is declared without IOException, so callers need not catch it. It works with
 * try-with-resources.
 */
public interface Session extends Closeable {
    /**
     * 返回用于此会话的服务的注册表。
     */
    SessionComponents getComponents();

    String getSessionId();

    void prepare();

    void start();

    void stop();

    /**
     * 准备就绪检查
     */
    boolean isReady();

    /**
     * 关闭
     */
    @Override
    void close();

    void handleIntent(@NonNull Intent intent);

    /**
     * 恢复状态
     */
    void restoreState(Bundle savedInstanceState);

    void reset();

    @NonNull
    Project getProject();

    /**
     * Deprecated in favour of setUsage(), which takes a non-null SessionUsage.
     */
    @Deprecated
    void setMission(SubMission capture);

    void setUsage(@NonNull SessionUsage capture);

    void setParams(Map<String, String> params);

    void setProject(@NonNull Project project);

    /**
     * The intent carried no document to load, so the project is an empty one.
     */
    boolean hasLoadFailed();

    /**
     * The project failed to load or the session is closed: a screen on it cannot go on.
     */
    boolean isInvalid();
}
