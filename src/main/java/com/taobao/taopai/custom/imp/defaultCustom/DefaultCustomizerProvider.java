/*
 * Supplies customizers for the "default" business scene. onLoaded builds a record module hub and
 * an editor customizer provider, onGetCustomizer hands one out by type code, and onRelease drops
 * both references. Calls made before onLoaded or after onRelease get null for every type.
 */
package com.taobao.taopai.custom.imp.defaultCustom;

import com.taobao.taopai.custom.api.AbstractCustomizerProvider;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

import app.media.HubCustomizerProvider;
import app.media.DefaultRecordModuleHub;

public class DefaultCustomizerProvider extends AbstractCustomizerProvider {
    public static final String BIZE_SENCE = "default";

    private DefaultRecordModuleHub mDefaultMediaCapCustomizer;
    private HubCustomizerProvider mDefaultVideoEditorCustomizer;

    public DefaultCustomizerProvider() {
    }

    @Override
    public void onLoaded() {
        mDefaultMediaCapCustomizer = new DefaultRecordModuleHub();
        mDefaultVideoEditorCustomizer = new HubCustomizerProvider();

    }

    @Override
    public void onRelease() {
        mDefaultMediaCapCustomizer = null;
        mDefaultVideoEditorCustomizer = null;
    }

    @Override
    public String getBizName() {
        return BIZE_SENCE;
    }

    @Override
    public TaopaiCustomizer onGetCustomizer(int type) {
        TaopaiCustomizer customizer = null;
        // Type 0 yields the record hub and type 4 the editor provider; any other code, such as 1,
        // falls to default and returns null.
        switch (type) {
            case 0:
                customizer = mDefaultMediaCapCustomizer;
                break;
            case 4:
                customizer = mDefaultVideoEditorCustomizer;
                break;
            default:
                break;
        }
        return customizer;
    }
}
