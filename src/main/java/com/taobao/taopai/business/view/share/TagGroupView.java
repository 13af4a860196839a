/*
 * Builds the UI for one tag group: setData clears old children, adds a title, packs tag views four
 * to a horizontal row, restores an earlier choice and ends with a one-pixel divider. Tapping a tag
 * toggles its activated state, and activating one deactivates the group's other tags, so at most
 * one stays active. Each change is reported to the OnGroupTagChangeListener as a GroupTags value.
 * GroupTags is a Parcelable holding group and tag id and name, and it compares by the two ids
 * only. Set the listener before setData if the restored choice should be reported.
 */
package com.taobao.taopai.business.view.share;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bean.share.TagResultModel;

import java.util.ArrayList;
import java.util.List;

import app.core.DensityUtils5;

/**
 * 单组标签的UI
 *
 * @see TagResultModel.GroupBean 数据来源
 */
public class TagGroupView extends LinearLayout {
    public static volatile transient IpChange $ipChange;
    /**
     * Tags per row; index % this value gives the position inside a row, so six tags fill one row
     * of four and a second row of two.
     */
    private final int TAGS_COUNT_SINGLE_LINE = 4;

    private TextView mTagTitleView;
    private TextView mTagSubtitleView;
    /**
     * Every tag view of the current group, in creation order; the click handler walks it to clear
     * the other tags, and the restore step walks it to find a match.
     */
    private List<TextView> mCurrentGroupTagItemViews = new ArrayList<>();
    /**
     * Kept in a field so click handlers read the group's category id and name at click time.
     */
    private TagResultModel.GroupBean mGroupBean;
    private OnGroupTagChangeListener mOnGroupTagChangeListener;

    public TagGroupView(final Context context) {
        super(context);

        init(context);
    }

    public TagGroupView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TagGroupView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(@NonNull final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        // Stacks the title, the tag rows and the divider from top to bottom.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置标签组数据（刷新UI）
     */
    public void setData(TagResultModel.GroupBean groupBean, final ArrayList<GroupTags> selectedTags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/taopai/business/bean/share/TagResultModel$GroupBean;Ljava/util/ArrayList;)V", new Object[]{this, groupBean, selectedTags});
            return;
        }

        mGroupBean = groupBean;

        // Old views and the list are dropped together, so stale tag views are never deactivated or
        // matched after a rebuild.
        if (getChildCount() > 0) {
            mCurrentGroupTagItemViews.clear();
            removeAllViews();
        }

        // A missing or empty group leaves the view with no children at all, not even the divider.
        if (mGroupBean == null || mGroupBean.getTags() == null || mGroupBean.getTags().isEmpty()) {
            return;
        }

        // Because this view is passed as the root, the title layout is attached here and this view
        // is returned, so the lookups search the whole group view.
        final View titleView = View.inflate(getContext(), R.layout.taopai_view_share_tag_item_title, this);
        mTagTitleView = (TextView) titleView.findViewById(R.id.taopai_share_tags_group_title);
        mTagSubtitleView = (TextView) titleView.findViewById(R.id.taopai_share_tags_group_subtitle);

        mTagTitleView.setText(groupBean.getCategoryName());
        mTagSubtitleView.setText("必选一项");

        final int tagCount = groupBean.getTags().size();

