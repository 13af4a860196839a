/*
 * Renders a title, an optional subtitle and a switch from a "jsonData" JSON object in a TNode
 * layout. Tapping the switch sends a "checkbox" event with its new state. After each bind, a
 * posted task measures the row and sends a "heightChange" event whenever the measured height
 * changes. onCreateView must run before applyAttrForView, which writes to the cached views.
 * Incoming TNode messages are never handled.
 */
package com.taobao.message.ui.tnode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.message.ui.tnode.util.PostMessage;
import com.taobao.tao.flexbox.layoutmanager.core.Component;
import com.taobao.tao.flexbox.layoutmanager.core.MessageHandler;
import com.taobao.tao.flexbox.layoutmanager.core.TNode;
import com.taobao.tao.flexbox.layoutmanager.event.EventHandlerCallback;
import com.taobao.tao.flexbox.layoutmanager.resolver.viewparam.ViewParams;
import com.taobao.tao.flexbox.layoutmanager.util.ResUtil;

import java.util.HashMap;
import java.util.Map;

public class ComponentB1 extends Component<LinearLayout, ComponentB1.MyViewParams> implements MessageHandler {
    /**
     * Last height reported, in pixels; the 0 start means the first positive measurement is always
     * sent.
     */
    private int preHeight = 0;
    private TextView leftUpText;
    private TextView leftDownText;
    private CheckBox mCheckBox;

    static class MyViewParams extends ViewParams {

        public JSONObject data;

        @Override
        public void parseViewParams(HashMap viewParams) {
            super.parseViewParams(viewParams);
            if (viewParams != null) {
                data = (JSONObject)viewParams.get("jsonData");
            }
        }
    }

    @Override
    public LinearLayout onCreateView(Context context) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.node_component_type_b1, null);
        leftUpText = (TextView)view.findViewById(R.id.title_switch_title);
        leftDownText = (TextView)view.findViewById(R.id.title_switch_content);
        // The listener is attached once at creation, and only when the layout contains the switch.
        mCheckBox = (CheckBox)view.findViewById(R.id.title_switch_switch);
        if(mCheckBox != null) {
            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state sent is the one after the tap has toggled the box.
                    CheckBox cb = (CheckBox)v;
                    Map map = PostMessage.createData()
                            .setEventType("checkbox")
                            .setChecked(cb.isChecked())
                            .getMessageMap();
                    postMessage(getNode(),"onnativeEvent", null, map, null);
                }
            });
        }
        return view;
    }

    public boolean onHandleTNodeMessage(final TNode from,
            final TNode to,
            final String name,
            final String fromReference,
            final Map messageInfo,
            final EventHandlerCallback callback) {
        return false;
    }

    /**
     * The measured pixel height goes straight into ResUtil.realPixelToSize, with no dp step. For
     * example, a first measurement of 132 is posted and then stored; a rebind that measures 132
     * again sends nothing.
     */
    private void postHeightChangedMessage(int height, String url) {
        if(this.preHeight != height) {
            this.preHeight = height;
            Map map = PostMessage.createData()
                    .setEventType("heightChange")
                    .setHeight(ResUtil.realPixelToSize(getNode().getContext(), height))
                    .getMessageMap();
            postMessage(getNode(),"onnativeEvent", null, map, null);
        }
    }

    @Override
    protected MyViewParams generateViewParams() {
        return new MyViewParams();
    }

    @Override
    public void applyAttrForView(final LinearLayout contentView, MyViewParams myViewParams) {
        super.applyAttrForView(contentView, myViewParams);
        // With no params or no data, only the superclass attributes are applied and no height is
        // measured.
        if(null == myViewParams) {
            return;
        }
        if(null != myViewParams.data) {
            final JSONObject data = myViewParams.data;
            mCheckBox.setTag(data);
            leftUpText.setText((String)data.get("leftUpText"));
            leftDownText.setText((String)data.get("leftDownText"));
            // A missing "leftDownTextVisible" hides the subtitle; a value that is not a Boolean
            // makes the cast throw.
            leftDownText.setVisibility(data.get("leftDownTextVisible") == null ? View.GONE : ((Boolean)data.get("leftDownTextVisible") ? View.VISIBLE : View.GONE));
            // A missing "checkBox" value leaves the switch unchecked; setChecked does not fire the
            // click listener, so binding sends no event.
            mCheckBox.setChecked(data.get("checkBox") != null ? (Boolean)data.get("checkBox") : false);
            // The measurement runs in a task posted to the view after bind, so the new texts and
            // visibilities are in place before it runs.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    // Both specs are UNSPECIFIED, so the height is what the content asks for, not
                    // a size limited by the parent.
                    contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int height = contentView.getMeasuredHeight();
                    // A height of zero is skipped, so a row that measures empty does not overwrite
                    // preHeight or send a message.
                    if(height > 0) {
                        postHeightChangedMessage(height, "");
                    }
                }
            });
        }
    }
}
