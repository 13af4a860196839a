/*
 * Customizes the official-account chat layer of the message container when it mounts. After the
 * parent layer mounts, componentWillMount registers the "ihome_msg" action parser. It then
 * reshapes the activity's title-bar slots and subscribes to the input component so it can collapse
 * it. Each overridden method first checks the static $ipChange hook; when one is set, it hands the
 * call to that hook and skips its own body, and ipc$super with the super$ helpers lets the hook
 * reach the parent implementations.
 */
package com.taobao.homeai.message.engine.extension.uiadapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.message.engine.extension.uiadapter.dinamicx.OfficailCardExtend;
import com.taobao.homeai.view.DensityUtils;
import com.taobao.message.chat.component.chatinput.InputComponent;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionRuleManager;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.official.AccountProps;
import com.taobao.message.official.OfficialChatLayer;

import app.media.ResultConsumer;

/**
 * Exported to the component container under NAME, with registration and preloading turned on.
 */
@ExportComponent(name = IHomeOfficialChatLayer.NAME, register = true, preload = true)
public class IHomeOfficialChatLayer extends OfficialChatLayer {

    public static final String NAME = "layer.message.official.chat";
    public static volatile transient IpChange $ipChange;


    /**
     * Routes a hook call to a parent implementation by the hash code of its name string: one case
     * reaches handleEvent and the other componentWillMount, each with its single argument cast
     * from the array; any other string throws InstantReloadException naming it.
     */
    public static Object ipc$super(IHomeOfficialChatLayer paramIHomeOfficialChatLayer, String paramString, Object... paramArrayOfObject) throws InstantReloadException {
        switch (paramString.hashCode()) {
            case -810005554:
                return new Boolean(paramIHomeOfficialChatLayer.super$handleEvent((BubbleEvent) paramArrayOfObject[0]));
            case 450359540:
                paramIHomeOfficialChatLayer.super$componentWillMount((AccountProps) paramArrayOfObject[0]);
                return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                paramString, Integer.valueOf(paramString.hashCode()), "com/taobao/homeai/message/engine/extension/uiadapter/e"));
    }


    @Override
    public void componentWillMount(AccountProps param1AccountProps) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/official/AccountProps;)V", new Object[]{this, param1AccountProps});
            return;
        }
        super.componentWillMount(param1AccountProps);
        // The parser is bound only when "ihome_msg" is not yet registered, so mounting this layer
        // again does not bind a second OfficailCardExtend to the shared ActionRuleManager
        // singleton.
        if(!ActionRuleManager.getInstance().containsAction("ihome_msg")){
            ActionRuleManager.getInstance().bindActionParser("ihome_msg", new OfficailCardExtend());
        }


        // The left slot is emptied and refilled with one back icon sized 20 by 16 dp, vertically
        // centered with a 20 dp left margin; dipToPx converts each size for the activity's screen
        // density. If the view is missing or is not a FrameLayout, the slot is left as it was.
        View view =  getRuntimeContext().getContext().findViewById(R.id.left_item);
        if(view!=null && view instanceof FrameLayout){
            FrameLayout frameLayout = (FrameLayout)view;
            frameLayout.removeAllViews();
            Activity activity = getRuntimeContext().getContext();
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.drawable.ihome_normal_back);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dipToPx(activity,20.0F),DensityUtils.dipToPx(activity,16.0F));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = DensityUtils.dipToPx(activity,20.0F);
            frameLayout.addView(imageView,layoutParams);
        }

        // The right and more slots are set to GONE so they are hidden and take no space; a view
        // that is not found is skipped.
        view =  getRuntimeContext().getContext().findViewById(R.id.right_item);
        if(view!=null ){
            view.setVisibility(View.GONE);
        }

        view =  getRuntimeContext().getContext().findViewById(R.id.more_item);
        if(view!=null ){
            view.setVisibility(View.GONE);
        }


        // Collapse the chat input once the input component is available
        observeComponentByClass(InputComponent.class).subscribe(new ResultConsumer() {
            public volatile transient IpChange $ipChange;

            @Override
            public void accept(Object object) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, object});
                        return;
                    }
                    // Only an InputComponent result is handled, and its view stays attached but
                    // gets a layout height of 0.
                    if(object instanceof InputComponent){
                        View view = ((InputComponent)object).getUIView();
                        view.getLayoutParams().height = 0;
                    }
            }
        });

    }


    @Override
    public boolean handleEvent(BubbleEvent param1BubbleEvent) {
        // With no hook set, this adds nothing to the parent's event handling and returns the
        // parent's result.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange)
            return ((Boolean)ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[] { this, param1BubbleEvent })).booleanValue();
        return super.handleEvent(param1BubbleEvent);
    }

    /**
     * Gives the hook a path to the parent's componentWillMount, since Java only allows super calls
     * on this, so ipc$super cannot call super on the instance it is given.
     */
    private void super$componentWillMount(AccountProps p0) {
        super.componentWillMount(p0);
    }

    private boolean super$handleEvent(BubbleEvent p0) {
        return super.handleEvent(p0);
    }

}
