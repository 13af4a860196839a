package com.taobao.message.ui.messageflow.view.extend.template;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.nav.Nav;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.view.extend.template.model.BaseTemplateMsg;
import com.taobao.message.ui.messageflow.view.extend.template.model.CloudAutoReplyTemplateMsg;
import com.taobao.message.ui.messageflow.view.extend.template.model.FlexTemplate;
import com.taobao.message.ui.messageflow.view.extend.template.model.SubItem;

/**
 * Draws a cloud auto-reply card (template 20013) for TemplateMessageView: one line per text
 * segment of the CloudAutoReplyTemplateMsg, in the segment's color and size, a segment with
 * actions opening its first action's link when clicked, and the sender under them. A long press
 * on any line goes to the card's long-press listener.
 */
public class CloudAutoReplyHelper {

    /** The one that a long press on the card is handed to (the template view). */
    public interface OnCloudAutoReplyLongClickLisenter {
        boolean onLongClick(View v);
    }

    private final Activity context;
    private MessageFlowViewContract.Props props;

    public CloudAutoReplyHelper(Activity context) {
        this.context = context;
    }

    public void setProps(MessageFlowViewContract.Props props) {
        this.props = props;
    }

    /** The card's view for the content; an empty one where the content holds no auto-reply. */
    public View handleCloudAutoReply(TemplateMessageView.TemplateViewHolder holder, int viewType, FlexTemplate content,
                                     final OnCloudAutoReplyLongClickLisenter listener) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(10);
        card.setPadding(padding, padding, padding, padding);
        card.setBackgroundColor(Color.WHITE);
        BaseTemplateMsg msg = content == null ? null : content.getmTemplateMsg();
        if (!(msg instanceof CloudAutoReplyTemplateMsg)) {
            return card;
        }
        CloudAutoReplyTemplateMsg reply = (CloudAutoReplyTemplateMsg) msg;
        View.OnLongClickListener longClick = v -> listener != null && listener.onLongClick(card);
        if (reply.getItems() != null) {
            for (SubItem item : reply.getItems()) {
                if (item == null || TextUtils.isEmpty(item.getLabel())) {
                    continue;
                }
                TextView line = new TextView(context);
                line.setText(item.getLabel());
                line.setTextColor(parseColor(item.getColor(), 0xFF333333));
                line.setTextSize(TypedValue.COMPLEX_UNIT_SP, parseSize(item.getSize(), 14));
                final String action = firstAction(item.getAction());
                if (action != null) {
                    line.setOnClickListener(v -> Nav.from(context).toUri(action));
                }
                line.setOnLongClickListener(longClick);
                card.addView(line);
            }
        }
        if (!TextUtils.isEmpty(reply.getFrom())) {
            TextView from = new TextView(context);
            from.setText(reply.getFrom());
            from.setTextColor(0xFF999999);
            from.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            from.setPadding(0, dp(6), 0, 0);
            card.addView(from);
        }
        card.setOnLongClickListener(longClick);
        return card;
    }

    private static String firstAction(JSONArray actions) {
        if (actions == null) {
            return null;
        }
        for (int i = 0; i < actions.size(); i++) {
            String action = actions.getString(i);
            if (!TextUtils.isEmpty(action)) {
                return action;
            }
        }
        return null;
    }

    /** A "#RRGGBB" (or "#AARRGGBB") color; anything else gives the default. */
    private static int parseColor(String color, int defColor) {
        if (TextUtils.isEmpty(color)) {
            return defColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }

    /** A size in sp given as a number; anything else gives the default. */
    private static float parseSize(String size, float defSize) {
        if (TextUtils.isEmpty(size)) {
            return defSize;
        }
        try {
            float value = Float.parseFloat(size);
            return value > 0 ? value : defSize;
        } catch (NumberFormatException e) {
            return defSize;
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
