/*
 * Lays out a list of Tag items as rounded, pill-like child views that flow left to right and wrap
 * to a new row when the next one would not fit the known width. The tags live in mTags. The add
 * and remove methods change that list and call drawTags, which drops every child and inflates one
 * view per tag. The views are chained with RelativeLayout rules: RIGHT_OF within a row and BELOW
 * between rows. drawTags does nothing until the first global layout after attach sets
 * mInitialized, so the wrap test runs with mWidth recorded by onSizeChanged or onMeasure. Most
 * methods first check the static $ipChange and, when it is set, hand the call to it instead of
 * running their own body.
 */
package com.taobao.android.community.biz.imageviewer.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.media.Services2;

import static app.media.DpUtils.dpToPx;

public class CommunityTagView extends RelativeLayout {
    /**
     * When non-null, most methods pass their call and arguments to ipc$dispatch with a method
     * descriptor string and skip their own body; ipc$super gives it the superclass versions.
     */
    public static volatile transient /* synthetic */ IpChange $ipChange;
    private LayoutInflater mInflater;
    /**
     * Added in onAttachedToWindow and removed in onDetachedFromWindow; its only work is the first
     * drawTags, guarded by mInitialized.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * Pixel width that drawTags compares rows against. While it is still 0, no tag passes the fit
     * test, so every tag starts its own row.
     */
    private int mWidth;

    /**
     * Display order of the tags; drawTags gives each view the id of its 1-based index here.
     * getTags hands out this same object, but addTags(List) replaces it with a new list.
     */
    private List<Tag> mTags = new ArrayList<>();
    private TagClickListener mClickListener;
    private TagLongClickListener mTagLongClickListener;

    public static final String ATTR_CTAGS = "cTags";


    /**
     * Pixel spacing, read in initialize with dp defaults and later set through the setters, which
     * convert from dp.
     */
    private int lineMargin;
    private int tagMargin;
    private int textPaddingLeft;
    private int textPaddingRight;
    private int textPaddingTop;
    private int textPaddingBottom;

    /**
     * Flips to true once, in the first global layout callback, and is never reset; drawTags builds
     * nothing while it is false.
     */
    private boolean mInitialized = false;

    public CommunityTagView(Context context) {
        super(context, null);
        initialize(context, null, 0);
    }