        // The first row container; a new one is made each time a row is closed.
        LinearLayout lineLinearLayout = getLineLayout();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int index = 0; index < tagCount; ++index) {
            final TagResultModel.GroupBean.TagsBean singleTagItem = groupBean.getTags().get(index);

            final int lineIndex = (index % TAGS_COUNT_SINGLE_LINE);

            // Inflating against the row without attaching gives the view LinearLayout params, and
            // the margin cast below relies on that.
            final TextView tagView = (TextView) inflater.inflate(R.layout.taopai_item_share_tag, lineLinearLayout, false);
            // The bean is stored as the view tag so that other click handlers and the restore loop
            // can get it back.
            tagView.setTag(singleTagItem);
            tagView.setText(singleTagItem.getName());
            tagView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 != null) {
                        ipChange1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }

                    // The state is toggled first and then reported, so a tap on an active tag just
                    // deactivates it and reports false.
                    final boolean oldState = tagView.isActivated();
                    tagView.setActivated(!oldState);

                    final GroupTags tags = new GroupTags(
                        mGroupBean.getCategoryId(), mGroupBean.getCategoryName(),
                        singleTagItem.getTagId(), singleTagItem.getName());

                    if (!tagView.isActivated()) {
                        if (mOnGroupTagChangeListener != null) {
                            mOnGroupTagChangeListener.onTagChanged(tags, false);
                        }
                        return;
                    }

                    // Activating a tag deactivates every other tag in the group and reports false
                    // for each one, whether or not it was active, before reporting the tapped tag
                    // as true.
                    for (TextView otherTagView : mCurrentGroupTagItemViews) {
                        if (tagView != otherTagView) {
                            otherTagView.setActivated(false);

                            final TagResultModel.GroupBean.TagsBean otherTagItem = (TagResultModel.GroupBean.TagsBean) otherTagView.getTag();
                            if (otherTagItem != null) {
                                if (mOnGroupTagChangeListener != null) {
                                    mOnGroupTagChangeListener.onTagChanged(new GroupTags(
                                        mGroupBean.getCategoryId(), mGroupBean.getCategoryName(),
                                        otherTagItem.getTagId(), otherTagItem.getName()), false);
                                }
                            }
                        }
                    }

                    if (mOnGroupTagChangeListener != null) {
                        mOnGroupTagChangeListener.onTagChanged(tags, true);
                    }
                }
            });

            // The first tag of each row drops its left margin so that the rows line up on the left
            // edge.
            if (lineIndex == 0) {
                ViewGroup.MarginLayoutParams tagParams = (ViewGroup.MarginLayoutParams) tagView.getLayoutParams();
                tagParams.leftMargin = 0;
            }

            lineLinearLayout.addView(tagView);
            mCurrentGroupTagItemViews.add(tagView);

            // A row closes when it holds four tags or when the last tag is placed; with six tags,
            // rows close at index 3 and at index 5. The row made after the last close is never
            // added.
            if (lineIndex == (TAGS_COUNT_SINGLE_LINE - 1) || (index == tagCount - 1)) {
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows are spaced 15dp apart through this bottom margin, not through the row's own
                // params.
                lineParams.bottomMargin = DensityUtils5.dp2px(getContext(), 15.0F);
                // 添加行内布局
                addView(lineLinearLayout, lineParams);

                lineLinearLayout = getLineLayout();
            }
        }

        // 默认选取上一次选择的标签
        if (selectedTags != null) {
            // Set on the first match, which breaks out of both loops, so at most one stored tag is
            // restored.
            boolean isDefaultTagSelected = false;
            for (GroupTags groupTags : selectedTags) {
                for (TextView textView : mCurrentGroupTagItemViews) {
                    final TagResultModel.GroupBean.TagsBean tag = (TagResultModel.GroupBean.TagsBean) textView.getTag();
                    // A match needs the group id, group name, tag id and tag name all to be equal;
                    // null entries in selectedTags are skipped.
                    if (groupTags != null
                        && TextUtils.equals(mGroupBean.getCategoryId(), groupTags.groupId)
                        && TextUtils.equals(mGroupBean.getCategoryName(), groupTags.groupName)
                        && TextUtils.equals(tag.getTagId(), groupTags.tagId)
                        && TextUtils.equals(tag.getName(), groupTags.tagName)) {
                        isDefaultTagSelected = true;
                        // 执行现有的点击逻辑，默认选中“上一次”产生的标签
                        textView.performClick();
                    }

                    if (isDefaultTagSelected) {
                        break;
                    }
                }

                if (isDefaultTagSelected) {
                    break;
                }
            }
        }

        // 添加分割线
        addView(createDividerLine());
    }

    @NonNull
    private LinearLayout getLineLayout() {
        // Makes a full-width horizontal row that wraps its height; setData adds it with separate
        // params that carry the bottom margin.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LinearLayout) ipChange.ipc$dispatch("getLineLayout.()Landroid/widget/LinearLayout;", new Object[]{this});
        }

        LinearLayout lineLinearLayout = new LinearLayout(getContext());
        lineLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lineLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return lineLinearLayout;
    }

    private View createDividerLine() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createDividerLine.()Landroid/view/View;", new Object[]{this});
        }
        View divider = new View(getContext());
        // One pixel tall and the full width of the group.
        divider.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundResource(R.color.taopai_white_10percent);
        return divider;
    }

    /**
     * 设置选中标签变化监听器
     */
    public void setOnGroupTagChangeListener(final OnGroupTagChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnGroupTagChangeListener.(Lcom/taobao/taopai/business/view/share/TagGroupView$a;)V", new Object[]{this, listener});
            return;
        }

        // Replaces any earlier listener; a null listener mutes callbacks, since every call site
        // checks for null.
        mOnGroupTagChangeListener = listener;
    }

    /**
     * 选中标签变化回调
     */
    public interface OnGroupTagChangeListener {
        /**
         * 通知回调
         * @param selected 该标签是否被选中
         */
        void onTagChanged(GroupTags tags, boolean selected);
    }

    /**
     * 标签类的作用是为了传递其选中状态
     */
    public static class GroupTags implements Parcelable {
        public static volatile transient IpChange $ipChange;
        /**
         * All four fields are final and set only by a constructor, either directly or from a
         * parcel.
         */
        public final String groupId;
        public final String groupName;

        public final String tagId;
        public final String tagName;

        public GroupTags(String groupId, String groupName, String tagId, String tagName) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.tagId = tagId;
            this.tagName = tagName;
        }

        @Override
        public boolean equals(Object o) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o})).booleanValue();
            }

            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            GroupTags groupTags = (GroupTags) o;

            // Only groupId and tagId decide equality, and hashCode mixes the same two ids; the
            // names are ignored, unlike in the four-field match done in setData.
            return groupId.equals(groupTags.groupId) && tagId.equals(groupTags.tagId);
        }

        @Override
        public int hashCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
            }

            int result = groupId.hashCode();
            result = 31 * result + tagId.hashCode();
            return result;
        }

        @Override
        public int describeContents() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
            }
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
                return;
            }

            // This write order must match the read order in the Parcel constructor.
            dest.writeString(this.groupId);
            dest.writeString(this.groupName);
            dest.writeString(this.tagId);
            dest.writeString(this.tagName);
        }

        /**
         * Reads the four strings in the same order that writeToParcel writes them.
         */
        public GroupTags(Parcel in) {
            this.groupId = in.readString();
            this.groupName = in.readString();
            this.tagId = in.readString();
            this.tagName = in.readString();
        }

        /**
         * Both creator methods delegate to the helpers below, which check the hook like the other
         * methods do.
         */
        public static final Parcelable.Creator<GroupTags> CREATOR = new Parcelable.Creator<GroupTags>() {
            @Override
            public GroupTags createFromParcel(final Parcel source) {
                return parcelFrom(source);
            }

            @Override
            public GroupTags[] newArray(final int size) {
                return arrayOf(size);
            }

            public GroupTags parcelFrom(final Parcel source) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (com.taobao.taopai.business.view.share.TagGroupView.GroupTags) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/taopai/business/view/share/TagGroupView$GroupTags;", new Object[]{this, source});
                }

                return new GroupTags(source);
            }

            public GroupTags[] arrayOf(final int size) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (GroupTags[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/taopai/business/view/share/TagGroupView$GroupTags;", new Object[]{this, new Integer(size)});
                }

                return new GroupTags[size];
            }
        };
    }
}
