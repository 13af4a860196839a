/*
 * Supplies a placeholder Weex component whose host view is a plain TextView showing a fixed
 * failure message, centered, in fixed text and background colors. It reads nothing from its
 * component data, and other code refers to it through COMPONENT_NAME.
 */
package com.taobao.wopccore.wopcsdk.weex.plugin;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class InvalidateComponent extends WXComponent<TextView> {

    public static final String COMPONENT_NAME = "InvalidateComponent";
    public InvalidateComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public TextView initComponentHostView(@NonNull Context context) {
        // The text is hard-coded and never taken from attributes. END ellipsize puts an ellipsis
        // at the end when the text has to be cut short.
        TextView textView = new TextView(context);
        textView.setText("组件渲染失败");
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.parseColor("#eeeeee"));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
