/*
 * Chat-page feature that, each time the page resumes, asks the shared sync-downgrade recovery
 * instance to run recovery for this feature's identity, after the base class's resume handling.
 */
package com.taobao.message.chat.component.chat;

import android.support.annotation.NonNull;

import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.recovery.AccsSyncDowngradeRecovery;

@ExportExtension
public class SyncDowngradeRecoveryFeature extends ChatBizFeature {

    public static final String NAME =  "extension.message.chat.syncDowngradeRecoveryFeature";
    private static final String TAG = "SyncDowngradeRecoveryFeature";


    @Override
    public void onPageResume() {
        super.onPageResume();

        // Runs on every resume, not just the first, using the identity stored in the base feature.
        AccsSyncDowngradeRecovery.getInstance().recovery(mIdentity);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
