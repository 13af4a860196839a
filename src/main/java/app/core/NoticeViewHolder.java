/*
 * Binds a group announcement card. bind reads the "announce" object, shows or hides the notice
 * row, sets the text and an optional icon, and installs a click listener. A click records a
 * tracking event and opens a float layer through Nav, passing the announcement JSON, the group id
 * and whether to show the notice switch. The listener reads this.data and groupId at click time,
 * so it sees the values from the latest bind.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class NoticeViewHolder extends BaseCardHolder {
    private ViewGroup        noticeContainer;
    private TUrlImageView    symbolImage;
    private TextView         noticeText;
    private String           groupId;

    public NoticeViewHolder(View view) {
        super(view);
        noticeContainer = (ViewGroup) view.findViewById(R.id.rt_notice);
        symbolImage = (TUrlImageView) view.findViewById(R.id.iv_notice_symbol);
        noticeText = (TextView) view.findViewById(R.id.tv_notice);
    }

    @Override
    public void bind(JSONObject data) {
        this.data = data;
        final JSONObject announce = data.getJSONObject("announce");
        // The instanceof check also rejects null. The row shows only when "display" parses as
        // "true", ignoring case; a missing value or any other value hides it.
        if (announce instanceof JSONObject && Boolean.parseBoolean(announce.getString("display"))) {
            String content = announce.getString("content");
            // Empty or missing content hides the row even when display is true.
            if (TextUtils.isEmpty(content)) {
                noticeContainer.setVisibility(View.GONE);
            } else {
                noticeContainer.setVisibility(View.VISIBLE);
                noticeText.setText(context.getString(R.string.topic_notice_content, content));
                // Checks only that the key is present, so a null or empty icon value still makes
                // the image view visible.
                if(announce.containsKey("symbolIcon")) {
                    symbolImage.setVisibility(View.VISIBLE);
                    symbolImage.setImageUrl(announce.getString("symbolIcon"));
                }else {
                    symbolImage.setVisibility(View.GONE);
                }
                groupId = data.getString("groupId");
                noticeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "topicAnnounce", null);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "ihome://m.ihome.com/topicNoticeDg");
                        bundle.putDouble("ratio", 0.6);
                        bundle.putString("notice_data", announce.toJSONString());
                        bundle.putString("groupId", groupId);
                        // Admins always get false. Other users get "followed" parsed as a boolean,
                        // and a missing value gives false.
                        bundle.putBoolean("show_notice_switch", !NoticeViewHolder.this.data.getBooleanValue("admin") ? Boolean.parseBoolean(NoticeViewHolder.this.data.getString("followed")) : false);
                        Nav.from(context).withExtras(bundle).toUri("ihome://m.ihome.com/floatLayer");
                    }
                });
            }
        } else {
            noticeContainer.setVisibility(View.GONE);
        }
    }
}
