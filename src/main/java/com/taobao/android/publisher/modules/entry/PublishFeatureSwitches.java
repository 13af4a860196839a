/*
 * Lazily creates one shared set of publish feature flags. Each flag is filled on first access as
 * the negation of a matching PublishConfig disable flag. Callers read the public booleans from
 * getInstance(), and later PublishConfig changes never reach an instance that already exists.
 */
package com.taobao.android.publisher.modules.entry;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.PublishConfig;

public class PublishFeatureSwitches {
    public static transient volatile IpChange $ipChange;
    private static PublishFeatureSwitches instance;
    public boolean featureOneDisabled;
    public boolean featureTwoDisabled;
    public boolean featureThreeEnabled;
    public boolean featureFourEnabled;
    public boolean featureFiveEnabled;

    /**
     * These are defaults only, because getInstance overwrites all five right after construction.
     */
    private PublishFeatureSwitches() {
        featureOneDisabled = false;
        featureTwoDisabled = false;
        featureThreeEnabled = true;
        featureFourEnabled = true;
        featureFiveEnabled = true;
    }

    public static PublishFeatureSwitches getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PublishFeatureSwitches) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/modules/entry/b;", new Object[0]);
        }
        // The config is read once, on the first call, and the same object is returned afterwards.
        if (instance == null) {
            instance = new PublishFeatureSwitches();
            // Each assignment inverts its PublishConfig flag; for example, isDisableCameraRecord()
            // returning false leaves featureFiveEnabled true.
            instance.featureOneDisabled = !PublishConfig.isDisableCatVideo();
            instance.featureTwoDisabled = !PublishConfig.isDisableToTalkEdit();
            instance.featureThreeEnabled = !PublishConfig.isDisableCameraLight();
            instance.featureFourEnabled = !PublishConfig.isDisableCameraMagazine();
            instance.featureFiveEnabled = !PublishConfig.isDisableCameraRecord();

        }
        return instance;
    }
}
