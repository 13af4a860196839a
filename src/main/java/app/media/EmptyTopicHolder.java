/*
 * Renders the "no topic" choice in a topic list: a click dispatches event 106 with a null payload,
 * and a selection marker shows while the post being edited has no topic id. The post is read from
 * the hosting activity on each bind, so the marker reflects the post's state at that moment.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;

public class EmptyTopicHolder extends SearchItemRenderer {

    private View selectedView;

    @Override
    public void initView(View rootView) {
        selectedView = rootView.findViewById(R.id.v_selected);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // choose no topic
                dispatchEvent(106, null);
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_empty_topic)).setText(
                DynamicString.getDynamicString(DynamicString.Key.POST_TOPIC_NO_USE));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_publish_topic_empty_item;
    }

    @Override
    public void bindData(BaseSearchItem item, int position) {
        // getContext must return a BaseActivity or the cast throws; a null or empty topic id
        // counts as no topic chosen, which makes this row's marker visible.
        boolean selected = !TextUtils.isEmpty(((BaseActivity) getContext()).getUgcPost().getTopicId());
        selectedView.setVisibility(!selected ? View.VISIBLE : View.GONE);
    }
}
