// Stand-in for the face biometrics SDK's dialog-mode check screen (com.alibaba.security.biometrics.activity.ALBiometricsDialogActivity; the SDK's screens are in no file): the check screen on the dialog's view, whose close button asks the running manager's config whether to confirm first.
package com.alibaba.security.biometrics.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.security.biometrics.ALBiometricsRuntime;
import com.alibaba.security.biometrics.build.BiometricsManager;
import com.alibaba.security.biometrics.build.ExitClickListener2;
import com.alibaba.security.biometrics.logic.view.ALBiometricsDialogParentView;
import com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView;

public class ALBiometricsDialogActivity extends ALBiometricsActivity {

    public static void start(Context context, BiometricsManager manager) {
        ALBiometricsRuntime.mGlobalAlBiometricManager = manager;
        Intent intent = new Intent(context, ALBiometricsDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected AbsBiometricsParentView createParentView() {
        return new ALBiometricsDialogParentView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView.setOnCloseListener(new ExitClickListener2(this));
    }
}