    public CommunityTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public CommunityTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }

    /**
     * Run by all three constructors, so the inflater and the layout listener exist before
     * onAttachedToWindow registers the listener.
     */
    private void initialize(Context context, AttributeSet attrs, int defStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initialize.(Landroid/content/Context;Landroid/util/AttributeSet;I)V", new Object[]{this, context, attrs, new Integer(defStyle)});
            return;
        }
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static volatile transient /* synthetic */ IpChange $ipChange;

            public void onGlobalLayout() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
                } else if (!mInitialized) {
                    // Set before drawTags because drawTags returns early while the flag is false;
                    // it also makes every later layout pass skip this branch.
                    mInitialized = true;
                    drawTags();
                }
            }
        };
        // defStyle is passed both as the default style attribute and as the default style
        // resource.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CommunityTagView, defStyle, defStyle);

        // Each getDimension result is truncated to int; if the attribute is absent, the dp default
        // is converted first, e.g. lineMargin becomes dpToPx(9).
        lineMargin = (int) a.getDimension(R.styleable.CommunityTagView_lineMargin, dpToPx(9.0F));
        tagMargin = (int) a.getDimension(R.styleable.CommunityTagView_tagMargin, dpToPx(11.0F));
        textPaddingLeft = (int) a.getDimension(R.styleable.CommunityTagView_textPaddingLeft, dpToPx(12.0F));
        textPaddingRight = (int) a.getDimension(R.styleable.CommunityTagView_textPaddingRight, dpToPx(12.0F));
        textPaddingTop = (int) a.getDimension(R.styleable.CommunityTagView_textPaddingTop, dpToPx(7.0F));
        textPaddingBottom = (int) a.getDimension(R.styleable.CommunityTagView_textPaddingBottom, dpToPx(7.0F));

        // The TypedArray is recycled only after the last read, since values cannot be read from it
        // afterwards.
        a.recycle();
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Only records the width for the next drawTags; it does not rebuild the tags itself.
        mWidth = w;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so repeated attach and detach cycles do
        // not stack registrations.
        getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // removeGlobalOnLayoutListener is the older name for removeOnGlobalLayoutListener and
        // removes the same listener that was added on attach.
        getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A pass that measures zero width is ignored, so mWidth keeps the last positive width.
        if (getMeasuredWidth() <= 0) {
            return;
        }
        mWidth = getMeasuredWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // Each draw rebuilds every child from mTags, so list changes made through getTags appear
        // here too.
        drawTags();
    }

    /**
     * Rebuilds all children from mTags. lineWidth is the running width of the current row,
     * starting from the horizontal padding. A tag joins the row when mWidth exceeds lineWidth plus
     * its estimated width plus dpToPx(3); otherwise it starts a new row below bottomId. Nothing
     * happens while mInitialized is false.
     */
    private void drawTags() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("drawTags.()V", new Object[]{this});
        } else if (!mInitialized) {
        } else {
            float lineWidth = getPaddingLeft() + getPaddingRight();
            // Clears the old children so ids 1..n are assigned afresh and RIGHT_OF and BELOW rules
            // point only at views built in this pass.
            removeAllViews();
            // id of the tag the next row is placed below
            int bottomId = 1;
            // Id of the current row's first tag; each tag in the row aligns its top to it.
            int rowBeginTagId = 1;
            // View id for this tag, equal to its index in mTags plus one; the rules below refer to
            // views by this id.
            int tagId = 1;
            // Null only while the first tag is being placed, which keeps the first row free of a
            // BELOW rule.
            Tag lastTag = null;
            for (final Tag tag : mTags) {
                // Inflated with no parent; the RelativeLayout params built below are attached in
                // addView.
                View selfView = mInflater.inflate(R.layout.item_community_tag_view, null);
                selfView.setId(tagId);
                // The tag's 0-based position in mTags, captured per tag for its click listener.
                final int lastId = tagId - 1;

                // Background
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
                    // setBackgroundDrawable.
                    selfView.setBackgroundDrawable(getSelector(tag));
                } else {
                    selfView.setBackground(getSelector(tag));
                }


                ImageView leftImageView = selfView.findViewById(R.id.iv_tag_left);
                // Extra width beyond the text for side images: each shown image adds its width
                // plus the 5dp text margin on that side. E.g. if dpToPx gives 32 for the width and
                // 10 for 5dp, rightOffset grows by 42.
                int rightOffset = 0;
                int leftPadding = textPaddingLeft;
                int rightPadding = textPaddingRight;
                if (!TextUtils.isEmpty(tag.getLeftImageUrl())) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftImageView.getLayoutParams();
                    // With a left image, the outer padding moves to the image's left margin and
                    // the text's left margin shrinks to 5dp.
                    layoutParams.setMargins(textPaddingLeft, 0, 0, 0);
                    layoutParams.width = dpToPx(tag.getLeftImageWidth());
                    layoutParams.height = dpToPx(tag.getLeftImageHeight());
                    leftImageView.setLayoutParams(layoutParams);
                    Services2.getImageAdapter().loadImage(leftImageView,tag.getLeftImageUrl());
                    leftImageView.setVisibility(VISIBLE);
                    leftPadding = dpToPx(5);
                    rightOffset += layoutParams.width + leftPadding;
                } else {
                    leftImageView.setVisibility(GONE);
                }

                ImageView rightImageView = selfView.findViewById(R.id.iv_tag_right);
                if (!TextUtils.isEmpty(tag.getRightImageUrl())) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightImageView.getLayoutParams();
                    // Same scheme on the right: the outer padding becomes the image's right margin
                    // and the text's right margin becomes 5dp.
                    layoutParams.setMargins(0, 0, textPaddingRight, 0);
                    layoutParams.width = dpToPx(tag.getLeftImageWidth());
                    layoutParams.height = dpToPx(tag.getLeftImageHeight());
                    rightImageView.setLayoutParams(layoutParams);
                    Services2.getImageAdapter().loadImage(rightImageView,tag.getRightImageUrl());
                    rightImageView.setVisibility(VISIBLE);
                    rightPadding = dpToPx(5);
                    rightOffset += layoutParams.width + rightPadding;
                } else {
                    rightImageView.setVisibility(GONE);
                }


                // Text
                TextView itemText = selfView.findViewById(R.id.tv_tag_item_contain);
                itemText.setText(tag.getDisplayName());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemText.getLayoutParams();
                // The margins are textPaddingLeft and textPaddingRight unless a side image on that
                // side took them over.
                layoutParams.setMargins(leftPadding, 0, rightPadding, 0);
                // The text height is always taken from getElementHeight, while the container
                // height further down is set only when that value is positive.
                layoutParams.height = dpToPx(tag.getElementHeight());
                itemText.setLayoutParams(layoutParams);
                // The pressed state uses the selected text color built in getTextColorSelector.
                itemText.setTextColor(getTextColorSelector(tag));
                // The size is in sp and is set before measureText below, so the width estimate
                // uses this size.
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP ,tag.getTagTextSize());

                final Tag item = tag;

                // Interaction
                selfView.setOnClickListener(new View.OnClickListener() {
                    public static volatile transient /* synthetic */ IpChange $ipChange;

                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else if (null != mClickListener) {
                            // The listener is read at click time, so one set after drawing still
                            // gets clicks; position is the 0-based index captured above.
                            mClickListener.onTagClick(item, lastId);
                        }
                    }
                });
                selfView.setOnLongClickListener(new View.OnLongClickListener() {
                    public static volatile transient /* synthetic */ IpChange $ipChange;

                    public boolean onLongClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            return ((Boolean) ipChange.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, v})).booleanValue();
                        } else if (null != mTagLongClickListener) {
                        }
                        // Always returns true, so a long press is consumed and never also
                        // delivered as a click, whether or not a long-click listener is set.
                        return true;
                    }
                });

                // Estimated width is text width + textPaddingLeft + textPaddingRight +
                // rightOffset; e.g. 100px of text, 24px paddings and no images give 148px.
                float measureWidth = itemText.getPaint().measureText(tag.getDisplayName()) + textPaddingLeft + textPaddingRight + rightOffset;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Every tag carries lineMargin below it, which forms the gap between rows.
                params.bottomMargin = lineMargin;

                // Fit test with dpToPx(3) slack: e.g. mWidth 1000, lineWidth 700 and a 148px tag
                // stay in the row only if 1000 > 848 + dpToPx(3).
                if (mWidth > lineWidth + measureWidth + dpToPx(3)) {
                    params.addRule(RelativeLayout.ALIGN_TOP, rowBeginTagId);
                    // The first tag of a row gets no RIGHT_OF rule and no left margin; each later
                    // tag sits right of the previous id.
                    if (tagId != rowBeginTagId) {
                        params.addRule(RelativeLayout.RIGHT_OF, tagId - 1);
                        // Sets the left margin and adds it to the running row width in one step.
                        lineWidth += params.leftMargin = tagMargin;
                        // bottomId moves to this tag when its text size is larger than that
                        // of the tag at bottomId, so the next row goes below the largest tag
                        // of the row.
                        if (mTags.get(bottomId - 1).getTagTextSize() < tag.getTagTextSize()) {
                            // Ids map to list indices as id - 1, which is why the comparison above
                            // reads mTags at bottomId - 1.
                            bottomId = tagId;
                        }
                    }
                } else {//新起一行
                    if (null != lastTag) {
                        // bottomId still points at the previous row's tag with the largest text
                        // size, so the new row starts beneath that tag.
                        params.addRule(RelativeLayout.BELOW, bottomId);
                    }
                    rowBeginTagId = tagId;//行首Tag
                    // The new row's largest-text tag starts as its first tag.
                    bottomId = rowBeginTagId;
                    // Resets to the padding only; this tag's width is added below, so the row then
                    // holds padding plus one tag.
                    lineWidth = getPaddingLeft() + getPaddingRight();
                }

                // A zero or negative element height leaves the container at WRAP_CONTENT.
                if (tag.getElementHeight() > 0) {
                    params.height = dpToPx(tag.getElementHeight());
                }

                lineWidth += measureWidth;
                this.addView(selfView, params);
                // tagId advances only after addView, so the next tag's RIGHT_OF tagId - 1 names
                // this view.
                tagId++;
                lastTag = tag;
            }
        }
    }

    /**
     * Returns the tag's own background when one is set. Otherwise it builds a rounded fill in the
     * background color, with a stroke only when the border width is positive (converted with
     * dpToPx), and a pressed fill in the selected background color with no stroke. The radius is
     * passed to setCornerRadius as given, in pixels.
     */
    private android.graphics.drawable.Drawable getSelector(Tag tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (android.graphics.drawable.Drawable) ipChange.ipc$dispatch("getSelector.(Lcom/taobao/android/community/biz/imageviewer/view/Tag;)Landroid/graphics/drawable/Drawable;", new Object[]{this, tag});
        }
        if (tag.getBackground() != null) {
            return tag.getBackground();
        }

        android.graphics.drawable.StateListDrawable bg = new android.graphics.drawable.StateListDrawable();
        android.graphics.drawable.GradientDrawable normal = new android.graphics.drawable.GradientDrawable();
        normal.setColor(tag.getBackgroundColor());

        normal.setCornerRadius(tag.getRadius());

        if (tag.getTagBorderWidth() > 0) {
            normal.setStroke(dpToPx(tag.getTagBorderWidth()), tag.getTagBorderColor());
        }
        android.graphics.drawable.GradientDrawable selected = new android.graphics.drawable.GradientDrawable();
        selected.setColor(tag.getSelectedBackgroundColor());
        selected.setCornerRadius(tag.getRadius());
        // The pressed entry must come first, because StateListDrawable uses the first matching
        // entry and the empty state set matches every state.
        bg.addState(new int[]{android.R.attr.state_pressed}, selected);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    /**
     * Pressed text uses getSelectedTagTextColor and all other states getTagTextColor; the empty
     * set is last so that it only catches what the pressed entry does not.
     */
    private ColorStateList getTextColorSelector(Tag tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ColorStateList) ipChange.ipc$dispatch("getTextColorSelector.(Lcom/taobao/android/community/biz/imageviewer/view/Tag;)Landroid/content/res/ColorStateList;", new Object[]{this, tag});
        }
        int[][] states = new int[2][1];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[0];

        int[] colors = new int[]{tag.getSelectedTagTextColor(), tag.getTagTextColor()};
        return new ColorStateList(states, colors);
    }

    /**
     * create a tag
     *
     * @param item tag item
     */
    public void addTag(final Tag item) {
        // Appends and rebuilds; before the first global layout the rebuild does nothing and the
        // tag appears at the first layout.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addTag.(Lcom/taobao/android/community/biz/imageviewer/view/Tag;)V", new Object[]{this, item});
            return;
        }
        mTags.add(item);
        drawTags();
    }

    /**
     * add tag list
     *
     * @param tags Tag list
     */
    public void addTags(List<Tag> tags) {
        // Replaces the current tags with the given list's items, copied into a new list; a null
        // list leaves everything unchanged. An empty list ends with no tags and no children, once
        // mInitialized is true.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addTags.(Ljava/util/List;)V", new Object[]{this, tags});
        } else if (tags == null) {
        } else {
            // A new list object, so a list taken earlier from getTags no longer affects this view.
            mTags = new ArrayList<>();
            if (tags.isEmpty()) {
                drawTags();
            }
            for (Tag tag : tags) {
                mTags.add(tag);
            }
            drawTags();
        }
    }

    /**
     * Unlike the List overload, this appends to the existing tags, wrapping each string in a new
     * Tag; null changes nothing.
     */
    public void addTags(String[] tags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addTags.([Ljava/lang/String;)V", new Object[]{this, tags});
        } else if (tags == null) {
        } else {
            for (String tag : tags) {
                Tag item = new Tag(tag);
                mTags.add(item);
            }
            drawTags();
        }
    }

    public List<Tag> getTags() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("getTags.()Ljava/util/List;", new Object[]{this});
        }
        // The live list, not a copy; edits to it show on the next drawTags.
        return mTags;
    }

    /**
     * remove tag
     *
     * @param position index of tag need be removed
     */
    public void remove(int position) {
        // Removes by 0-based index, matching the position given to onTagClick, then rebuilds. An
        // index at or past the size is ignored; a negative one is not checked here and goes to
        // List.remove.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("remove.(I)V", new Object[]{this, new Integer(position)});
        } else if (position < mTags.size()) {
            mTags.remove(position);
            drawTags();
        }
    }

    public void removeAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeAll.()V", new Object[]{this});
            return;
        }
        // Clears the list and removes the children directly rather than through drawTags, so it
        // works even before mInitialized is set.
        mTags.clear();
        this.removeAllViews();
    }

    public int getLineMargin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getLineMargin.()I", new Object[]{this})).intValue();
        }
        return lineMargin;
    }

    public void setLineMargin(float lineMargin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLineMargin.(F)V", new Object[]{this, new Float(lineMargin)});
            return;
        }
        // Takes dp and stores pixels; no rebuild happens, so the new gap applies from the next
        // drawTags.
        this.lineMargin = dpToPx(getContext(), lineMargin);
    }

    public int getTagMargin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTagMargin.()I", new Object[]{this})).intValue();
        }
        return tagMargin;
    }

    public void setTagMargin(float tagMargin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagMargin.(F)V", new Object[]{this, new Float(tagMargin)});
            return;
        }
        // Also stored in pixels; it sets the left margin between tags in a row and adds to the row
        // width in the fit test.
        this.tagMargin = dpToPx(getContext(), tagMargin);
    }

    public int getTextPaddingLeft() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTextPaddingLeft.()I", new Object[]{this})).intValue();
        }
        return textPaddingLeft;
    }

    public void setTextPaddingLeft(float textPaddingLeft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTextPaddingLeft.(F)V", new Object[]{this, new Float(textPaddingLeft)});
            return;
        }
        // Changes both the text's outer margin and the width estimate used for wrapping, from the
        // next rebuild on.
        this.textPaddingLeft = dpToPx(getContext(), textPaddingLeft);
    }

    public int getTextPaddingRight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTextPaddingRight.()I", new Object[]{this})).intValue();
        }
        return textPaddingRight;
    }

    public void setTextPaddingRight(float textPaddingRight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTextPaddingRight.(F)V", new Object[]{this, new Float(textPaddingRight)});
            return;
        }
        // Same rule as the left padding, for the right side.
        this.textPaddingRight = dpToPx(getContext(), textPaddingRight);
    }

    public int getTextPaddingTop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTextPaddingTop.()I", new Object[]{this})).intValue();
        }
        return textPaddingTop;
    }

    public void setTextPaddingTop(float textPaddingTop) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTextPaddingTop.(F)V", new Object[]{this, new Float(textPaddingTop)});
            return;
        }
        this.textPaddingTop = dpToPx(getContext(), textPaddingTop);
    }

    public int getTextPaddingBottom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTextPaddingBottom.()I", new Object[]{this})).intValue();
        }
        return textPaddingBottom;
    }

    public void setTextPaddingBottom(float textPaddingBottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTextPaddingBottom.(F)V", new Object[]{this, new Float(textPaddingBottom)});
            return;
        }
        this.textPaddingBottom = dpToPx(getContext(), textPaddingBottom);
    }

    public void setOnTagLongClickListener(TagLongClickListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnTagLongClickListener.(Lcom/taobao/android/community/biz/imageviewer/view/CommunityTagView$b;)V", new Object[]{this, l});
            return;
        }
        // Stored only; the long-click handler in drawTags consumes the press either way.
        mTagLongClickListener = l;
    }

    public void setOnTagClickListener(TagClickListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnTagClickListener.(Lcom/taobao/android/community/biz/imageviewer/view/CommunityTagView$a;)V", new Object[]{this, l});
            return;
        }
        // Read when a tag is clicked, so it can be set before or after tags are drawn; null stops
        // click reports.
        mClickListener = l;
    }

    // Routes patched calls to the superclass implementations by method name hash.
    public static Object ipc$super(CommunityTagView view, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        // Each of the three accepted hashes leads to one super$ helper, with int arguments unboxed
        // from Number; any other name throws InstantReloadException with the name and its hash.
        if (hashCode != -1117127205) {
            if (hashCode != 650865254) {
                if (hashCode != 1389530587) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/taobao/android/community/biz/imageviewer/view/CommunityTagView"));
                }
                view.super$onSizeChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
                return null;
            }
            view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
            return null;
        }
        view.super$onDraw((Canvas) args[0]);
        return null;
    }

    public interface TagClickListener {
        /**
         * position is the tag's 0-based index in mTags as of the drawTags that built the clicked
         * view.
         */
        void onTagClick(Tag tag, int position);
    }

    public interface TagLongClickListener {
    }

    /**
     * The super$ helpers let the static ipc$super reach the RelativeLayout versions, which it
     * cannot call through super itself.
     */
    private void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
