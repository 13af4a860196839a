/*
 * Renders a tappable row with a title, an optional subtitle, an optional right-hand tip and an
 * icon font glyph, all from a "jsonData" JSON object in a TNode layout. Each bind stores the data
 * as the view's tag, so a tap sends an "onclick" event with that data's "action" URL. The bind
 * also posts a task that measures the row and sends a "heightChange" event when the height has
 * changed. onCreateView must run before applyAttrForView because the bind writes to the four
 * cached TextViews.
 */
package com.taobao.message.ui.tnode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.ResourceUtil;
import com.taobao.message.ui.tnode.util.PostMessage;
import com.taobao.tao.flexbox.layoutmanager.core.Component;
import com.taobao.tao.flexbox.layoutmanager.core.MessageHandler;
import com.taobao.tao.flexbox.layoutmanager.core.TNode;
import com.taobao.tao.flexbox.layoutmanager.event.EventHandlerCallback;
import com.taobao.tao.flexbox.layoutmanager.resolver.viewparam.ViewParams;
import com.taobao.tao.flexbox.layoutmanager.util.ResUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * onHandleTNodeMessage returns false, so messages routed to this component are never handled.
 */
public class ComponentB2 extends Component<RelativeLayout, ComponentB2.MyViewParams> implements MessageHandler {
    /**
     * Pixel height last reported; it lets a rebind that leaves the row the same size skip the
     * message.
     */
    private int preHeight = 0;
    private TextView leftUpText;
    private TextView leftDownText;
    private TextView rightText;
    private TextView icon;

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
    public RelativeLayout onCreateView(Context context) {
        // Inflated with no parent, so the row has no layout params until the framework attaches
        // it.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.node_component_type_b2, null);
        leftUpText = (TextView) view.findViewById(R.id.group_config_chat_notice_title);
        leftDownText = (TextView) view.findViewById(R.id.group_config_chat_notice_content);
        rightText = (TextView) view.findViewById(R.id.group_config_notice_unset_tip);
        icon = (TextView) view.findViewById(R.id.group_config_group_notice_arrow);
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
     * Sends only when the height changes: a first measurement of 150 is posted, and a later 150 is
     * dropped. The pixel value passes through ResUtil.realPixelToSize without a dp step; url is
     * not used in the message.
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
    public void applyAttrForView(final RelativeLayout contentView, MyViewParams myViewParams) {
        super.applyAttrForView(contentView, myViewParams);
        // Without params or data, only the superclass attributes apply; no listener, tag or height
        // task is set.
        if(null == myViewParams) {
            return;
        }
        if(null != myViewParams.data) {
            final JSONObject data = myViewParams.data;
            // The tag is the source the click listener reads, so rebinding changes the action that
            // a tap sends.
            contentView.setTag(data);
            leftUpText.setText((String)data.get("leftUpText"));
            leftDownText.setText((String)data.get("leftDownText"));
            // Each "...Visible" flag hides its view when absent and must be a Boolean when
            // present, or the cast throws.
            leftDownText.setVisibility(data.get("leftDownTextVisible") == null ? View.GONE : ((Boolean)data.get("leftDownTextVisible") ? View.VISIBLE : View.GONE));
            rightText.setText((String)data.get("rightText"));
            rightText.setVisibility(data.get("rightTextVisible") == null ? View.GONE : ((Boolean)data.get("rightTextVisible") ? View.VISIBLE : View.GONE));
            // The icon text is the string resource named "uik_icon_" plus the "icon" value; a
            // missing key gives "uik_icon_null".
            icon.setText(ResourceUtil.getStringResourceByName("uik_icon_"+((String)data.get("icon"))));
            icon.setVisibility(data.get("iconVisible") == null ? View.GONE : ((Boolean)data.get("iconVisible") ? View.VISIBLE : View.GONE));
            // A new listener replaces the old one on each bind, but it still reads the action from
            // the view's tag at tap time.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jsonObject = (JSONObject) v.getTag();
                    Map map = PostMessage.createData()
                            .setEventType("onclick")
                            .setActionUrl(jsonObject.getString("action"))
                            .getMessageMap();
                    postMessage(getNode(),"onnativeEvent", null, map, null);
                }
            });
            // Posting defers the measurement until after this bind returns, so it sees the texts
            // and visibilities set above.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    // UNSPECIFIED in both directions measures the content's natural size, ignoring
                    // the parent's limits.
                    contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int height = contentView.getMeasuredHeight();
                    // Zero heights are ignored, so preHeight keeps the last real size.
                    if(height > 0) {
                        postHeightChangedMessage(height, "");
                    }
                }
            });
        }
    }
}
