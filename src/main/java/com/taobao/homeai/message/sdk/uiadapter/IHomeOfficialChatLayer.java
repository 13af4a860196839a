/*
 * Adapts the official-account chat layer. When it mounts, it binds the "ihome_msg" action parser
 * once, then subscribes to components as they appear. When the chat component arrives, the action
 * bar becomes white, its menu is cleared and hidden, and its title is centered; when the chat
 * input arrives, its layout height is set to 0. Create and event handling stay with
 * OfficialChatLayer.
 */
package com.taobao.homeai.message.sdk.uiadapter;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.homeai.message.engine.extension.uiadapter.dinamicx.OfficailCardExtend;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.official.OfficialChatLayer;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionRuleManager;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;

import app.core.Consumer;

/**
 * Registered under NAME so the container can find, preload and register this layer.
 */
@ExportComponent(name = IHomeOfficialChatLayer.NAME,preload = true, register = true)
public class IHomeOfficialChatLayer extends OfficialChatLayer {

    public static final String NAME = "layer.message.official.chat";

    @Override
    public void onCreate(OpenContext openContext) {
        super.onCreate(openContext);
    }

    @Override
    public void componentWillMount(final BaseProps baseProps) {
        super.componentWillMount(baseProps);
        // ActionRuleManager is a shared singleton, so the parser is bound only if "ihome_msg" has
        // no action yet.
        if (!ActionRuleManager.getInstance().containsAction("ihome_msg")) {
            ActionRuleManager.getInstance().bindActionParser("ihome_msg", new OfficailCardExtend());
        }
        // Runs when the component with id "DefaultChatComponent" is delivered.
        observeComponentById("DefaultChatComponent").subscribe(new Consumer() {
            @Override
            public void accept(final Object o) throws Exception {
                // The host context is cast to AppCompatActivity, so the layer needs an
                // AppCompatActivity host.
                if (o instanceof MessageFlowWithInputOpenComponent && baseProps.getOpenContext().getContext() != null) {
                    ((AppCompatActivity) baseProps.getOpenContext().getContext()).getSupportActionBar().setDisplayShowTitleEnabled(true);

                    Toolbar toolbar = (Toolbar) baseProps.getOpenContext().getContext().findViewById(R.id.action_bar);
                    if (toolbar != null) {
                        toolbar.setBackgroundColor(Color.WHITE);
                        // The title is read as a String and later used to find the TextView that
                        // shows it.
                        String title = (String) toolbar.getTitle();
                        toolbar.getMenu().clear();
                        // Walks the toolbar's children: the TextView whose text equals the title
                        // is centered, and any ActionMenuView is hidden.
                        for (int i = 0; i < toolbar.getChildCount(); i++) {
                            View v = toolbar.getChildAt(i);
                            if (v != null && v instanceof AppCompatTextView && TextUtils.equals(title, ((AppCompatTextView) v).getText())) {
                                AppCompatTextView tvTitle = (AppCompatTextView) v;
                                tvTitle.setGravity(Gravity.CENTER);
                                // Wrap-content width with match-parent height, plus center
                                // gravity, centers the title across the toolbar.
                                Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
                                params.gravity = Gravity.CENTER;
                                tvTitle.setLayoutParams(params);
                            } else if (v != null && v instanceof ActionMenuView) {
                                ActionMenuView amView = (ActionMenuView) v;
                                amView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        // When the chat input component appears, its layout height is set to 0.
        this.observeComponentByName("component.message.chat.input")
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof ChatInputOpenComponent) {
                            ((ChatInputOpenComponent) o).getUIView().getLayoutParams().height = 0;
                        }
                    }
                });
    }

    @Override
    public boolean handleEvent(BubbleEvent event) {
        return super.handleEvent(event);
    }
}
