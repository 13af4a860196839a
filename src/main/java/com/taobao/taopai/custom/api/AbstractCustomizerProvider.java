/*
 * Serializable source of customizers for one business name. getCustomizer asks the onGetCustomizer
 * hook for a feature, and load and release only forward to onLoaded and onRelease.
 */
package com.taobao.taopai.custom.api;

import com.taobao.taopai.business.common.model.TaopaiParams;

import java.io.Serializable;

public abstract class AbstractCustomizerProvider implements Serializable {

    /**
     * Default result of getResourceId, meaning the name was not resolved to a resource.
     */
    public static final int INVALIED_RESID = Integer.MIN_VALUE;

    public TaopaiParams taopaiParams;

    public void setTaopaiParameters(TaopaiParams taopaiParams) {
        this.taopaiParams = taopaiParams;
    }

    public abstract String getBizName();

    public abstract TaopaiCustomizer onGetCustomizer(@TaopaiCustomizer.CustomFeature int feature);

    public final TaopaiCustomizer getCustomizer(@TaopaiCustomizer.CustomFeature int feature) {
        TaopaiCustomizer customizer = onGetCustomizer(feature);
        // Params are pushed on each fetch, so setTaopaiParameters affects only customizers fetched
        // after it.
        if (customizer != null) {
            customizer.setTaopaiParams(taopaiParams);
        }

        return customizer;
    }

    public abstract void onLoaded();

    public abstract void onRelease();


    public int getResourceId(String resName) {
        return INVALIED_RESID;
    }


    public final void load() {
        onLoaded();
    }

    public final void release() {
        onRelease();
    }

}
