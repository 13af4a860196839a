/*
 * Describes one chat input tool (an icon, button or icon-font entry) with its normal and selected
 * icon, title and accessibility text, its size, its placement and a red-dot flag, mapped to JSON
 * keys through fastjson annotations. Its identity rests on actionName alone: equals and hashCode
 * look only at that string, and ChatInputModel relies on this when it keys its map and removes
 * items from its lists. Each method first checks the static $ipChange hook. When the hook is set,
 * the method hands its arguments to ipc$dispatch with a signature string and returns that result
 * instead of running its own body.
 */
package com.taobao.message.ui.chatinput.model;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.chatinput.extend.expand.DensityUtil;
import com.taobao.message.ui.chatinput.view.IChatInputView;

public class ChatInputItemVO {
    public transient static volatile IpChange $ipChange;

    /**
     * These are the values stored in type, and TYPE_ICON is also the default when no type is
     * given.
     */
    public static final int TYPE_ICON                   = 0;
    public static final int TYPE_BTN                    = 1;
    public static final int TYPE_ICONFONT               = 2;

    @JSONField(name = "iconType")
    public int type = TYPE_ICON;

    @JSONField(name = "iconURL")
    public String iconURL;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "actionName")
    public String actionName = "";

    @JSONField(name = "showRedPoint")
    public boolean showNewTip = false;

    /**
     * This field and the others without an annotation are bound by fastjson under their own field
     * names.
     */
    public boolean showNewTipGif;

    @JSONField(name = "newTipUrl")
    public String newTipUrl = "";

    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Only PANEL sends the item to the panel list in ChatInputModel; LEFT and every other position
     * land in the input bar list.
     */
    @JSONField(name = "position")
    public IChatInputView.ChatInputPosition position = IChatInputView.ChatInputPosition.LEFT;

    @JSONField(name = "selectIconURL")
    public String selectIconURL;

    @JSONField(name = "selectTitle")
    public String selectTitle;

    public String actionUrl = "";

    public String contentDescription = "";

    public String selectContentDescription = "";

    /**
     * The WRAP_CONTENT field defaults are replaced here by a 30 dp square, converted to pixels by
     * DensityUtil using the application from Env.
     */
    public ChatInputItemVO(int type, String actionName, IChatInputView.ChatInputPosition position){
        this.type = type;
        this.actionName = actionName;
        this.position = position;
        this.height = DensityUtil.dip2px(Env.getApplication(),30);
        this.width = DensityUtil.dip2px(Env.getApplication(),30);
    }

    /**
     * The normal and selected values are stored as a pair, and a null for either one is stored as
     * given.
     */
    public void setIconUrl(String normal,String select){
        if(isIpChange()){
            $ipChange.ipc$dispatch("setIconUrl.(Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,normal,select});
            return;
        }
        this.iconURL = normal;
        this.selectIconURL = select;
    }

    public void setTitle(String normal,String select){
        if(isIpChange()){
            $ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,normal,select});
            return;
        }
        this.title = normal;
        this.selectTitle = select;
    }

    public void setSize(int width,int height){
        if(isIpChange()){
            $ipChange.ipc$dispatch("setSize.(II)V",new Object[]{this,width,height});
            return;
        }
        this.width = width;
        this.height = height;
    }

    public void setActionUrl(String url){
        if(isIpChange()){
            $ipChange.ipc$dispatch("setActionUrl.(Ljava/lang/String;)V",new Object[]{this,url});
            return;
        }
        this.actionUrl = url;
    }

    public void setContentDescription(String normal,String select){
        if(isIpChange()){
            $ipChange.ipc$dispatch("setContentDescription.(Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,normal,select});
            return;
        }
        this.contentDescription = normal;
        this.selectContentDescription = select;
    }

    /**
     * Hashes only actionName to match equals, so two items with the same action name but different
     * icons or titles act as the same key.
     */
    @Override
    public int hashCode() {
        if(isIpChange()){
            return ((Number)$ipChange.ipc$dispatch("hashCode.()I",new Object[]{this})).intValue();
        }
        return actionName.hashCode();
    }

    @Override
    public boolean equals(Object obj) {

        if(isIpChange()){
            return ((Boolean)$ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z",new Object[]{this,obj})).booleanValue();
        }

        // isInstance also accepts subclasses, and TextUtils.equals treats two null action names as
        // equal; for example, items built with actionName "x" at LEFT and at PANEL compare equal.
        if(obj!= null && ChatInputItemVO.class.isInstance(obj)){
            return TextUtils.equals(actionName,((ChatInputItemVO) obj).actionName);
        }
        return false;
    }

    /**
     * Returns true once the static hook has been assigned, which nothing in this class does.
     */
    private boolean isIpChange(){
        return $ipChange != null;
    }
}
