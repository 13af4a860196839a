/*
 * Editor module for the text label panel that supplies zoom enter and exit animations, builds a
 * panel fragment on request, and holds a TextLabelModule set from outside.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

import android.view.animation.Animation;

import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.container.edit.module.show.fragment.FragmentEditorModule;

import org.json.JSONObject;

import app.core.ZoomAnimation;

public final class TextLabelPanelModule extends FragmentEditorModule{

    public TextLabelPanelModule(JSONObject editorValue) {
        super(editorValue);
    }

    @Override
    public Animation getEnterAnimation() {
        // The enter animation comes from the constructor and the exit animation from the static
        // create factory, both with 300 as the argument.
        return new ZoomAnimation(300L);
    }

    @Override
    public Animation getExitAnimation() {
        return ZoomAnimation.create(300L);
    }



    @Override
    public EditorFragment<?> createFragment() {
        return new TextLabelPanelFragment();
    }



    /**
     * Null until setModule runs; getModule returns whatever was last set.
     */
    private TextLabelModule module;

    public void setModule(TextLabelModule module) {
        this.module = module;
    }

    public TextLabelModule getModule(){
        return module;
    }



}
