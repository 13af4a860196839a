/*
 * Builds an Android view tree from a template string that places boxes on a 12-column grid.
 * inflate(String) parses the string, falling back to a default template when parsing fails. The
 * private inflate(Template) sizes a root card from the screen width and converts that width into a
 * column width in dp. It then hands the root box to inflateRoot, which calls
 * getContentLayoutFromItems recursively to add "fix" containers (absolute placement in a
 * RelativeLayout), "flex" containers (a LinearLayout, often inside a scroll view) and leaf labels,
 * buttons, lines and images. Action strings are merged into a list stored as a view tag, and one
 * TemplateOnClickListener per tree reads that tag on click. Every method first checks $ipChange
 * and, when it is set, forwards its arguments to it instead of running its own body.
 */
package com.taobao.wangxin.inflater.flex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.WorkerThread;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.wangxin.inflater.data.IViewInlfater;
import com.taobao.wangxin.inflater.data.adapter.IActionHandler;
import com.taobao.wangxin.inflater.data.adapter.IButtonStyleInflater;
import com.taobao.wangxin.inflater.data.adapter.IImageLoader;
import com.taobao.wangxin.inflater.data.adapter.ITemplateInjector;
import com.taobao.wangxin.inflater.data.bean.Box;
import com.taobao.wangxin.inflater.data.bean.BoxItem;
import com.taobao.wangxin.inflater.data.bean.Template;
import com.taobao.wangxin.inflater.data.bean.TemplateBody;
import com.taobao.wangxin.inflater.data.parse.TemplateParser;
import com.taobao.wangxin.inflater.data.util.DensityUtil;
import com.taobao.wangxin.inflater.flex.util.FlexCustomUtil;
import com.taobao.wangxin.inflater.flex.view.box.OnScrollChangedHorizontalScrollView;
import com.taobao.wangxin.inflater.flex.view.box.OnScrollChangedListener;
import com.taobao.wangxin.inflater.flex.view.box.OnScrollChangedScrollView;
import com.taobao.wangxin.inflater.flex.view.box.RoundedLinearLayout;
import com.taobao.wangxin.inflater.flex.view.box.RoundedRelativeLayout;
import com.taobao.wangxin.inflater.flex.view.image.RoundImageView;
import com.taobao.wangxin.inflater.flex.view.line.StyledLine;
import com.taobao.wangxin.inflater.flex.view.text.EllipsizingTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明： layout排版
 * <p/>
 */
public class FlexGridViewInflater implements IViewInlfater {
    /**
     * When non-null, every method of this class passes its name signature and arguments to
     * ipc$dispatch and returns that result without running its own body. When null, the bodies run
     * normally.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Negative sentinels kept apart from Gravity flags, which are never negative. NO_VALUE is
     * passed for justify, align and orientation when the parent is a "fix" box. As an orientation
     * it matches neither HORIZONTAL (0) nor VERTICAL (1), so every orientation-dependent branch is
     * skipped.
     */
    private static final int NO_VALUE = -4;
    /**
     * Returned by getGravityFromJustifyContent for "sb" and by no other path. It makes
     * getContentLayoutFromItems add weighted spacer views between children instead of setting a
     * gravity.
     */
    private static final int SPACE_BETWEEN = -1;
    /**
     * Returned for "sa". Spacers are added both before and after every child, so the outer gaps
     * come out half the size of the inner ones.
     */
    private static final int SPACE_AROUND = -2;
    /**
     * Returned by getGravityFromAlignItems for "st". It is never passed to setGravity. Instead, it
     * makes a child whose cross-axis span is "FIT" use MATCH_PARENT on that axis.
     */
    private static final int STRETCH = -3;
    /**
     * Used only as the log tag when building the tree throws inside the private inflate.
     */
    private static final String TAG = "FlexGridViewManager";

    /**
     * Pixel widths for the four layout modes, derived once in the constructor from the display
     * width. For a 1080 px screen: side = (int)(1080*0.65066665) = 702, wideside = 866, fullscreen
     * = 1080 and center = 1010.
     */
    private int LAYOUT_SIDE_WIDTH = 0;
    private int LAYOUT_WIDESIDE_WIDTH = 0;
    private int LAYOUT_FULLSCREEN_WIDTH = 0;
    private int LAYOUR_CENTER_WIDTH = 0;// 取值0.936 适应不同屏幕尺寸

