/*
 * Mounts the official account's bottom menu into the chat feed. After mounting, it injects
 * mMenuComponent through InjectHelper and then waits for an OfficialFeedLayer. Each layer it
 * receives is assembled with the menu component, and the component's view becomes the layer's
 * footer. The footer step needs both the injection and the layer, so it sits inside both
 * callbacks.
 */
package com.taobao.message.official.component.menu;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.Component;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.official.layer.OfficialFeedLayer;

import app.media.ResultConsumer;

@ExportExtension
public class OfficialMenuFeature extends ChatBizFeature {

    /**
     * The name must equal the string the binder uses to look the component up, or the field stays
     * unset.
     */
    @Component(
            name = "component.message.official.menu"
    )
    public OfficialMenuComponent mMenuComponent;

    /**
     * Assigned only inside the layer subscription in componentDidMount.
     */
    OfficialFeedLayer mOfficialFeedLayer;


    @NonNull
    @Override
    public String getName() {
        return "extension.message.chat.officialMenu";
    }
    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
    }

    @Override
    public void componentDidMount() {
        super.componentDidMount();

        // The subscription nests inside the inject callback, so the layer is never handled before
        // the injection result arrives.
        InjectHelper.inject(OfficialMenuFeature.this, mComponent.getRuntimeContext()).subscribe(new ResultConsumer<InjectResult>() {
            @Override
            public void accept(InjectResult result) throws Exception {
                observeComponentByClass( OfficialFeedLayer.class).subscribe(layer -> {
                    mOfficialFeedLayer = layer;
                    // assembleComponent runs even when injection left the component null. Only the
                    // footer assignment checks for null.
                    mOfficialFeedLayer.assembleComponent(mMenuComponent);

                    if(mMenuComponent != null) {
                        mOfficialFeedLayer.setFooterView(mMenuComponent.getUIView());
                    }

                });


            }
        });

    }
}
