/*
 * Text view that shows one tag item as a bold, centred "#name" label on a selector background.
 * Every constructor applies the same styling through init. setPostTag stores the item and, when
 * the item has a display name, sets both the text and the view tag from it.
 */
package com.taobao.android.publisher.modules.publish.tag.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.taobao.android.publisher.modules.publish.tag.response.TagItem;
import com.taobao.homeai.R;
import app.core.ScreenUtils2;

public class TagView extends AppCompatTextView {

    private TagItem tag;

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.selector_tag_view_bg);
        setTextColor(Color.parseColor("#666666"));
        setTypeface(Typeface.DEFAULT_BOLD);
        // 12 in scaled pixels, the unit that setTextSize(float) uses.
        setTextSize(12);
        setPadding(ScreenUtils2.dpToPx(getContext(), 12), 0, ScreenUtils2.dpToPx(getContext(), 12), 0);
        setGravity(Gravity.CENTER);
    }

    /**
     * The item is stored even when it is null or has no name, but in those cases the text and view
     * tag keep their previous values; getPostTag returns whatever was stored.
     */
    public void setPostTag(TagItem tag) {
        this.tag = tag;
        if (tag != null && tag.displayName != null) {
            setText(String.format("#%s", tag.displayName));
            setTag(tag);
        }
    }

    public TagItem getPostTag() {
        return this.tag;
    }
}
