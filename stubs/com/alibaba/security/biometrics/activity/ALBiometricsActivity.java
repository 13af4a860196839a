// Stand-in for the face biometrics SDK's check screen (com.alibaba.security.biometrics.activity.ALBiometricsActivity; the SDK's screens are in no file): opened by the check's manager, it shows the check's view and hands its life cycle to the shared BiometricsPresenter, with the manager's params, config and listener.
package com.alibaba.security.biometrics.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.security.biometrics.ALBiometricsRuntime;
import com.alibaba.security.biometrics.build.BiometricsManager;
import com.alibaba.security.biometrics.build.BiometricsPresenter;
import com.alibaba.security.biometrics.build.ServiceLocator;
import com.alibaba.security.biometrics.logic.view.ALBiometricsActivityParentView;
import com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView;

public class ALBiometricsActivity extends BaseAlBioActivity {
    public static final String KEY_TRACE_ID = "traceId";

    public BiometricsPresenter presenter;
    public AbsBiometricsParentView parentView;

    public static void start(Context context, String traceId, BiometricsManager manager) {
        ALBiometricsRuntime.mGlobalAlBiometricManager = manager;
        Intent intent = new Intent(context, ALBiometricsActivity.class);
        intent.putExtra(KEY_TRACE_ID, traceId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected AbsBiometricsParentView createParentView() {
        return new ALBiometricsActivityParentView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BiometricsManager manager = ALBiometricsRuntime.mGlobalAlBiometricManager;
        manager.setState(BiometricsManager.BiometricsState.PROCESSING);
        presenter = ServiceLocator.get(BiometricsPresenter.class);
        presenter.init(this, manager.getParams(), manager.getConfig(), manager.getEventListener());
        parentView = createParentView();
        setContentView(parentView);
        presenter.bindView(this, parentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume(this);
    }

    @Override
    protected void onPause() {
        presenter.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (!presenter.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
