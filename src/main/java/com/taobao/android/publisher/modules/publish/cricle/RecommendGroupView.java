/*
 * Vertical compound view that inflates recommend_group_view and shows a list of GroupInfo entries
 * as tappable logo-and-name items inside mGroupContainer. setGroups rebuilds the items from
 * scratch on each call. RecommendActionListener declares no methods, and setActionListener only
 * stores the listener for the item click handlers to check.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class RecommendGroupView extends LinearLayout {

    private View mSelectGroupTv;
    private ViewGroup mGroupContainer;
    private RecommendActionListener mListener;

    public RecommendGroupView(Context context) {
        super(context);

        initView(context);
    }

    public RecommendGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public RecommendGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.recommend_group_view, this);

        mSelectGroupTv = findViewById(R.id.recommend_select_group_tv);
        mGroupContainer = (ViewGroup) findViewById(R.id.recommend_group_container);
    }

    public void setActionListener(RecommendActionListener listener){
        mListener = listener;
    }

    /**
     * The container is cleared first, so repeated calls replace the items instead of adding to
     * them. A null or empty list leaves it empty, and null entries are skipped.
     */
    public void setGroups(List<GroupInfo> groupInfoList) {
        mGroupContainer.removeAllViews();

        if(groupInfoList == null || groupInfoList.isEmpty()) {
            return;
        }

        for(GroupInfo item : groupInfoList ) {
            if(item == null) {
                continue;
            }

            final GroupInfo groupInfo = item;
            // Inflated with no parent, like the items in PublishGroupView, so the item root's
            // layout attributes are not applied and addView gives it the container's defaults.
            View groupView = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_group_view, null, false);
            TUrlImageView iv = (TUrlImageView) groupView.findViewById(R.id.item_recommend_select_group_iv);
            TextView tv = (TextView) groupView.findViewById(R.id.item_recommend_select_group_tv);

            /*  填充绑定数据 */

            iv.setImageUrl(groupInfo.logoUrl);
            tv.setText(groupInfo.name);

            groupView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {

                    }
                }
            });

            mGroupContainer.addView(groupView);
        }

    }

    public interface RecommendActionListener {


    }
}
