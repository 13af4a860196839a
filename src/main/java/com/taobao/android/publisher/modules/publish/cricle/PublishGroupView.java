/*
 * Compound view for the publish screen that inflates publish_group_view and switches between two
 * states. With no group it shows a "select group" row and a strip of recommended groups. With a
 * group it shows that group's card with a logo or title image and a row of sub-group checkboxes.
 * setGroup and setRecommendGroups rebuild their parts from the data on each call. Every tap is
 * sent only to the ActionListener set through setActionListener, and while none is set, taps are
 * dropped.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class PublishGroupView extends FrameLayout {

    private View mSelectGroupContainer;
    private View mSelectGroupMoreTv;

    private ViewGroup mRecommendGroupHsv;
    private ViewGroup mRecommendGroupContainer;

    private View mGroupContainer;

    private TUrlImageView mGroupLogoIv;
    private TUrlImageView mGroupTitleIv;
    private TextView mGroupTitleTv;
    private View mGroupCloseIv;
    /**
     * Holds CheckBox children rather than RadioButtons, so RadioGroup's own exclusive checking
     * does not apply; the single choice is kept by hand through checkBoxList.
     */
    private RadioGroup mSubGroupContainer;

    private ActionListener mListener;
    /**
     * Mirrors the checkboxes added to mSubGroupContainer in the same order; it is cleared and
     * refilled by each setGroup call and read by every checkbox listener to uncheck the others.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();

    public PublishGroupView(Context context) {
        super(context);

        initView(context);
    }

    public PublishGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public PublishGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.publish_group_view, this);

        mSelectGroupContainer = findViewById(R.id.publish_select_group_container);
        mSelectGroupMoreTv = findViewById(R.id.publish_select_group_more_tv);

        mRecommendGroupHsv = (ViewGroup) findViewById(R.id.recommend_group_hsv);
        mRecommendGroupContainer = (ViewGroup) findViewById(R.id.recommend_group_container);

        mGroupContainer = findViewById(R.id.publish_group_container);

        mGroupLogoIv = (TUrlImageView) findViewById(R.id.publish_group_cover_iv);
        mGroupTitleIv = (TUrlImageView) findViewById(R.id.publish_group_title_iv);
        mGroupTitleTv = (TextView) findViewById(R.id.publish_group_title_tv);
        mGroupCloseIv = findViewById(R.id.publish_group_close_iv);
        mSubGroupContainer = (RadioGroup) findViewById(R.id.publish_sub_group_container);

        /* 初始没有选择圈才显示第一行 */
        mGroupContainer.setVisibility(View.GONE);
        mSubGroupContainer.setVisibility(View.GONE);

        /* 事件监听 */
        mSelectGroupMoreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onSelectGroupClick();
                }
            }
        });

        // The more text, the title text, the select text and the close icon all report
        // onSelectGroupClick; the close icon does not clear the group in this view, so the
        // listener decides what happens next.
        mGroupTitleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onSelectGroupClick();
                }
            }
        });

        findViewById(R.id.publish_select_group_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onSelectGroupClick();
                }
            }
        });
        mGroupCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mListener != null) {
                    mListener.onSelectGroupClick();
                }
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    /**
     * A null group hides the card and shows the select row, then returns without touching the
     * sub-group row. A non-null group does the reverse and rebuilds the sub-group checkboxes from
     * classifyList, checking the one at subGroupIndex.
     */
    public void setGroup(GroupInfo groupInfo) {

        if (groupInfo == null) {
            mGroupContainer.setVisibility(View.GONE);
            mSelectGroupContainer.setVisibility(View.VISIBLE);
            return;
        } else {

            mGroupContainer.setVisibility(View.VISIBLE);
            mSelectGroupContainer.setVisibility(View.GONE);
        }

        // An empty logoUrl leaves the logo view unchanged, so it keeps whatever image an earlier
        // call set.
        if (!TextUtils.isEmpty(groupInfo.logoUrl)) {
            mGroupLogoIv.setImageUrl(groupInfo.logoUrl);
        }

        // A title image takes the place of the name: the text is cleared but its visibility is not
        // changed here. With no image, the name is shown as text.
        if (!TextUtils.isEmpty(groupInfo.titleImg)) {
            mGroupTitleIv.setVisibility(View.VISIBLE);
            mGroupTitleIv.setImageUrl(groupInfo.titleImg);
            mGroupTitleTv.setText("");
        } else {
            mGroupTitleIv.setVisibility(View.GONE);
            mGroupTitleTv.setVisibility(View.VISIBLE);
            mGroupTitleTv.setText(groupInfo.name);
        }

        ArrayList<SubCircleBean> subCircleList = groupInfo.classifyList;
        // The index counts only non-null beans that get a checkbox; any value that matches no box,
        // such as a negative one, leaves every box unchecked.
        int subGroupCheckedIndex = groupInfo.subGroupIndex;

        /* 显示二级分组 */
        mSubGroupContainer.removeAllViews();
        checkBoxList.clear();

        if (subCircleList == null || subCircleList.isEmpty()) {

            mSubGroupContainer.setVisibility(View.GONE);
            return;
        }

        mSubGroupContainer.setVisibility(View.VISIBLE);
        int index = 0;

        for (SubCircleBean item : subCircleList) {

            if (item == null) {
                continue;
            }

            CheckBox checkBox = new CheckBox(getContext());

            // The id is the box's position among the boxes shown, not in classifyList. With [A,
            // null, B], A gets id 0 and B gets id 1, so a subGroupIndex of 1 checks B.
            checkBox.setId(index);
            checkBox.setText(String.format(" %s", item.classifyName));
            checkBox.setButtonDrawable(R.drawable.selector_publish_sub_group_checkbox);
            checkBox.setTextColor(Color.parseColor(index == subGroupCheckedIndex ? "#141414" : "#b5b5b5"));
            checkBox.setPadding(0, 0, 30, 0);
            // The box is checked before its listener is attached, so building the row does not
            // fire onSubGroupChecked.
            checkBox.setChecked(index == subGroupCheckedIndex);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The value stays -1 when a box is being unchecked, so the listener gets -1
                    // when the user clears the current choice.
                    int checkedId = -1;
                    if (isChecked) {
                        /* 单选 */
                        checkedId = buttonView.getId();
                        buttonView.setTextColor(Color.parseColor("#141414"));
                        for (CheckBox checkBox : checkBoxList) {
                            if (checkBox == null) {
                                continue;
                            }

                            if (checkBox.getId() != checkedId) {
                                // Unchecking a box that is currently checked runs its own
                                // listener, which greys it and reports -1. When B is tapped while
                                // A is checked, the listener first gets -1 from A and then B's id.
                                // Boxes that are already unchecked fire nothing.
                                checkBox.setChecked(false);
                            }
                        }
                    } else {
                        buttonView.setTextColor(Color.parseColor("#b5b5b5"));
                    }

                    if(mListener != null) {
                        mListener.onSubGroupChecked(checkedId);
                    }
                }
            });

            /* 装载子分组view */
            mSubGroupContainer.addView(checkBox);
            checkBoxList.add(checkBox);
            index++;
        }

    }

    /**
     * A null or empty list hides the strip and shows the more text; otherwise the strip is shown,
     * the more text is hidden, and one logo-and-name item is added per entry. Entries without a
     * groupInfo are skipped, so the strip can stay visible with no items.
     */
    public void setRecommendGroups(List<RecommendGroup> recommendGroupList) {
        mRecommendGroupContainer.removeAllViews();

        if(recommendGroupList == null || recommendGroupList.isEmpty()) {
            mRecommendGroupHsv.setVisibility(GONE);
            mSelectGroupMoreTv.setVisibility(VISIBLE);
            return;
        }

        mRecommendGroupHsv.setVisibility(VISIBLE);
        mSelectGroupMoreTv.setVisibility(GONE);

        for(RecommendGroup item : recommendGroupList ) {
            if(item == null || item.groupInfo == null) {
                continue;
            }

            final GroupInfo groupInfo = item.groupInfo;
            // Inflated with no parent, so the item root's layout attributes are not applied;
            // addView gives it the container's default layout params.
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
                        // Passes the GroupInfo captured for this item, not a fresh lookup from the
                        // list.
                        mListener.onRecommendGroupClick(groupInfo);
                    }
                }
            });

            mRecommendGroupContainer.addView(groupView);
        }

    }

    /**
     * Removes the recommended items and shows the more text; the strip's own visibility is left as
     * it is.
     */
    public void clearRecommendGroups() {

        if (mRecommendGroupContainer != null) {
            mRecommendGroupContainer.removeAllViews();
            mSelectGroupMoreTv.setVisibility(VISIBLE);
        }
    }

    public interface ActionListener {

        void onSelectGroupClick();

        void onRecommendGroupClick(GroupInfo groupInfo);

        /**
         * Receives the checked box's id, which is its position among the shown boxes, or -1 when a
         * box is unchecked.
         */
        void onSubGroupChecked(int checkedId);
    }
}
