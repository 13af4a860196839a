/*
 * Routes header actions to a HeaderComponent: each action method, marked to run on the main
 * thread, reads one value from the action's data and passes it to the matching setter on
 * mComponent, the component held by the base bridge. Title and item setters expect a JSON string
 * under "vo" and parse it into a DynamicViewVO. Color setters read "color" and prefix it with "#".
 * Visibility reads an integer under "visible".
 */
package com.taobao.message.container.ui.component.header;

import com.alibaba.fastjson.JSON;
import com.taobao.message.container.annotation.annotaion.ActionMethod;
import com.taobao.message.container.common.action.ActionBridge4Component;
import com.taobao.message.container.common.action.ActionParam;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.kit.util.ValueUtil;

public class HeaderActionBridge extends ActionBridge4Component<HeaderComponent> {

    @ActionMethod(threadMode = "main")
    public void setTitle(ActionParam actionParam) {
        // The "vo" value is a JSON string, not a nested object, so it is parsed with fastjson
        // before the component sees it; setSubTitle, setLeftItem, setRightItem and setMoreItem
        // below follow the same path.
        mComponent.setTitle(JSON.parseObject(ValueUtil.getString(actionParam.getData(), "vo"),DynamicViewVO.class));
    }

    @ActionMethod(threadMode = "main")
    public void setSubTitle(ActionParam actionParam) {
        mComponent.setSubTitle(JSON.parseObject(ValueUtil.getString(actionParam.getData(), "vo"),DynamicViewVO.class));
    }

    @ActionMethod(threadMode = "main")
    public void setLeftItem(ActionParam actionParam) {
        mComponent.setLeftItem(JSON.parseObject(ValueUtil.getString(actionParam.getData(), "vo"),DynamicViewVO.class));
    }

    @ActionMethod(threadMode = "main")
    public void setRightItem(ActionParam actionParam) {
        mComponent.setRightItem(JSON.parseObject(ValueUtil.getString(actionParam.getData(), "vo"),DynamicViewVO.class));
    }

    @ActionMethod(threadMode = "main")
    public void setMoreItem(ActionParam actionParam) {
        mComponent.setMoreItem(JSON.parseObject(ValueUtil.getString(actionParam.getData(), "vo"),DynamicViewVO.class));
    }

    @ActionMethod(threadMode = "main")
    public void setBackgroundColor(ActionParam actionParam) {
        // The "color" value is expected without the hash sign, so "ff6600" reaches the component
        // as "#ff6600"; setFontColor builds its value the same way.
        mComponent.setBackgroundColor("#" + ValueUtil.getString(actionParam.getData(), "color"));
    }

    @ActionMethod(threadMode = "main")
    public void setFontColor(ActionParam actionParam) {
        mComponent.setFontColor("#" + ValueUtil.getString(actionParam.getData(), "color"));
    }

    @ActionMethod(threadMode = "main")
    public void setVisibility(ActionParam actionParam) {
        mComponent.setVisibility(ValueUtil.getInteger(actionParam.getData(), "visible"));
    }

}
