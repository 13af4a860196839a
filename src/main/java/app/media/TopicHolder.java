/*
 * Renders one topic choice: a title prefixed with "# ", a description, a logo loaded from a URL
 * and a selection marker. bindData wires a click that dispatches event 106 with the bound item. It
 * then compares the item's topicId with the topic id of the post held by the hosting BaseActivity
 * to decide whether the marker shows.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class TopicHolder extends SearchItemRenderer {

    private TextView titleView;
    private TextView descView;
    private TUrlImageView logoView;
    private View selectedView;

    @Override
    public void initView(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.tv_topic_title);
        descView = (TextView) rootView.findViewById(R.id.tv_topic_desc);
        logoView = (TUrlImageView) rootView.findViewById(R.id.iv_topic_logo);
        selectedView = rootView.findViewById(R.id.v_selected);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_publish_topic_item;
    }

    @Override
    public void bindData(final BaseSearchItem item, int position) {
        // String.format turns a null topicTitle into "# null".
        titleView.setText(String.format("# %s", item.topicTitle));
        descView.setText(item.topicDesc);
        logoView.setImageUrl(item.topicLogo);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // choose this topic
                dispatchEvent(106, item);
            }
        });
        boolean selected = false;
        String topicId = ((BaseActivity) getContext()).getUgcPost().getTopicId();
        // A null or empty post topic id never matches, so no topic row is marked while none is
        // chosen, which is exactly when the empty-topic row shows its marker; equals also copes
        // with a null item.topicId.
        if (!TextUtils.isEmpty(topicId) && topicId.equals(item.topicId)) {
            selected = true;
        }
        selectedView.setVisibility(!selected ? View.GONE : View.VISIBLE);
    }
}
