/*
 * Binds a topic description card. It shows the container with the "descInfo" text when that field
 * has content and hides the container when the field is missing or empty.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;

public class TopicDescViewHolder extends BaseCardHolder {
    private ViewGroup descContainer;
    private TextView  descText;

    public TopicDescViewHolder(View view) {
        super(view);
        descContainer = (ViewGroup) view.findViewById(R.id.lt_topic_desp);
        descText = (TextView) view.findViewById(R.id.tv_topic_desp);
    }

    @Override
    public void bind(JSONObject data) {
        String descInfo = data.getString("descInfo");
        // Both branches set visibility, so a holder that is bound again never keeps the state from
        // an earlier bind.
        if (TextUtils.isEmpty(descInfo)) {
            descContainer.setVisibility(View.GONE);
        } else {
            descContainer.setVisibility(View.VISIBLE);
            descText.setText(descInfo);
        }
    }
}