    /**
     * Overwritten on every call to the private inflate, so it refers to the listener of the most
     * recently built tree. The views of each tree hold their own instance, passed down as method
     * arguments.
     */
    private TemplateOnClickListener templateOnClickListener;
    /**
     * When set, it is applied to the parsed Template before any view is built, and its return
     * value replaces the template for the whole inflation.
     */
    private ITemplateInjector templateInjector;
    /**
     * When null, image views are still created and sized, but nothing is loaded into them.
     */
    private IImageLoader imageLoader;
    private IButtonStyleInflater buttonStyleInflater;
    /**
     * Receives the merged action list of a clicked view together with the root view, context and
     * template. When null, clicks only reach contentClickListener.
     */
    private IActionHandler actionHandler;
    /**
     * One parser instance shared by isSupport (type detection) and inflateTemplate (full parsing).
     */
    private TemplateParser templateParser = new TemplateParser();

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Invoked first on each accepted click, before the template actions are dispatched.
     */
    private View.OnClickListener contentClickListener;
    /**
     * 模板item长按事件
     */
    private View.OnLongClickListener mContentLongClickListener;
    /**
     * Attached to every scroll wrapper that the flex branches create. It changes the wrapper's
     * touch-state tag from 0 to 1 when the content moves right or down, so the wrapper's state
     * records that a scroll happened since the last finger lift.
     */
    public OnScrollChangedListener MyOnScrollChangeListener = new OnScrollChangedListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onScrollChanged(View who, int l, int t, int oldl, int oldt) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onScrollChanged.(Landroid/view/View;IIII)V", new Object[]{this, who, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)});
                return;
            }

            // setTag(id, 0) boxes through Integer.valueOf, which hands out a cached instance for
            // 0, so the identity test matches a state stored by MyOnTouchListener. A null tag,
            // from before the first ACTION_UP, does not match. Example: l = 120 and oldl = 100
            // give a delta of 20 > 0, so the state becomes 1. Scrolling left or up gives negative
            // deltas and leaves the state unchanged.
            if (who.getTag(R.id.template_item_touch_state) == Integer.valueOf(0) && ((l - oldl > 0) || (t - oldt) > 0)) {
                who.setTag(R.id.template_item_touch_state, 1);
            }
        }
    };
    /**
     * Paired with MyOnScrollChangeListener on the same scroll wrappers. It resets the shared
     * touch-state tag whenever a finger lifts.
     */
    public View.OnTouchListener MyOnTouchListener = new View.OnTouchListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event})).booleanValue();
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // A lift resets the state to 0, so the next rightward or downward scroll can
                    // set it to 1 again. Other actions leave the tag alone.
                    v.setTag(R.id.template_item_touch_state, 0);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the scroll view still handles the
            // touch and scrolls as usual.
            return false;
        }
    };

    /**
     * The four layout widths are computed once here, from the display width reported at
     * construction time. Every later inflation reuses them.
     */
    public FlexGridViewInflater(Context context, View.OnLongClickListener longClickListener, View.OnClickListener clickListener,
                                IImageLoader imageLoader, ITemplateInjector templateInjector, IButtonStyleInflater buttonStyleInflater, IActionHandler actionHandler) {
        this.mContext = context;
        mContentLongClickListener = longClickListener;
        this.contentClickListener = clickListener;
        // Example: widthPixels 1080 gives side 702, wideside 866 and center 1010. The (int) casts
        // drop the fractions (702.72, 866.88 and 1010.88).
        LAYOUT_FULLSCREEN_WIDTH = mContext.getResources().getDisplayMetrics().widthPixels;
        LAYOUT_SIDE_WIDTH = (int) (LAYOUT_FULLSCREEN_WIDTH * 0.65066665f);
        LAYOUT_WIDESIDE_WIDTH = (int) (LAYOUT_FULLSCREEN_WIDTH * 0.80266666f);
        LAYOUR_CENTER_WIDTH = (int) (LAYOUT_FULLSCREEN_WIDTH * 0.936f);
        this.imageLoader = imageLoader;
        this.templateInjector = templateInjector;
        this.buttonStyleInflater = buttonStyleInflater;
        this.actionHandler = actionHandler;
    }

    /**
     * Parses the string, falls back to FlexGridConstants.DefaultTemplate when parsing yields null,
     * and builds the view. Any Throwable while building is swallowed, so the caller receives null
     * in that case.
     */
    @Override
    public View inflate(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("inflate.(Ljava/lang/String;)Landroid/view/View;", new Object[]{this, str});
        }

        Template template = null;
        template = inflateTemplate(str);
        if (template == null) {
            // Reached when inflateTemplate caught a parse error and returned null. If the fallback
            // also gives null, the private inflate throws, that Throwable is caught below, and
            // null is returned.
            template = inflateTemplate(FlexGridConstants.DefaultTemplate);
        }
        View view = null;
        try {
            view = inflate(template);
        } catch (Throwable e) {
        }
        return view;
    }

    /**
     * Reports support only for the two type codes 20014 and 20013 returned by parseTemplateType.
     * Every other value gives false.
     */
    @Override
    public boolean isSupport(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isSupport.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue();
        }

        int type = templateParser.parseTemplateType(str);
        if (type == 20014 || type == 20013) {
            return true;
        }
        return false;
    }

    /**
     * Converts every Throwable from the parser into a null result, which inflate(String) treats as
     * the signal to use the default template.
     */
    @WorkerThread
    @Override
    public Template inflateTemplate(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Template) ipChange.ipc$dispatch("inflateTemplate.(Ljava/lang/String;)Lcom/taobao/wangxin/inflater/data/bean/Template;", new Object[]{this, str});
        }
        long start = System.currentTimeMillis();
        try {
            Template template = templateParser.inflate(str);
            return template;
        } catch (Throwable e) {
            return null;
        } finally {
            long spend = System.currentTimeMillis() - start;
            String msg = "inflateTemplate spend=" + spend;
        }
    }

    /**
     * Builds one card. It applies the injector, inflates the item layout, picks the content width
     * from the layout mode or the wd ratio, and derives the column width in dp. The root box is
     * then added inside content_layout. Needs a non-null template; a null one throws at
     * getTemplateBody.
     */
    private View inflate(Template template) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("inflate.(Lcom/taobao/wangxin/inflater/data/bean/Template;)Landroid/view/View;", new Object[]{this, template});
        }
        if (templateInjector != null) {
            template = templateInjector.inject(template);
        }
        // Inflated without a parent, so the root layout params come from the XML only. The caller
        // attaches the returned view later.
        final View view = View.inflate(mContext, R.layout.aliwx_dynamic_flex_grid_item, null);
        RelativeLayout mRl_content = (RelativeLayout) view.findViewById(R.id.content_layout);

        TemplateBody templateBody = template.getTemplateBody();
        // A new listener per card binds the clicks of this tree to its own root view and Template.
        // The field is overwritten on every call.
        templateOnClickListener = new TemplateOnClickListener(view, template);

        String layout = template.getLayout();
        double wd = template.getWd();

        // An unknown or null layout string keeps the center width. Example on 1080 px: "side"
        // gives 702, "wideside" 866, "fullscreen" 1080, "center" 1010.
        int itemWidth = LAYOUR_CENTER_WIDTH;
        if (TextUtils.equals(layout, "side")) {
            itemWidth = LAYOUT_SIDE_WIDTH;
        } else if (TextUtils.equals(layout, "wideside")) {
            itemWidth = LAYOUT_WIDESIDE_WIDTH;
        } else if (TextUtils.equals(layout, "fullscreen")) {
            itemWidth = LAYOUT_FULLSCREEN_WIDTH;
        } else if (TextUtils.equals(layout, "center")) {
            itemWidth = LAYOUR_CENTER_WIDTH;
        }
        // A nonzero wd ratio overrides the layout mode. Example: wd = 0.5 on a 1080 px screen
        // gives 540 px, whatever the layout string says.
        if (wd != 0) {
            itemWidth = (int) (LAYOUT_FULLSCREEN_WIDTH * wd);
        }

        // Reuses the params that the inflated XML set on content_layout. Only the width changes,
        // so the height rule from the layout resource still applies.
        ViewGroup.LayoutParams layoutParams = mRl_content.getLayoutParams();
        layoutParams.width = itemWidth;
        mRl_content.setLayoutParams(layoutParams);
        // A long press anywhere on the content area goes to the listener, which forwards the
        // card's root view to mContentLongClickListener.
        if (templateOnClickListener != null) {
            mRl_content.setOnLongClickListener(templateOnClickListener);
        }
        // 宽度按12列划分
        float columnWidth = DensityUtil.px2dip(mContext, itemWidth) / 12.0f;
        // colWidth is in dp. For example, 1010 px at density 3 is about 336.7 dp, so one column is
        // about 28 dp. Any exception while building the tree is only logged, and the partly filled
        // view is still returned without the boxes after the failing one (callers such as the
        // message list add the returned view without a null check).
        try {
            // The same TemplateOnClickListener instance serves as both the click and the
            // long-click listener for the whole tree. The touch and scroll listeners are the
            // shared fields of this inflater.
            inflateRoot(mContext, columnWidth, mRl_content, templateBody.getView(), templateOnClickListener, templateOnClickListener, MyOnTouchListener, MyOnScrollChangeListener);
        } catch (Exception e) {
            Log.e(TAG, "handleView: ", e);
        }
        return view;
    }

    /**
     * Adds the root box to parent. "fix" becomes a RoundedRelativeLayout and "flex" becomes a
     * RoundedLinearLayout, wrapped in a scroll view when both sizes are fixed. Any other type adds
     * nothing. Sizes and margins are in dp (spans times colWidth) and are converted to px by
     * DensityUtil.dip2px.
     */
    public void inflateRoot(final Context context, final float colWidth, final ViewGroup parent, final Box box, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener, View.OnTouchListener onTouchListener, OnScrollChangedListener onScrollChangedListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("inflateRoot.(Landroid/content/Context;FLandroid/view/ViewGroup;Lcom/taobao/wangxin/inflater/data/bean/Box;Landroid/view/View$OnClickListener;Landroid/view/View$OnLongClickListener;Landroid/view/View$OnTouchListener;Lcom/taobao/wangxin/inflater/flex/view/box/OnScrollChangedListener;)V", new Object[]{this, context, new Float(colWidth), parent, box, onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener});
            return;
        }
        if (box.getType().equalsIgnoreCase("fix")) {
            final RoundedRelativeLayout rrl = new RoundedRelativeLayout(context);

            // The two-argument getPaddingFromString returns 0 once its string parses. So for the
            // root box, size and margins depend only on spans and locations, while a malformed
            // padding string still throws.
            float paddingTop = getPaddingFromString(colWidth, box.getPaddingTop());
            float paddingLeft = getPaddingFromString(colWidth, box.getPaddingLeft());
            float paddingDown = getPaddingFromString(colWidth, box.getPaddingDown());
            float paddingRight = getPaddingFromString(colWidth, box.getPaddingRight());

            // Example: xSpan "12" with colWidth 28 dp gives 336 dp of width before dip2px, about
            // 1008 px at density 3. Both spans must parse as floats; "FIT" is not handled in this
            // branch.
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, Float.parseFloat(box.getxSpan()) * colWidth - paddingRight - paddingLeft),
                    DensityUtil.dip2px(context, Float.parseFloat(box.getySpan()) * colWidth - paddingDown - paddingTop));

            // Location in columns becomes a margin from the parent's top-left corner. Example:
            // yLocation "1" with colWidth 28 gives a top margin of 28 dp.
            rlParams.topMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getyLocation()) * colWidth) + paddingTop);

            rlParams.leftMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getxLocation()) * colWidth) + paddingLeft);

            // Background precedence: color and radius give a radius in columns (radius "0.5" at
            // colWidth 28 is 14 dp). Color alone gets a fixed 4 dp radius. Radius alone gets a
            // transparent background. Neither leaves the layout's defaults.
            if (!TextUtils.isEmpty(box.getBgColor()) && !TextUtils.isEmpty(box.getRadius())) {
                rrl.setRadius(DensityUtil.dip2px(context, Float.parseFloat(box.getRadius()) * colWidth));
                rrl.setBackgroundColor(Color.parseColor(box.getBgColor()));
            } else if (!TextUtils.isEmpty(box.getBgColor())) {
                rrl.setRadius(DensityUtil.dip2px(context, 4));
                rrl.setBackgroundColor(Color.parseColor(box.getBgColor()));
            } else if (!TextUtils.isEmpty(box.getRadius())) {
                rrl.setRadius(DensityUtil.dip2px(context, Float.parseFloat(box.getRadius()) * colWidth));
                rrl.setBackgroundColor(Color.TRANSPARENT);
            }

            // A click listener is attached only when at least one non-empty action exists. The
            // long-click listener below is attached whenever one is given, whatever the actions.
            List<String> actions = getAllActions(box.getAction());
            if (actions != null && actions.size() > 0) {
                setTag(rrl, actions);
                rrl.setOnClickListener(onClickListener);
            }
            if (onLongClickListener != null) {
                rrl.setOnLongClickListener(onLongClickListener);
            }

            // Children of a root "fix" box are placed with RelativeLayout params. The NO_VALUE
            // sentinels switch off all flex spacing and alignment, and the box's raw action array
            // becomes the actions they inherit.
            if (box.getChildrenItem() != null && box.getChildrenItem().size() > 0) {
                getContentLayoutFromItems(context, colWidth, rrl, rlParams, box.getChildrenItem(),
                        NO_VALUE, NO_VALUE, NO_VALUE, "fix", box.getAction(), onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener);
            }

            parent.addView(rrl, rlParams);
        } else if (box.getType().equalsIgnoreCase("flex")) {
            // flex布局
            final RoundedLinearLayout rll = new RoundedLinearLayout(context);

            float paddingTop = getPaddingFromString(colWidth, box.getPaddingTop());
            float paddingLeft = getPaddingFromString(colWidth, box.getPaddingLeft());
            float paddingDown = getPaddingFromString(colWidth, box.getPaddingDown());
            float paddingRight = getPaddingFromString(colWidth, box.getPaddingRight());

            // "row" and "column" are matched case-insensitively. Any other or empty direction
            // leaves LinearLayout's default horizontal orientation.
            if (!TextUtils.isEmpty(box.getFlexDirection()) && box.getFlexDirection().equalsIgnoreCase("row")) {
                rll.setOrientation(LinearLayout.HORIZONTAL);
            } else if (!TextUtils.isEmpty(box.getFlexDirection()) && box.getFlexDirection().equalsIgnoreCase("column")) {
                rll.setOrientation(LinearLayout.VERTICAL);
            }

            int width = 0;
            int height = 0;

            // "FIT" on xSpan wraps the width, and ySpan must then be numeric. "FIT" on ySpan alone
            // wraps the height. Otherwise both sides are fixed. WRAP_CONTENT is negative, which
            // keeps a FIT box out of the scroll wrapper below.
            if (box.getxSpan().equalsIgnoreCase("FIT")) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                height = DensityUtil.dip2px(context, Float.parseFloat(box.getySpan()) * colWidth - paddingDown - paddingTop);
            } else {
                if (box.getySpan().equalsIgnoreCase("FIT")) {
                    width = DensityUtil.dip2px(context, Float.parseFloat(box.getxSpan()) * colWidth - paddingRight - paddingLeft);
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    width = DensityUtil.dip2px(context, Float.parseFloat(box.getxSpan()) * colWidth - paddingRight - paddingLeft);
                    height = DensityUtil.dip2px(context, Float.parseFloat(box.getySpan()) * colWidth - paddingDown - paddingTop);
                }
            }

            // A scroll wrapper is created only when both sides are fixed and positive. The scroll
            // direction follows the orientation. Scroll bars are hidden, and the shared touch and
            // scroll listeners track the state tag on the wrapper.
            ViewGroup flex = null;
            if (width > 0 && height > 0) {
                // 横向滚动
                if (rll.getOrientation() == LinearLayout.HORIZONTAL) {
                    flex = new OnScrollChangedHorizontalScrollView(context);
                    flex.setHorizontalScrollBarEnabled(false);

                    ((OnScrollChangedHorizontalScrollView) flex).setOnScrollChangedListener(onScrollChangedListener);
                    flex.setOnTouchListener(onTouchListener);
                } else if (rll.getOrientation() == LinearLayout.VERTICAL) {
                    // 竖向滚动
                    flex = new OnScrollChangedScrollView(context);
                    flex.setVerticalScrollBarEnabled(false);

                    ((OnScrollChangedScrollView) flex).setOnScrollChangedListener(onScrollChangedListener);
                    flex.setOnTouchListener(onTouchListener);
                }
            }

            // These params position either the wrapper or, when there is none, the linear layout
            // itself inside the RelativeLayout parent.
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, height);
            rlParams.topMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getyLocation()) * colWidth) + paddingTop);
            rlParams.leftMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getxLocation()) * colWidth) + paddingLeft);

            // Actions are read from the box alone here, since the root has nothing to inherit.
            List<String> actions = getAllActions(box.getAction());
            if (actions != null && actions.size() > 0) {
                setTag(rll, actions);
                rll.setOnClickListener(onClickListener);
            }
            if (onLongClickListener != null) {
                rll.setOnLongClickListener(onLongClickListener);
            }

            // Maps the flex strings to Gravity values for the current orientation. The sentinels
            // SPACE_AROUND, SPACE_BETWEEN and STRETCH come back unchanged for "sa", "sb" and "st".
            int justifyContent = getGravityFromJustifyContent(box.getJustifyContent(), rll.getOrientation());
            int alignItems = getGravityFromAlignItems(box.getAlignItems(), rll.getOrientation());

            // The branches keep sentinels out of setGravity. Example: in a row, justify "ct" with
            // align "ct" gives CENTER_HORIZONTAL | CENTER_VERTICAL, which is CENTER. Justify "sb"
            // with align "st" sets no gravity; the spacers and the per-child stretch do the work.
            if (justifyContent == SPACE_AROUND || justifyContent == SPACE_BETWEEN) {
                if (alignItems != STRETCH)
                    rll.setGravity(alignItems);
            } else if (alignItems == STRETCH) {
                rll.setGravity(justifyContent);
            } else {
                rll.setGravity(justifyContent | alignItems);
            }

            // Same background precedence as the fix branch, including the 4 dp fallback radius
            // when only a color is given.
            if (!TextUtils.isEmpty(box.getBgColor()) && !TextUtils.isEmpty(box.getRadius())) {
                rll.setRadius(DensityUtil.dip2px(context, Float.parseFloat(box.getRadius()) * colWidth));
                rll.setBackgroundColor(Color.parseColor(box.getBgColor()));
            } else if (!TextUtils.isEmpty(box.getBgColor())) {
                rll.setRadius(DensityUtil.dip2px(context, 4));
                rll.setBackgroundColor(Color.parseColor(box.getBgColor()));
            } else if (!TextUtils.isEmpty(box.getRadius())) {
                rll.setRadius(DensityUtil.dip2px(context, Float.parseFloat(box.getRadius()) * colWidth));
                rll.setBackgroundColor(Color.TRANSPARENT);
            }

            // Children receive this box's resolved justify, align and orientation with parentType
            // "flex", so they get LinearLayout params and the spacer logic applies.
            if (box.getChildrenItem() != null && box.getChildrenItem().size() > 0) {
                getContentLayoutFromItems(context, colWidth, rll, rlParams, box.getChildrenItem(), justifyContent,
                        alignItems, rll.getOrientation(), "flex", box.getAction(), onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener);
            }

            // Inside the wrapper, the content wraps along the scroll axis and matches the wrapper
            // across it, so content longer than the fixed box can scroll. The wrapper takes the
            // box's position and size.
            if (flex != null) {
                ViewGroup.LayoutParams flexParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (rll.getOrientation() == LinearLayout.HORIZONTAL) {
                    flexParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if (rll.getOrientation() == LinearLayout.VERTICAL) {
                    flexParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                flex.addView(rll, flexParams);
                parent.addView(flex, rlParams);
            } else {
                parent.addView(rll, rlParams);
            }
        }
    }


    /**
     * box 布局采用线性布局，引用嵌套 <br>
     * 当border的space为space-around或space-between时，加入空view
     *
     * @param alignItems 仅在parentType为flex时，alignItmes为堆积轴 Cross axis
     */
    private void getContentLayoutFromItems(final Context context, final float colWidth, final ViewGroup parent, ViewGroup.LayoutParams lp, final ArrayList<Box> items,
                                           final int justifyContent, final int alignItems, final int orientation, final String parentType, final String[] actions,
                                           View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener, View.OnTouchListener onTouchListener, OnScrollChangedListener onScrollChangedListener) {
        // Adds each item in items to parent in order. It dispatches on the item type and, for flex
        // parents, brackets items with weighted spacer views. lp is the parent box's own params;
        // labels use it to cap their line count when their height wraps.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getContentLayoutFromItems.(Landroid/content/Context;FLandroid/view/ViewGroup;Landroid/view/ViewGroup$LayoutParams;Ljava/util/ArrayList;IIILjava/lang/String;[Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/view/View$OnLongClickListener;Landroid/view/View$OnTouchListener;Lcom/taobao/wangxin/inflater/flex/view/box/OnScrollChangedListener;)V", new Object[]{this, context, new Float(colWidth), parent, lp, items, new Integer(justifyContent), new Integer(alignItems), new Integer(orientation), parentType, actions, onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener});
            return;
        }

        // Example with three items and "sa": S i0 S S i1 S S i2 S, each S having weight 1, so
        // inner gaps are twice the outer ones. With "sb": i0 S i1 S i2, with no spacer at either
        // end.
        for (int i = 0; i < items.size(); i++) {
            // Spacers are added only for flex parents. Each has zero size along the main axis,
            // weight 1, and matches the parent across it.
            if (justifyContent == SPACE_AROUND && parentType.equalsIgnoreCase("flex")) {

                View v = new View(context);
                if (orientation == LinearLayout.HORIZONTAL) {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    llp.weight = 1;
                    parent.addView(v, llp);
                } else if (orientation == LinearLayout.VERTICAL) {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    llp.weight = 1;
                    parent.addView(v, llp);
                }
            }

            // Types are compared case-insensitively, and a null type throws. An unknown type adds
            // no view of its own, but the spacers around it are still added, so it still takes a
            // gap slot.
            if (items.get(i).getType().equalsIgnoreCase("lbl")) {
                // Label, button and line receive the whole list plus the index and cast the item
                // to BoxItem themselves. The image branch casts here instead.
                inflateLabel(context, colWidth, parent, lp, items, alignItems, orientation, parentType, actions, onClickListener, onLongClickListener, i);

            } else if (items.get(i).getType().equalsIgnoreCase("btn")) {
                inflateButton(context, colWidth, parent, items, alignItems, orientation, parentType, actions, onClickListener, onLongClickListener, i);

            } else if (items.get(i).getType().equalsIgnoreCase("line")) {
                inflateLine(context, colWidth, parent, items, parentType, i);

            } else if (items.get(i).getType().equalsIgnoreCase("img")) {
                infalteImage(context, (BoxItem) items.get(i), colWidth, parent, alignItems, orientation, parentType, actions, onClickListener, onLongClickListener);

            } else if (items.get(i).getType().equalsIgnoreCase("fix")) {
                // A nested fix box uses the three-argument padding form with false, so paddings
                // are scaled by colWidth. Example: paddingTop "0.5em" at colWidth 28 gives 14 dp.
                final Box box = items.get(i);

                float paddingTop = getPaddingFromString(colWidth, box.getPaddingTop(), false);
                float paddingLeft = getPaddingFromString(colWidth, box.getPaddingLeft(), false);
                float paddingDown = getPaddingFromString(colWidth, box.getPaddingDown(), false);
                float paddingRight = getPaddingFromString(colWidth, box.getPaddingRight(), false);

                int width = 0;
                int height = 0;
                if (box.getxSpan().equalsIgnoreCase("FIT")) {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    height = DensityUtil.dip2px(context, Float.parseFloat(box.getySpan()) * colWidth - paddingDown - paddingTop);

                } else {
                    if (box.getySpan().equalsIgnoreCase("FIT")) {
                        width = DensityUtil.dip2px(context, Float.parseFloat(box.getxSpan()) * colWidth - paddingRight - paddingLeft);
                        height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    } else {
                        width = DensityUtil.dip2px(context, Float.parseFloat(box.getxSpan()) * colWidth - paddingRight - paddingLeft);
                        height = DensityUtil.dip2px(context, Float.parseFloat(box.getySpan()) * colWidth - paddingDown - paddingTop);
                    }
                }

                final RoundedRelativeLayout rrl = new RoundedRelativeLayout(context);
                // Unlike the root branch, a color with no radius sets no radius here, so nested
                // boxes get square corners unless a radius is given.
                if (!TextUtils.isEmpty(box.getBgColor()) && !TextUtils.isEmpty(box.getRadius())) {
                    rrl.setRadius(DensityUtil.dip2px(context, Float.parseFloat(box.getRadius()) * colWidth));
                    rrl.setBackgroundColor(Color.parseColor(box.getBgColor()));
                } else if (!TextUtils.isEmpty(box.getBgColor())) {
                    rrl.setBackgroundColor(Color.parseColor(box.getBgColor()));
                } else if (!TextUtils.isEmpty(box.getRadius())) {
                    rrl.setRadius(DensityUtil.dip2px(context, Float.parseFloat(box.getRadius()) * colWidth));
                    rrl.setBackgroundColor(Color.TRANSPARENT);
                }

                // The box's own actions come first, followed by those inherited from its
                // ancestors. Both sets end up in the tag that onClick passes to the action
                // handler.
                List<String> inherits = getAllActions(box.getAction(), actions);
                if (inherits != null && inherits.size() > 0) {
                    setTag(rrl, inherits);
                    rrl.setOnClickListener(onClickListener);
                }
                if (onLongClickListener != null) {
                    rrl.setOnLongClickListener(onLongClickListener);
                }

                // A flex parent gets LinearLayout params with optional cross-axis alignment. A fix
                // parent gets RelativeLayout params placed by margins. Any other parentType adds
                // nothing.
                if (parentType.equalsIgnoreCase("flex")) {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, height);
                    llp.topMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getyLocation()) * colWidth) + paddingTop);
                    llp.leftMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getxLocation()) * colWidth) + paddingLeft);
                    // Top and left margins combine location and padding. Bottom and right carry
                    // only the padding, so paddings also space the box from its next sibling in a
                    // LinearLayout.
                    llp.bottomMargin = DensityUtil.dip2px(context, paddingDown);
                    llp.rightMargin = DensityUtil.dip2px(context, paddingRight);

                    // An item's own align overrides the parent's alignItems. fs, fe and ct set the
                    // child's cross-axis layout gravity (TOP, BOTTOM, CENTER_VERTICAL in a row;
                    // LEFT, RIGHT, CENTER_HORIZONTAL in a column).
                    if (!TextUtils.isEmpty(box.getAlign())) {
                        if (box.getAlign().equalsIgnoreCase("fs")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                llp.gravity = Gravity.TOP;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                llp.gravity = Gravity.LEFT;
                            }
                        } else if (box.getAlign().equalsIgnoreCase("fe")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                llp.gravity = Gravity.BOTTOM;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                llp.gravity = Gravity.RIGHT;
                            }
                        } else if (box.getAlign().equalsIgnoreCase("ct")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                llp.gravity = Gravity.CENTER_VERTICAL;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                llp.gravity = Gravity.CENTER_HORIZONTAL;
                            }
                        } else if (box.getAlign().equalsIgnoreCase("st")) {
                            // "st" stretches only a FIT cross-axis side to MATCH_PARENT. A fixed
                            // span on that side keeps its size.
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (box.getySpan().equalsIgnoreCase("FIT")) {
                                    llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (box.getxSpan().equalsIgnoreCase("FIT")) {
                                    llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    } else if (alignItems == STRETCH) {
                        // Reached only when the item has no align of its own. The parent's "st"
                        // then stretches the same FIT sides.
                        if (orientation == LinearLayout.HORIZONTAL) {
                            if (box.getySpan().equalsIgnoreCase("FIT")) {
                                llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                        } else if (orientation == LinearLayout.VERTICAL) {
                            if (box.getxSpan().equalsIgnoreCase("FIT")) {
                                llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                        }
                    }
                    // When the box has its own actions, its children inherit only those, not the
                    // merged list set on the box itself. When it has none, the ancestors' actions
                    // pass through unchanged.
                    if (box.getChildrenItem() != null && box.getChildrenItem().size() > 0) {
                        if (box.getAction() == null) {
                            getContentLayoutFromItems(context, colWidth, rrl, llp, box.getChildrenItem(),
                                    NO_VALUE, NO_VALUE, NO_VALUE, "fix", actions, onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener);
                        } else {
                            getContentLayoutFromItems(context, colWidth, rrl, llp, box.getChildrenItem(),
                                    NO_VALUE, NO_VALUE, NO_VALUE, "fix", box.getAction(), onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener);
                        }
                    }
                    parent.addView(rrl, llp);
                } else if (parentType.equalsIgnoreCase("fix")) {
                    // For a fix parent, the position comes entirely from the margins. The same
                    // params are set on the view and passed to addView.
                    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, height);
                    rlParams.topMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getyLocation()) * colWidth) + paddingTop);
                    rlParams.leftMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getxLocation()) * colWidth)
                            + paddingLeft);
                    rlParams.bottomMargin = DensityUtil.dip2px(context, paddingDown);
                    rlParams.rightMargin = DensityUtil.dip2px(context, paddingRight);

                    rrl.setLayoutParams(rlParams);
                    if (box.getChildrenItem() != null && box.getChildrenItem().size() > 0) {
                        if (box.getAction() == null) {
                            getContentLayoutFromItems(context, colWidth, rrl, rlParams, box.getChildrenItem(),
                                    NO_VALUE, NO_VALUE, NO_VALUE, "fix", actions, onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener);
                        } else {
                            getContentLayoutFromItems(context, colWidth, rrl, rlParams, box.getChildrenItem(),
                                    NO_VALUE, NO_VALUE, NO_VALUE, "fix", box.getAction(), onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener);
                        }
                    }
                    parent.addView(rrl, rlParams);
                }

            } else if (items.get(i).getType().equalsIgnoreCase("flex")) {
                // Same sizing, scroll wrapping and gravity rules as the root flex branch. Here the
                // paddings are scaled by colWidth, and the params depend on whether the parent is
                // flex or fix.
                final Box box = items.get(i);

                float paddingTop = getPaddingFromString(colWidth, box.getPaddingTop(), false);
                float paddingLeft = getPaddingFromString(colWidth, box.getPaddingLeft(), false);
                float paddingDown = getPaddingFromString(colWidth, box.getPaddingDown(), false);
                float paddingRight = getPaddingFromString(colWidth, box.getPaddingRight(), false);

                int width = 0;
                int height = 0;
                if (box.getxSpan().equalsIgnoreCase("FIT")) {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    height = DensityUtil.dip2px(context, Float.parseFloat(box.getySpan()) * colWidth - paddingDown - paddingTop);
                } else {
                    if (box.getySpan().equalsIgnoreCase("FIT")) {
                        width = DensityUtil.dip2px(context, Float.parseFloat(box.getxSpan()) * colWidth - paddingRight - paddingLeft);
                        height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        width = DensityUtil.dip2px(context, Float.parseFloat(box.getxSpan()) * colWidth - paddingRight - paddingLeft);
                        height = DensityUtil.dip2px(context, Float.parseFloat(box.getySpan()) * colWidth - paddingDown - paddingTop);
                    }
                }

                final RoundedLinearLayout rll = new RoundedLinearLayout(context);
                // There is no empty check on the direction here. "row" and "column" set the
                // orientation; other values keep the horizontal default.
                if (box.getFlexDirection().equalsIgnoreCase("row")) {
                    rll.setOrientation(LinearLayout.HORIZONTAL);
                } else if (box.getFlexDirection().equalsIgnoreCase("column")) {
                    rll.setOrientation(LinearLayout.VERTICAL);
                }
                ViewGroup flex = null;
                // Example: xSpan "6" and ySpan "3" at colWidth 28 give 168 x 84 dp, both positive,
                // so a row box is wrapped in a horizontal scroll view.
                if (width > 0 && height > 0) {
                    // 横向滚动
                    if (rll.getOrientation() == LinearLayout.HORIZONTAL) {
                        flex = new OnScrollChangedHorizontalScrollView(context);
                        flex.setHorizontalScrollBarEnabled(false);

                        ((OnScrollChangedHorizontalScrollView) flex).setOnScrollChangedListener(onScrollChangedListener);
                        flex.setOnTouchListener(onTouchListener);
                    } else if (rll.getOrientation() == LinearLayout.VERTICAL) {
                        // 竖向滚动
                        flex = new OnScrollChangedScrollView(context);
                        flex.setVerticalScrollBarEnabled(false);

                        ((OnScrollChangedScrollView) flex).setOnScrollChangedListener(onScrollChangedListener);
                        flex.setOnTouchListener(onTouchListener);
                    }
                }

                // The box's own justify and align govern its children. The alignItems parameter
                // still refers to the enclosing parent and is used below only for this box's own
                // stretch.
                int justifyContentBox = getGravityFromJustifyContent(box.getJustifyContent(), rll.getOrientation());
                int alignItemBox = getGravityFromAlignItems(box.getAlignItems(), rll.getOrientation());
                if (justifyContentBox == SPACE_AROUND || justifyContentBox == SPACE_BETWEEN) {
                    if (alignItemBox != STRETCH)
                        rll.setGravity(alignItemBox);
                } else if (alignItemBox == STRETCH) {
                    rll.setGravity(justifyContentBox);
                } else {
                    rll.setGravity(justifyContentBox | alignItemBox);
                }

                // As with nested fix boxes, a color alone gives no radius.
                if (!TextUtils.isEmpty(box.getBgColor()) && !TextUtils.isEmpty(box.getRadius())) {
                    rll.setRadius(DensityUtil.dip2px(context, Float.parseFloat(box.getRadius()) * colWidth));
                    rll.setBackgroundColor(Color.parseColor(box.getBgColor()));
                } else if (!TextUtils.isEmpty(box.getBgColor())) {
                    rll.setBackgroundColor(Color.parseColor(box.getBgColor()));
                } else if (!TextUtils.isEmpty(box.getRadius())) {
                    rll.setRadius(DensityUtil.dip2px(context, Float.parseFloat(box.getRadius()) * colWidth));
                    rll.setBackgroundColor(Color.TRANSPARENT);
                }

                List<String> inherits = getAllActions(box.getAction(), actions);
                if (inherits != null && inherits.size() > 0) {
                    setTag(rll, inherits);
                    rll.setOnClickListener(onClickListener);
                }
                if (onLongClickListener != null) {
                    rll.setOnLongClickListener(onLongClickListener);
                }

                // In a flex parent, the wrapper, or the bare linear layout when there is none,
                // takes the LinearLayout params built here.
                if (parentType.equalsIgnoreCase("flex")) {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, height);
                    llp.topMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getyLocation()) * colWidth) + paddingTop);
                    llp.leftMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getxLocation()) * colWidth) + paddingLeft);
                    llp.bottomMargin = DensityUtil.dip2px(context, paddingDown);
                    llp.rightMargin = DensityUtil.dip2px(context, paddingRight);

                    if (!TextUtils.isEmpty(box.getAlign())) {
                        if (box.getAlign().equalsIgnoreCase("fs")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                llp.gravity = Gravity.TOP;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                llp.gravity = Gravity.LEFT;
                            }
                        } else if (box.getAlign().equalsIgnoreCase("fe")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                llp.gravity = Gravity.BOTTOM;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                llp.gravity = Gravity.RIGHT;
                            }
                        } else if (box.getAlign().equalsIgnoreCase("ct")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                llp.gravity = Gravity.CENTER_VERTICAL;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                llp.gravity = Gravity.CENTER_HORIZONTAL;
                            }
                        } else if (box.getAlign().equalsIgnoreCase("st")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (box.getySpan().equalsIgnoreCase("FIT")) {
                                    llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (box.getxSpan().equalsIgnoreCase("FIT")) {
                                    llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    } else if (alignItems == STRETCH) {
                        if (orientation == LinearLayout.HORIZONTAL) {
                            if (box.getySpan().equalsIgnoreCase("FIT")) {
                                llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                        } else if (orientation == LinearLayout.VERTICAL) {
                            if (box.getxSpan().equalsIgnoreCase("FIT")) {
                                llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                        }
                    }
                    // Children are built into rll before rll is wrapped and added, so the wrapper
                    // receives a fully populated content view.
                    if (box.getChildrenItem() != null && box.getChildrenItem().size() > 0) {
                        if (box.getAction() == null) {
                            getContentLayoutFromItems(context, colWidth, rll, llp, box.getChildrenItem(),
                                    justifyContentBox, alignItemBox, rll.getOrientation(), "flex", actions, onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener);
                        } else {
                            getContentLayoutFromItems(context, colWidth, rll, llp, box.getChildrenItem(),
                                    justifyContentBox, alignItemBox, rll.getOrientation(), "flex", box.getAction(), onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener);
                        }
                    }

                    // The wrapper goes into the parent with the box's params, while rll fills it
                    // across the scroll axis.
                    if (flex != null) {
                        ViewGroup.LayoutParams flexParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        if (rll.getOrientation() == LinearLayout.HORIZONTAL) {
                            flexParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else if (rll.getOrientation() == LinearLayout.VERTICAL) {
                            flexParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        flex.addView(rll, flexParams);
                        parent.addView(flex, llp);
                    } else {
                        parent.addView(rll, llp);
                    }

                } else if (parentType.equalsIgnoreCase("fix")) {
                    // In a fix parent, the same wrapping rules apply, with RelativeLayout params
                    // carrying the margins.
                    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, height);
                    rlParams.topMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getyLocation()) * colWidth) + paddingTop);
                    rlParams.leftMargin = DensityUtil.dip2px(context, (Float.parseFloat(box.getxLocation()) * colWidth)
                            + paddingLeft);
                    rlParams.bottomMargin = DensityUtil.dip2px(context, paddingDown);
                    rlParams.rightMargin = DensityUtil.dip2px(context, paddingRight);

                    if (box.getChildrenItem() != null && box.getChildrenItem().size() > 0) {
                        if (box.getAction() == null) {
                            getContentLayoutFromItems(context, colWidth, rll, rlParams, box.getChildrenItem(),
                                    justifyContentBox, alignItemBox, rll.getOrientation(), "flex", actions, onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener);
                        } else {
                            getContentLayoutFromItems(context, colWidth, rll, rlParams, box.getChildrenItem(),
                                    justifyContentBox, alignItemBox, rll.getOrientation(), "flex", box.getAction(), onClickListener, onLongClickListener, onTouchListener, onScrollChangedListener);
                        }
                    }

                    if (flex != null) {
                        ViewGroup.LayoutParams vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        if (rll.getOrientation() == LinearLayout.HORIZONTAL) {
                            vgParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else if (rll.getOrientation() == LinearLayout.VERTICAL) {
                            vgParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        flex.addView(rll, vgParams);

                        parent.addView(flex, rlParams);
                    } else {
                        parent.addView(rll, rlParams);
                    }
                }
            }

            // Trailing spacer after each item for "sa" and "sb". For "sb", the last item gets
            // none, which keeps the edges flush.
            if ((justifyContent == SPACE_AROUND || justifyContent == SPACE_BETWEEN) && parentType.equalsIgnoreCase("flex")) {
                if (!(i == (items.size() - 1) && justifyContent == SPACE_BETWEEN)) {
                    View v = new View(context);
                    if (orientation == LinearLayout.HORIZONTAL) {
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                        llp.weight = 1;
                        parent.addView(v, llp);
                    } else if (orientation == LinearLayout.VERTICAL) {
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        llp.weight = 1;
                        parent.addView(v, llp);
                    }
                }
            }
        }
    }

    /**
     * 绘制图片
     */
    private void infalteImage(final Context context, BoxItem item, final float colWidth, final ViewGroup parent, final int alignItem,
                              int orientation, String parentType, String[] inherites, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        // Builds a RoundImageView with its size, optional background, corner radius in columns,
        // scale mode and actions. The view is attached to the parent before the image load starts.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("infalteImage.(Landroid/content/Context;Lcom/taobao/wangxin/inflater/data/bean/BoxItem;FLandroid/view/ViewGroup;IILjava/lang/String;[Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/view/View$OnLongClickListener;)V", new Object[]{this, context, item, new Float(colWidth), parent, new Integer(alignItem), new Integer(orientation), parentType, inherites, onClickListener, onLongClickListener});
            return;
        }

        // Paddings are scaled by colWidth here (isEm false). Example: "1em" at colWidth 28 gives
        // 28 dp on that side.
        float paddingTop = getPaddingFromString(colWidth, item.getPaddingTop(), false);
        float paddingLeft = getPaddingFromString(colWidth, item.getPaddingLeft(), false);
        float paddingDown = getPaddingFromString(colWidth, item.getPaddingDown(), false);
        float paddingRight = getPaddingFromString(colWidth, item.getPaddingRight(), false);

        int width;
        int height;
        // Same FIT rules as the boxes: one side may wrap, and the other must be numeric.
        if (item.getxSpan().equalsIgnoreCase("FIT")) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = DensityUtil.dip2px(context, Float.parseFloat(item.getySpan()) * colWidth - paddingDown - paddingTop);
        } else {
            if (item.getySpan().equalsIgnoreCase("FIT")) {
                width = DensityUtil.dip2px(context, Float.parseFloat(item.getxSpan()) * colWidth - paddingRight - paddingLeft);
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                width = DensityUtil.dip2px(context, Float.parseFloat(item.getxSpan()) * colWidth - paddingRight - paddingLeft);
                height = DensityUtil.dip2px(context, Float.parseFloat(item.getySpan()) * colWidth - paddingDown - paddingTop);
            }
        }

        final RoundImageView riv = new RoundImageView(context);
        if (!TextUtils.isEmpty(item.getBgColor())) {
            riv.setBackgroundColor(Color.parseColor(item.getBgColor()));
        }

        // Radius is given in columns and converted to px. It stays 0 when empty, which gives
        // square corners.
        float radius = 0;
        if (!TextUtils.isEmpty(item.getRadius())) {
            radius = DensityUtil.dip2px(context, Float.parseFloat(item.getRadius()) * colWidth);
        }
        riv.setBorderRadius(radius);

        // fill maps to FIT_XY, al to CENTER_CROP, at to CENTER_INSIDE and ct to CENTER. Any other
        // value leaves ImageView's default scale type.
        if (!TextUtils.isEmpty(item.getImageRender())) {
            if (item.getImageRender().equalsIgnoreCase("fill")) {
                riv.setScaleType(ImageView.ScaleType.FIT_XY);// 表示图片不按比例拉伸
            } else if (item.getImageRender().equalsIgnoreCase("al")) {
                riv.setScaleType(ImageView.ScaleType.CENTER_CROP);// 表示图片按比例缩放并裁剪
            } else if (item.getImageRender().equalsIgnoreCase("at")) {
                riv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);// 表示图片按比例缩放
            } else if (item.getImageRender().equalsIgnoreCase("ct")) {
                riv.setScaleType(ImageView.ScaleType.CENTER);// 表示图片居中
            }
        }

        // Own actions come first, then inherited ones. Without any, the image gets no click
        // listener.
        List<String> actions = getAllActions(item.getAction(), inherites);
        if (actions != null && actions.size() > 0) {
            setTag(riv, actions);
            riv.setOnClickListener(onClickListener);
        }
        if (onLongClickListener != null) {
            riv.setOnLongClickListener(onLongClickListener);
        }

        // The flex branch repeats the align and stretch rules used for boxes, with the item's own
        // align taking precedence.
        if (parentType.equalsIgnoreCase("flex")) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, height);
            llp.topMargin = DensityUtil.dip2px(context, Float.parseFloat(item.getyLocation()) * colWidth + paddingTop);
            llp.leftMargin = DensityUtil.dip2px(context, Float.parseFloat(item.getxLocation()) * colWidth + paddingLeft);
            llp.bottomMargin = DensityUtil.dip2px(context, paddingDown);
            llp.rightMargin = DensityUtil.dip2px(context, paddingRight);

            if (!TextUtils.isEmpty(item.getAlign())) {
                if (item.getAlign().equalsIgnoreCase("fs")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        llp.gravity = Gravity.TOP;
                    } else if (orientation == LinearLayout.VERTICAL) {
                        llp.gravity = Gravity.LEFT;
                    }
                } else if (item.getAlign().equalsIgnoreCase("fe")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        llp.gravity = Gravity.BOTTOM;
                    } else if (orientation == LinearLayout.VERTICAL) {
                        llp.gravity = Gravity.RIGHT;
                    }
                } else if (item.getAlign().equalsIgnoreCase("ct")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        llp.gravity = Gravity.CENTER_VERTICAL;
                    } else if (orientation == LinearLayout.VERTICAL) {
                        llp.gravity = Gravity.CENTER_HORIZONTAL;
                    }
                } else if (item.getAlign().equalsIgnoreCase("st")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        if (item.getySpan().equalsIgnoreCase("FIT")) {
                            llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    } else if (orientation == LinearLayout.VERTICAL) {
                        if (item.getxSpan().equalsIgnoreCase("FIT")) {
                            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    }
                }
            } else if (alignItem == STRETCH) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    if (item.getySpan().equalsIgnoreCase("FIT")) {
                        llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                } else if (orientation == LinearLayout.VERTICAL) {
                    if (item.getxSpan().equalsIgnoreCase("FIT")) {
                        llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
            }

            parent.addView(riv, llp);

            // Loading starts only when there is a local image or a URL. The view stays empty (or
            // shows its background color) otherwise.
            if (!TextUtils.isEmpty(item.getContent()) || !TextUtils.isEmpty(item.getLocalImg())) {
                loadImageView(riv, item.getContent(), item.getLocalImg(), radius);
            }
        } else if (parentType.equalsIgnoreCase("fix")) {
            // For a fix parent, the image is placed only by margins.
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, height);
            rlParams.topMargin = DensityUtil.dip2px(context, Float.parseFloat(item.getyLocation()) * colWidth + paddingTop);
            rlParams.leftMargin = DensityUtil.dip2px(context, Float.parseFloat(item.getxLocation()) * colWidth
                    + paddingLeft);
            rlParams.bottomMargin = DensityUtil.dip2px(context, paddingDown);
            rlParams.rightMargin = DensityUtil.dip2px(context, paddingRight);

            parent.addView(riv, rlParams);

            if (!TextUtils.isEmpty(item.getContent()) || !TextUtils.isEmpty(item.getLocalImg())) {
                loadImageView(riv, item.getContent(), item.getLocalImg(), radius);
            }
        }
    }

    /**
     * 绘制线条
     */
    private void inflateLine(final Context context, final float colWidth, final ViewGroup parent, final ArrayList<Box> items, String parentType, int i) {
        // Draws a horizontal or vertical line from (xLocation, yLocation) to (xLocationEnd,
        // yLocationEnd). All four strings must parse as floats.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("inflateLine.(Landroid/content/Context;FLandroid/view/ViewGroup;Ljava/util/ArrayList;Ljava/lang/String;I)V", new Object[]{this, context, new Float(colWidth), parent, items, parentType, new Integer(i)});
            return;
        }

        BoxItem item = (BoxItem) items.get(i);
        int width = 0;
        int height = 0;

        // These paddings use the two-argument form, so each is 0 once parsed, and length and
        // margins come from the coordinates alone.
        float paddingTop = getPaddingFromString(colWidth, item.getPaddingTop());
        float paddingLeft = getPaddingFromString(colWidth, item.getPaddingLeft());
        float paddingDown = getPaddingFromString(colWidth, item.getPaddingDown());
        float paddingRight = getPaddingFromString(colWidth, item.getPaddingRight());

        StyledLine line = new StyledLine(context);
        if (Float.parseFloat(item.getxLocationEnd()) - Float.parseFloat(item.getxLocation()) == 0) {
            width = 2;
            height = Math.max(0, DensityUtil.dip2px(context, (Float.parseFloat(item.getyLocationEnd()) - Float.parseFloat(item.getyLocation())) * colWidth - paddingTop - paddingDown));
            line.setOrientation(1);
        } else if (Float.parseFloat(item.getyLocationEnd()) - Float.parseFloat(item.getyLocation()) == 0) {
            height = 2;
            width = Math.max(0, DensityUtil.dip2px(context, (Float.parseFloat(item.getxLocationEnd()) - Float.parseFloat(item.getxLocation())) * colWidth - paddingLeft - paddingRight));
            line.setOrientation(2);
        }

        if (!TextUtils.isEmpty(item.getColor())) {
            line.setColor(Color.parseColor(item.getColor()));
        }

        // "stock" and "dot" select the two named styles. Any other or empty value keeps
        // StyledLine's default style.
        if (!TextUtils.isEmpty(item.getLineStyle())) {
            if (item.getLineStyle().equalsIgnoreCase("stock")) {
                line.setStyle(4);
            } else if (item.getLineStyle().equalsIgnoreCase("dot")) {
                line.setStyle(3);
                // The dot style overrides any color set above with a fixed gray.
                line.setColor(Color.parseColor("#999999"));// dot颜色
            }
        }

        // The line carries no actions and no listeners, so clicks on it reach whatever is behind
        // it.
        if (parentType.equalsIgnoreCase("flex")) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, height);
            llp.topMargin = DensityUtil.dip2px(context, (Float.parseFloat(item.getyLocation()) * colWidth) + paddingTop);
            llp.leftMargin = DensityUtil.dip2px(context, (Float.parseFloat(item.getxLocation()) * colWidth) + paddingLeft);
            llp.bottomMargin = DensityUtil.dip2px(context, paddingDown);
            llp.rightMargin = DensityUtil.dip2px(context, paddingRight);

            parent.addView(line, llp);
        } else if (parentType.equalsIgnoreCase("fix")) {
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, height);
            rlParams.topMargin = DensityUtil.dip2px(context, (Float.parseFloat(item.getyLocation()) * colWidth) + paddingTop);
            rlParams.leftMargin = DensityUtil.dip2px(context, (Float.parseFloat(item.getxLocation()) * colWidth) + paddingLeft);
            rlParams.bottomMargin = DensityUtil.dip2px(context, paddingDown);
            rlParams.rightMargin = DensityUtil.dip2px(context, paddingRight);

            parent.addView(line, rlParams);
        }
    }

    /**
     * 绘制按钮
     */
    private void inflateButton(final Context context, final float colWidth, final ViewGroup parent, final ArrayList<Box> items,
                               final int alignItems, final int orientation, String parentType, String[] inherites, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener, int i) {
        // Builds a centered TextView as a button, with default position and size, an optional
        // style from buttonStyleInflater, a named text size and actions.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("inflateButton.(Landroid/content/Context;FLandroid/view/ViewGroup;Ljava/util/ArrayList;IILjava/lang/String;[Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/view/View$OnLongClickListener;I)V", new Object[]{this, context, new Float(colWidth), parent, items, new Integer(alignItems), new Integer(orientation), parentType, inherites, onClickListener, onLongClickListener, new Integer(i)});
            return;
        }

        BoxItem item = (BoxItem) items.get(i);
        // Two-argument form, so these paddings are 0 once the strings parse.
        float paddingTop = getPaddingFromString(colWidth, item.getPaddingTop());
        float paddingLeft = getPaddingFromString(colWidth, item.getPaddingLeft());
        float paddingDown = getPaddingFromString(colWidth, item.getPaddingDown());
        float paddingRight = getPaddingFromString(colWidth, item.getPaddingRight());

        // The defaults are written back into the BoxItem, so the template keeps them. An empty or
        // "0" xSpan becomes 2 columns and ySpan becomes 1. Example at colWidth 28: a 56 x 28 dp
        // button at the origin.
        if (TextUtils.isEmpty(item.getxLocation())) {
            item.setxLocation("0");
        }
        if (TextUtils.isEmpty(item.getyLocation())) {
            item.setyLocation("0");
        }
        if (TextUtils.isEmpty(item.getxSpan()) || item.getxSpan().equalsIgnoreCase("0")) {
            item.setxSpan("2");
        }
        if (TextUtils.isEmpty(item.getySpan()) || item.getySpan().equalsIgnoreCase("0")) {
            item.setySpan("1");
        }

        int width = 0;
        int height = 0;
        if (item.getxSpan().equalsIgnoreCase("FIT")) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = DensityUtil.dip2px(context, Float.parseFloat(item.getySpan()) * colWidth - paddingDown - paddingTop);
        } else {
            if (item.getySpan().equalsIgnoreCase("FIT")) {
                width = DensityUtil.dip2px(context, Float.parseFloat(item.getxSpan()) * colWidth - paddingRight - paddingLeft);
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                width = DensityUtil.dip2px(context, Float.parseFloat(item.getxSpan()) * colWidth - paddingRight - paddingLeft);
                height = DensityUtil.dip2px(context, Float.parseFloat(item.getySpan()) * colWidth - paddingDown - paddingTop);
            }
        }

        final TextView btn = new TextView(context);
        btn.setGravity(Gravity.CENTER);
        // The style codes bb, bg, bn and bt each select one method of buttonStyleInflater. An
        // unknown code, an empty style or a null inflater leaves a plain TextView.
        if (buttonStyleInflater != null && !TextUtils.isEmpty(item.getButtonStyle())) {
            String style = item.getButtonStyle();
            if (style.equalsIgnoreCase("bb")) {
                buttonStyleInflater.drawButtonBlue(btn);
            } else if (style.equalsIgnoreCase("bg")) {
                buttonStyleInflater.drawButtonGray(btn);
            } else if (style.equalsIgnoreCase("bn")) {
                buttonStyleInflater.drawButtonNaked(btn);
            } else if (style.equalsIgnoreCase("bt")) {
                buttonStyleInflater.drawButtonTheme(btn);
            }
        }

        // A null content leaves the button text unset.
        if (item.getContent() != null) {
            btn.setText(item.getContent());
        }
        // setTextSize(float) uses sp. Named sizes come from getTextRealSize, and 14 sp is used
        // when none is given.
        if (!TextUtils.isEmpty(item.getTextSize())) {
            btn.setTextSize(getTextRealSize(item.getTextSize()));
        } else {
            btn.setTextSize(14f);
        }

        List<String> actions = getAllActions(item.getAction(), inherites);
        if (actions != null && actions.size() > 0) {
            setTag(btn, actions);
            btn.setOnClickListener(onClickListener);
        }
        if (onLongClickListener != null) {
            btn.setOnLongClickListener(onLongClickListener);
        }

        // Placement follows the same flex and fix rules as the other leaf views.
        if (parentType.equalsIgnoreCase("flex")) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, height);
            llp.topMargin = DensityUtil.dip2px(context, (Float.parseFloat(item.getyLocation()) * colWidth) + paddingTop);
            llp.leftMargin = DensityUtil.dip2px(context, (Float.parseFloat(item.getxLocation()) * colWidth) + paddingLeft);
            llp.bottomMargin = DensityUtil.dip2px(context, paddingDown);
            llp.rightMargin = DensityUtil.dip2px(context, paddingRight);

            if (!TextUtils.isEmpty(item.getAlign())) {
                if (item.getAlign().equalsIgnoreCase("fs")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        llp.gravity = Gravity.TOP;
                    } else if (orientation == LinearLayout.VERTICAL) {
                        llp.gravity = Gravity.LEFT;
                    }
                } else if (item.getAlign().equalsIgnoreCase("fe")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        llp.gravity = Gravity.BOTTOM;
                    } else if (orientation == LinearLayout.VERTICAL) {
                        llp.gravity = Gravity.RIGHT;
                    }
                } else if (item.getAlign().equalsIgnoreCase("ct")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        llp.gravity = Gravity.CENTER_VERTICAL;
                    } else if (orientation == LinearLayout.VERTICAL) {
                        llp.gravity = Gravity.CENTER_HORIZONTAL;
                    }
                } else if (item.getAlign().equalsIgnoreCase("st")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        if (item.getySpan().equalsIgnoreCase("FIT")) {
                            llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    } else if (orientation == LinearLayout.VERTICAL) {
                        if (item.getxSpan().equalsIgnoreCase("FIT")) {
                            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    }
                }
            } else if (alignItems == STRETCH) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    if (item.getySpan().equalsIgnoreCase("FIT")) {
                        llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                } else if (orientation == LinearLayout.VERTICAL) {
                    if (item.getxSpan().equalsIgnoreCase("FIT")) {
                        llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
            }
            parent.addView(btn, llp);
        } else if (parentType.equalsIgnoreCase("fix")) {
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, height);
            rlParams.topMargin = DensityUtil.dip2px(context, Float.parseFloat(item.getyLocation()) * colWidth + paddingTop);
            rlParams.leftMargin = DensityUtil.dip2px(context, Float.parseFloat(item.getxLocation()) * colWidth + paddingLeft);
            rlParams.bottomMargin = DensityUtil.dip2px(context, paddingDown);
            rlParams.rightMargin = DensityUtil.dip2px(context, paddingRight);

            parent.addView(btn, rlParams);
        }
    }

    /**
     * 绘制文字
     */
    private void inflateLabel(final Context context, final float colWidth, final ViewGroup parent, ViewGroup.LayoutParams lp, final ArrayList<Box> items, final int alignItem,
                              final int orientation, String parentType, String[] inherites, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener, int i) {
        // Builds an EllipsizingTextView with color, size, decorations and a line cap derived from
        // the available height, then places it like the other items.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("inflateLabel.(Landroid/content/Context;FLandroid/view/ViewGroup;Landroid/view/ViewGroup$LayoutParams;Ljava/util/ArrayList;IILjava/lang/String;[Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/view/View$OnLongClickListener;I)V", new Object[]{this, context, new Float(colWidth), parent, lp, items, new Integer(alignItem), new Integer(orientation), parentType, inherites, onClickListener, onLongClickListener, new Integer(i)});
            return;
        }

        BoxItem item = (BoxItem) items.get(i);
        // Two-argument form, so padding does not shrink the label or offset its margins.
        float paddingTop = getPaddingFromString(colWidth, item.getPaddingTop());
        float paddingLeft = getPaddingFromString(colWidth, item.getPaddingLeft());
        float paddingDown = getPaddingFromString(colWidth, item.getPaddingDown());
        float paddingRight = getPaddingFromString(colWidth, item.getPaddingRight());

        int width;
        int height;
        if (item.getxSpan().equalsIgnoreCase("FIT")) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = DensityUtil.dip2px(context, Float.parseFloat(item.getySpan()) * colWidth - paddingDown - paddingTop);
        } else {
            if (item.getySpan().equalsIgnoreCase("FIT")) {
                width = DensityUtil.dip2px(context, Float.parseFloat(item.getxSpan()) * colWidth - paddingRight - paddingLeft);
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                width = DensityUtil.dip2px(context, Float.parseFloat(item.getxSpan()) * colWidth - paddingRight - paddingLeft);
                height = DensityUtil.dip2px(context, Float.parseFloat(item.getySpan()) * colWidth - paddingDown - paddingTop);
            }
        }

        // Text is centered vertically and aligned left inside its fixed box.
        final EllipsizingTextView etv = new EllipsizingTextView(context);
        etv.setIncludeFontPadding(false);// 除去文字上下的内边距
        etv.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        if (!TextUtils.isEmpty(item.getColor())) {
            etv.setTextColor(Color.parseColor(item.getColor()));
        }
        // textFontSize, given in columns and set in px, takes precedence over the named textSize.
        // Example: "0.5" at colWidth 28 gives 14 dp converted to px. With neither set, the
        // TextView default size stays.
        if (!TextUtils.isEmpty(item.getTextFontSize())) {
            etv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, Float.parseFloat(item.getTextFontSize()) * colWidth));
        } else if (!TextUtils.isEmpty(item.getTextSize())) {
            etv.setTextSize(getTextRealSize(item.getTextSize()));
        }
        String content = item.getContent();

        // Decorations are substring tests on one string, so a value such as "ul,lt,bold" applies
        // underline, strike-through and fake bold together.
        if (!TextUtils.isEmpty(item.getTextDecoration()) && item.getTextDecoration().contains("ul")) {
            TextPaint textPaint = etv.getPaint();
            textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (!TextUtils.isEmpty(item.getTextDecoration()) && item.getTextDecoration().contains("lt")) {
            TextPaint textPaint = etv.getPaint();
            textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (!TextUtils.isEmpty(item.getTextDecoration()) && item.getTextDecoration().contains("bold")) {
            etv.getPaint().setFakeBoldText(true);
        }
        etv.setText(content);

        // The line cap is floor(height / font height), at least 1, followed by an end ellipsis.
        // Example: height 150 px with a font height of 50 gives 3 lines; 40 px still gives 1.
        if (width > 0 && height > 0) {
            etv.setMaxLines(Math.max(1, (int) Math.floor((double) height / getFontHeight(etv.getTextSize()))));
            etv.setEllipsize(TextUtils.TruncateAt.END);
        } else if (width > 0 && height == ViewGroup.LayoutParams.WRAP_CONTENT && lp != null && lp.height > 0) {
            // When the height wraps, the cap uses the enclosing box's fixed height from lp, so the
            // text cannot grow past its container.
            etv.setMaxLines(Math.max(1, (int) Math.floor((double) lp.height / getFontHeight(etv.getTextSize()))));
            etv.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Own actions come first, then inherited ones, and they are attached as a tag for onClick.
        List<String> actions = getAllActions(item.getAction(), inherites);
        if (actions != null && actions.size() > 0) {
            setTag(etv, actions);
            etv.setOnClickListener(onClickListener);
        }
        if (onLongClickListener != null) {
            etv.setOnLongClickListener(onLongClickListener);
        }

        // The flex placement repeats the align and stretch rules. A fix parent uses margins only.
        if (parentType.equalsIgnoreCase("flex")) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, height);
            llp.topMargin = DensityUtil.dip2px(context, (Float.parseFloat(item.getyLocation()) * colWidth) + paddingTop);
            llp.leftMargin = DensityUtil.dip2px(context, (Float.parseFloat(item.getxLocation()) * colWidth) + paddingLeft);
            llp.bottomMargin = DensityUtil.dip2px(context, paddingDown);
            llp.rightMargin = DensityUtil.dip2px(context, paddingRight);

            if (!TextUtils.isEmpty(item.getAlign())) {
                if (item.getAlign().equalsIgnoreCase("fs")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        llp.gravity = Gravity.TOP;
                    } else if (orientation == LinearLayout.VERTICAL) {
                        llp.gravity = Gravity.LEFT;
                    }
                } else if (item.getAlign().equalsIgnoreCase("fe")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        llp.gravity = Gravity.BOTTOM;
                    } else if (orientation == LinearLayout.VERTICAL) {
                        llp.gravity = Gravity.RIGHT;
                    }
                } else if (item.getAlign().equalsIgnoreCase("ct")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        llp.gravity = Gravity.CENTER_VERTICAL;
                    } else if (orientation == LinearLayout.VERTICAL) {
                        llp.gravity = Gravity.CENTER_HORIZONTAL;
                    }
                } else if (item.getAlign().equalsIgnoreCase("st")) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        if (item.getySpan().equalsIgnoreCase("FIT")) {
                            llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    } else if (orientation == LinearLayout.VERTICAL) {
                        if (item.getxSpan().equalsIgnoreCase("FIT")) {
                            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    }
                }
            } else if (alignItem == STRETCH) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    if (item.getySpan().equalsIgnoreCase("FIT")) {
                        llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                } else if (orientation == LinearLayout.VERTICAL) {
                    if (item.getxSpan().equalsIgnoreCase("FIT")) {
                        llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
            }
            parent.addView(etv, llp);
        } else if (parentType.equalsIgnoreCase("fix")) {
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, height);
            rlParams.topMargin = DensityUtil.dip2px(context, (Float.parseFloat(item.getyLocation()) * colWidth) + paddingTop);
            rlParams.leftMargin = DensityUtil.dip2px(context, (Float.parseFloat(item.getxLocation()) * colWidth) + paddingLeft);
            rlParams.bottomMargin = DensityUtil.dip2px(context, paddingDown);
            rlParams.rightMargin = DensityUtil.dip2px(context, paddingRight);
            parent.addView(etv, rlParams);
        }
    }

    /**
     * FlexGridbox justifyContent 元素在同轴的对齐方式
     */
    private int getGravityFromJustifyContent(String values, int orientation) {
        // Maps a main-axis value to a Gravity. In a row, fs, fe and ct map to LEFT, RIGHT and
        // CENTER_HORIZONTAL; in a column, to TOP, BOTTOM and CENTER_VERTICAL. "sa" and "sb" return
        // sentinels for either axis.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getGravityFromJustifyContent.(Ljava/lang/String;I)I", new Object[]{this, values, new Integer(orientation)})).intValue();
        }

        // An empty or unknown value, or an orientation matching neither axis, returns 0, meaning
        // no gravity.
        int gravity = 0;
        if (!TextUtils.isEmpty(values)) {
            if (values.equalsIgnoreCase("fs")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.LEFT;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.TOP;
                }
            } else if (values.equalsIgnoreCase("fe")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.RIGHT;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.BOTTOM;
                }
            } else if (values.equalsIgnoreCase("ct")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.CENTER_HORIZONTAL;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.CENTER_VERTICAL;
                }
            } else if (values.equalsIgnoreCase("sa")) {
                gravity = SPACE_AROUND;
            } else if (values.equalsIgnoreCase("sb")) {
                gravity = SPACE_BETWEEN;
            }
        }

        return gravity;
    }

    /**
     * FlexGrid box alignItems 元素在交叉轴的对齐方式
     */
    private int getGravityFromAlignItems(String alignItems, int orientation) {
        // Cross-axis counterpart of getGravityFromJustifyContent: fs, fe and ct map to TOP, BOTTOM
        // and CENTER_VERTICAL in a row and to LEFT, RIGHT and CENTER_HORIZONTAL in a column. "st"
        // returns STRETCH, and anything else returns 0.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getGravityFromAlignItems.(Ljava/lang/String;I)I", new Object[]{this, alignItems, new Integer(orientation)})).intValue();
        }

        int gravity = 0;
        if (!TextUtils.isEmpty(alignItems)) {
            if (alignItems.equalsIgnoreCase("fs")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.TOP;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.LEFT;
                }
            } else if (alignItems.equalsIgnoreCase("fe")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.BOTTOM;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.RIGHT;
                }
            } else if (alignItems.equalsIgnoreCase("ct")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.CENTER_VERTICAL;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.CENTER_HORIZONTAL;
                }
            } else if (alignItems.equalsIgnoreCase("st")) {
                gravity = STRETCH;
            }
        }
        return gravity;
    }

    /**
     * 解析padding字符串，以em为单位时结果为0
     */
    private float getPaddingFromString(float colWidth, String padding) {
        // Delegates with isEm = true, so the result is 0 whenever the string parses. A malformed
        // string still throws NumberFormatException.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPaddingFromString.(FLjava/lang/String;)F", new Object[]{this, new Float(colWidth), padding})).floatValue();
        }
        return getPaddingFromString(colWidth, padding, true);
    }

    /**
     * 解析padding字符串，isEm为false时按列宽换算，否则为0
     */
    private float getPaddingFromString(float colWidth, String padding, boolean isEm) {
        // Strips everything from the last "em" onward and parses the rest. Example: "1.5em" gives
        // 1.5, which becomes 42 dp at colWidth 28 when isEm is false. "2" gives 2 * colWidth. An
        // empty or null string gives 0.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPaddingFromString.(FLjava/lang/String;Z)F", new Object[]{this, new Float(colWidth), padding, new Boolean(isEm)})).floatValue();
        }

        float result = 0;
        if (!TextUtils.isEmpty(padding)) {
            int i = padding.lastIndexOf("em");
            if (i != -1) {
                result = Float.parseFloat(padding.substring(0, i));
            } else {
                result = Float.parseFloat(padding);
            }
        }

        // Only the false form scales by colWidth. The true form discards the parsed value and
        // returns 0.
        if (!isEm) {
            return result * colWidth;
        }

        return 0;
    }

    /**
     * box 文字大小
     */
    private float getTextRealSize(String size) {
        // Maps the named sizes xl, l, m, s and xs to 18, 16, 14, 12 and 10. An empty or unknown
        // name gives 14. Callers pass the result to setTextSize(float), which treats it as sp.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTextRealSize.(Ljava/lang/String;)F", new Object[]{this, size})).floatValue();
        }

        float textSize = 14;

        if (!TextUtils.isEmpty(size)) {
            if (size.equalsIgnoreCase("xl")) {
                textSize = 18;
            } else if (size.equalsIgnoreCase("l")) {
                textSize = 16;
            } else if (size.equalsIgnoreCase("m")) {
                textSize = 14;
            } else if (size.equalsIgnoreCase("s")) {
                textSize = 12;
            } else if (size.equalsIgnoreCase("xs")) {
                textSize = 10;
            }
        }
        return textSize;
    }

    /**
     * 给view增加tag，指定当前view对应的action
     */
    private void setTag(View view, List<String> action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTag.(Landroid/view/View;Ljava/util/List;)V", new Object[]{this, view, action});
            return;
        }

        // Stored under a dedicated key, so it does not clash with the plain tag or with the
        // touch-state key. TemplateOnClickListener.onClick reads it back.
        view.setTag(R.id.template_item_action, action);
    }

    /**
     * Flattens any number of action arrays, in argument order, into a new list. Null arrays and
     * empty strings are skipped, and duplicates are kept. Example: {"a", ""} followed by {"b"}
     * gives [a, b]. The result is never null, so callers only need the size check.
     */
    private List<String> getAllActions(String[]... actionsArrays) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getAllActions.([[Ljava/lang/String;)Ljava/util/List;", new Object[]{this, actionsArrays});
        }

        List<String> actions = new ArrayList<String>();
        if (actionsArrays != null) {
            for (String[] actionsArray : actionsArrays) {
                if (actionsArray != null && actionsArray.length > 0) {
                    for (String action : actionsArray) {
                        if (!TextUtils.isEmpty(action)) {
                            actions.add(action);
                        }
                    }
                }
            }
        }

        return actions;
    }

    /**
     * 加载图片
     */
    private void loadImageView(RoundImageView riv, String content, String localImg, float radius) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadImageView.(Lcom/taobao/wangxin/inflater/flex/view/image/RoundImageView;Ljava/lang/String;Ljava/lang/String;F)V", new Object[]{this, riv, content, localImg, new Float(radius)});
            return;
        }

        // Does nothing without an image loader. The radius argument is not used in this method.
        if (imageLoader != null) {
            // A non-empty local image is loaded, and content is ignored in that case.
            if (!TextUtils.isEmpty(localImg)) {// 优先本地图片
                imageLoader.loadImage(riv, localImg);
            } else {
                String imageUrl = content;
                if (!URLUtil.isValidUrl(imageUrl)) {
                    imageUrl = "http:" + content;
                }
                imageLoader.loadImage(riv, imageUrl);
            }
        }
    }

    /**
     * 取得对应的字体高度
     */
    private int getFontHeight(float size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getFontHeight.(F)I", new Object[]{this, new Float(size)})).intValue();
        }

        // A fresh Paint at the given px size measures one line of text, from the top of the
        // tallest glyph to the lowest descent.
        Paint paint = new Paint();
        paint.setTextSize(size);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative, so descent - top is the full extent. Example: top -40.2 and descent
        // 10.1 give 50.3, ceil 51, plus 2 gives 53 px per line for the max-lines cap.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * Inner class, so it reaches the outer inflater's contentClickListener, actionHandler,
     * mContentLongClickListener and mContext. One instance is created per card and handles clicks
     * and long presses for every view in that card's tree.
     */
    public final class TemplateOnClickListener implements View.OnClickListener, View.OnLongClickListener {
        public static transient volatile IpChange $ipChange;
        /**
         * The card's root view. It is handed to the action handler on click and to the long-click
         * listener in place of the pressed view.
         */
        private View rootView;
        public Template template;

        public TemplateOnClickListener(View rootView, Template template) {
            this.template = template;
            this.rootView = rootView;
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }

            // A click proceeds only when FlexCustomUtil.isClickable700ms returns true for the
            // action tag id. Otherwise it is dropped entirely, including the content click
            // callback.
            if (FlexCustomUtil.isClickable700ms(R.id.template_item_action)) {
                // The host's click listener receives the actual tapped view, before any template
                // action runs.
                if (contentClickListener != null) {
                    contentClickListener.onClick(v);
                }

                // The instanceof test guards against foreign tag values. Only a non-empty list
                // reaches the action handler, together with this card's root view and template.
                Object action = v.getTag(R.id.template_item_action);
                if (action != null && action instanceof List) {
                    List<String> actions = (List<String>) action;
                    if (actions != null && !actions.isEmpty() && actionHandler != null) {
                        actionHandler.callActions(rootView, mContext, template, actions);
                    }
                }
            }
        }

        /**
         * Every long press in the tree is reported as a long press on the card's root view. The
         * host listener's result decides whether the event is consumed; without a listener, it is
         * not.
         */
        @Override
        public boolean onLongClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, v})).booleanValue();
            }

            if (mContentLongClickListener != null) {
                return mContentLongClickListener.onLongClick(rootView);
            }
            return false;
        }
    }

}
