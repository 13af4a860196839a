/*
 * Renders one row from a "jsonData" JSON object in a TNode layout and reports user taps back to
 * the node. The row has two modes: when "layoutType" is "middle" only the centred text shows;
 * otherwise it shows left text plus an optional right text and icon font glyph. onCreateView must
 * run first, because applyAttrForView writes to the TextView fields it fills. Taps and height
 * changes are both sent as "onnativeEvent" messages built by PostMessage. The height reported is a
 * fixed 44 dp rather than a measured value.
 */
package com.taobao.message.ui.tnode;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
 * Incoming TNode messages are not handled: onHandleTNodeMessage always returns false.
 */
public class ComponentA1 extends Component<LinearLayout, ComponentA1.MyViewParams> implements MessageHandler {
    /**
     * Last height sent; starting at 0 lets the first non-zero height go out.
     */
    private int preHeight = 0;
    private TextView leftText;
    private TextView rightText;
    private TextView middleText;
    private TextView icon;

    /**
     * Holds the raw JSON object passed under the "jsonData" key; data stays null when the key is
     * missing.
     */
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
        // Inflated without a parent; the four child TextViews are cached so applyAttrForView can
        // update them on each bind.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.node_component_type_a1, null);
        leftText = (TextView) view.findViewById(R.id.left_text);
        rightText = (TextView) view.findViewById(R.id.right_text);
        middleText = (TextView) view.findViewById(R.id.middle_text);
        icon = (TextView) view.findViewById(R.id.component_icon);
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
     * Posts only when the height differs from the last one sent. For example, 44 goes out on the
     * first bind (0 != 44), and every later bind with 44 is skipped. The value is converted from
     * dp to pixels, then passed through ResUtil.realPixelToSize before sending; url does not
     * affect the message.
     */
    private void postHeightChangedMessage(int height, String url) {
        if(this.preHeight != height) {
            this.preHeight = height;
            Map map = PostMessage.createData()
                    .setEventType("heightChange")
                    .setHeight(ResUtil.realPixelToSize(getNode().getContext(), ResUtil.dpToPixel(getNode().getContext(), height)))
                    .getMessageMap();
            postMessage(getNode(),"onnativeEvent", null, map, null);
        }
    }

    @Override
    protected MyViewParams generateViewParams() {
        return new MyViewParams();
    }

    @Override
    public void applyAttrForView(LinearLayout contentView, MyViewParams myViewParams) {
        super.applyAttrForView(contentView, myViewParams);
        // Without params or data, only the superclass attributes are applied and no listener or
        // height message is set.
        if(null == myViewParams) {
            return;
        }
        if(null != myViewParams.data) {
            final JSONObject data = myViewParams.data;
            // The data is stored as the view's tag so the click listener reads whatever was bound
            // most recently.
            contentView.setTag(data);
            // Only the exact string "middle" selects centred mode; a missing or different value
            // falls through to the left/right layout.
            if("middle".equals((String)data.get("layoutType"))) {
                rightText.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                leftText.setVisibility(View.GONE);
                middleText.setVisibility(View.VISIBLE);
                middleText.setText((String)data.get("leftText"));
                // Centred mode reuses the "leftText" and "leftTextColor" keys; Color.parseColor
                // throws if the color string is missing or malformed.
                middleText.setTextColor(Color.parseColor((String)data.get("leftTextColor")));
            } else {
                leftText.setVisibility(View.VISIBLE);
                middleText.setVisibility(View.GONE);
                leftText.setText((String)data.get("leftText"));
                rightText.setText((String)data.get("rightText"));
                // A missing flag hides the view, and a present value must be a Boolean or the cast
                // throws.
                rightText.setVisibility(data.get("rightTextVisible") == null ? View.GONE : ((Boolean)data.get("rightTextVisible") ? View.VISIBLE : View.GONE));
                // The glyph is the string resource named "uik_icon_" plus the "icon" value; a
                // missing key yields the name "uik_icon_null".
                icon.setText(ResourceUtil.getStringResourceByName("uik_icon_"+((String)data.get("icon"))));
                icon.setVisibility(data.get("iconVisible") == null ? View.GONE : ((Boolean)data.get("iconVisible") ? View.VISIBLE : View.GONE));
            }

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set above, not the data captured at bind time, supplies the "action"
                    // URL sent with the "onclick" event.
                    JSONObject jsonObject = (JSONObject) v.getTag();
                    Map map = PostMessage.createData()
                            .setEventType("onclick")
                            .setActionUrl(jsonObject.getString("action"))
                            .getMessageMap();
                    postMessage(getNode(),"onnativeEvent", null, map, null);
                }
            });
            postHeightChangedMessage(44, "");
        }
    }
}
