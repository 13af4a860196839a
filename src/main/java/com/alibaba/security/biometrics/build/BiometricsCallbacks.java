package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.activity.BaseAlBioActivity;
import com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView;
import com.alibaba.security.biometrics.params.ALBiometricsParams;
import com.alibaba.security.biometrics.theme.ALBiometricsConfig;

/**
 * 活体页面交给 presenter 的回调：初始化、绑定界面和页面生命周期；返回 true 表示已处理
 */
public interface BiometricsCallbacks {
    boolean init(BaseAlBioActivity activity, ALBiometricsParams params, ALBiometricsConfig config,
                 ALBiometricsEventListener eventListener);

    void bindView(BaseAlBioActivity activity, AbsBiometricsParentView view);

    boolean onResume(BaseAlBioActivity activity);

    boolean onPause(BaseAlBioActivity activity);

    boolean onBackPressed(BaseAlBioActivity activity);
}
