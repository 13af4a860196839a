/*
 * A wrapping flexbox of tag chips. Each addTag inflates a chip whose checked state reflects
 * whether its displayName is in the selection list. Clicking a chip toggles it: unchecking removes
 * every entry with that displayName, and checking appends the tag unless six are already selected,
 * in which case a toast is shown. setHasSelectedTags stores the caller's list itself, so clicks
 * mutate that list directly. It must be called before addTag for the initial chip states to be
 * right.
 */
package com.taobao.android.publisher.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class FlexTagLayout extends FlexboxLayout {

    private TagCheckedListener onTagCheckedListener;

    /**
     * Starts as an empty list, so the layout works without setHasSelectedTags.
     */
    private List<TagModel> selectTagList = new ArrayList<>();

    public FlexTagLayout(Context context) {
        super(context);
        // Wrapping lets chips flow onto new lines instead of shrinking in one row.
        setFlexWrap(FlexboxLayout.FLEX_WRAP_WRAP);
    }

    public FlexTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexboxLayout.FLEX_WRAP_WRAP);
    }

    public FlexTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexboxLayout.FLEX_WRAP_WRAP);
    }

    public void setTagCheckedListener(TagCheckedListener tagCheckedListener) {
        this.onTagCheckedListener = tagCheckedListener;
    }

    public void setHasSelectedTags(List<TagModel> selectedTags) {
        this.selectTagList = selectedTags;
    }

    public void addTag(TagModel tagModel) {
        addView(createNewFlexItemTextView(tagModel));
    }

    private View createNewFlexItemTextView(final TagModel tag) {
        // Inflating with a null root means the flexbox supplies default layout params when the
        // view is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tag_item, null);
        final TextView tagText = (TextView) view.findViewById(R.id.tag_tv);

        final TUrlImageView tagIcon = (TUrlImageView) view.findViewById(R.id.iv_tag);


        final CheckableView container = (CheckableView) view.findViewById(R.id.tag_container);

        // The icon stays hidden unless the tag carries an image URL, which is checked below.
        tagIcon.setVisibility(View.GONE);

        container.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_item_bg));
        tagText.setTextColor(getResources().getColor(R.color.black));

        // The checked state drives tag_item_bg through the state_checked state that CheckableView
        // publishes.
        if (isInSelectList(tag)) {
            container.setChecked(true);
            tagText.setTextColor(Color.BLACK);
        } else {
            container.setChecked(false);
            tagText.setTextColor(Color.BLACK);
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container.isChecked()) {
                    container.setChecked(false);
                    tagText.setTextColor(Color.BLACK);
                    // Iterating backwards keeps removals from skipping indexes, so every duplicate
                    // with the same name is dropped.
                    for (int i = selectTagList.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals(selectTagList.get(i).displayName, tag.displayName)) {
                            selectTagList.remove(i);
                        }
                    }

                    if (onTagCheckedListener != null) {
                        TagCheckedListener listener = onTagCheckedListener;
                    }
                } else {
                    // The limit only blocks checking. With six selected, a seventh click shows the
                    // toast and leaves the chip unchecked, while unchecking still works.
                    if (selectTagList.size() >= 6) {
                        com.taobao.homeai.view.HomeToast.makeText(getContext(), "最多选择6个标签").show();
                        return;
                    }
                    container.setChecked(true);
                    tagText.setTextColor(Color.BLACK);
                    selectTagList.add(tag);

                    if (onTagCheckedListener != null) {
                        TagCheckedListener listener = onTagCheckedListener;
                    }
                }
            }
        });

        tagText.setText(tag.getDisplayName());

        // Each link is null-checked, so tags without extra item data simply show no icon.
        if (tag.extra != null && tag.extra.item != null && !TextUtils.isEmpty(tag.extra.item.image)) {
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageUrl(tag.extra.item.image);
        }

        return view;
    }


    /**
     * Matches by displayName only; TextUtils.equals also treats two null names as equal.
     */
    public boolean isInSelectList(TagModel tag) {
        for (TagModel temp : selectTagList) {
            if (TextUtils.equals(temp.displayName, tag.displayName)) {
                return true;
            }
        }

        return false;
    }


    public interface TagCheckedListener {
    }
}
