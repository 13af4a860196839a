package com.taobao.android.detail.protocol.adapter.optional;

/**
 * The detail pages' performance switch, which {@code app.core.AdapterRegistry2} hands out:
 * {@code app.core.DetailLogger} asks whether it is on ({@link FeatureToggle#isEnabled()}) and
 * prints stack traces only when it is set and off.
 */
public interface PerformanceAdapter extends FeatureToggle {
}
