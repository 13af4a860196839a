/*
 * Draws a page indicator for a looping ViewPager: one oval dot per real page plus a rounded
 * "moving item" that stretches from the current dot toward the next as the pager scrolls.
 * setRealCount stores the page count, then setViewPager attaches a page listener, jumps the pager
 * to a multiple of that count and builds the dots and moving items. The listener calls trigger,
 * which stores the current dot index, the scroll offset and the next dot index, then invalidates.
 * onDraw recomputes every position from that shared state on each frame, so layout happens at draw
 * time rather than in onLayout.
 */
package com.taobao.homeai.discovery.banner.loopbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class IHomeCircleIndicator extends View {

    /**
     * When non-null, every method except the constructors passes its signature string and
     * arguments to ipc$dispatch and returns (or returns the dispatched result) without running its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The initial 6 is replaced in handleTypedArray. Radius and margin are read at every draw, so
     * later setter calls change the layout on the next redraw.
     */
    private float mIndicatorRadius = 6;
    private float mIndicatorMargin = 6;
    private int DEFAULT_INDICATOR_RADIUS = 4;
    private int DEFAULT_INDICATOR_MARGIN = 4;
    private final int DEFAULT_INDICATOR_BACKGROUND = Color.parseColor("#1A000000");
    private final int DEFAULT_INDICATOR_SELECTED_BACKGROUND = Color.parseColor("#3C3C3C");
    /**
     * Stored as ordinals and turned back into enum values with values()[...] in handleTypedArray.
     */
    private final int DEFAULT_INDICATOR_LAYOUT_GRAVITY = Gravity.CENTER.ordinal();
    private final int DEFAULT_INDICATOR_MODE = Mode.OUTSIDE.ordinal();
    private int mIndicatorBackground;
    private int mIndicatorSelectedBackground;
    private Gravity mIndicatorLayoutGravity;
    /**
     * Read by the page listener at each callback, so changing it after setViewPager switches
     * between per-scroll and per-selection updates.
     */
    Mode mIndicatorMode;

    private ViewPager viewPager;
    private List<IndicatorTabItem> tabItems;
    /**
     * The backup item is drawn only during the last-to-first wrap, where it shrinks and fades out
     * on the last dot while movingItem grows and fades in on dot 0.
     */
    private IndicatorTabItem movingItem;
    private IndicatorTabItem movingItemBackUp;
    /**
     * Real page count from setRealCount. It must be set before setViewPager, which reads it to
     * decide whether to build any items.
     */
    private int size;

    /**
     * Written by trigger and read by onDraw through layoutTabItems and layoutMovingItem.
     * nextScrollPosition == 0 selects the wrap animation in all three.
     */
    private int scrollDirection = 0;
    private int nextScrollPosition = 1;
    private int mCurItemPosition;
    private float mCurItemPositionOffset;

    public IHomeCircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public IHomeCircleIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public IHomeCircleIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    /**
     * The list is created before anything else so that onMeasure and trigger can call size() even
     * before setViewPager builds the dots.
     */
    private void init(Context context, AttributeSet attributeSet) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;Landroid/util/AttributeSet;)V",new Object[]{this, context, attributeSet});
            return;
        }
        tabItems = new ArrayList<>();
        handleTypedArray(context, attributeSet);
    }

    private void handleTypedArray(Context context, AttributeSet attributeSet) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleTypedArray.(Landroid/content/Context;Landroid/util/AttributeSet;)V",new Object[]{this, context, attributeSet});
            return;
        }

        // The defaults are replaced with DensityUtils.dpToPx results for 8 and 4 and then copied
        // into the live radius and margin.
        DEFAULT_INDICATOR_MARGIN = DensityUtils.dpToPx(8f);
        DEFAULT_INDICATOR_RADIUS = DensityUtils.dpToPx(4f);

        mIndicatorRadius = DEFAULT_INDICATOR_RADIUS;
        mIndicatorMargin = DEFAULT_INDICATOR_MARGIN;
        mIndicatorBackground = DEFAULT_INDICATOR_BACKGROUND;
        mIndicatorSelectedBackground = DEFAULT_INDICATOR_SELECTED_BACKGROUND;

        int ndex = DEFAULT_INDICATOR_LAYOUT_GRAVITY;
        mIndicatorLayoutGravity = Gravity.values()[ndex];
        int orientation = DEFAULT_INDICATOR_MODE;
        mIndicatorMode = Mode.values()[orientation];

    }

    /**
     * Call setRealCount and any colour, radius or mode setters first. Colours, corner radii and
     * transfer modes are fixed into the drawables here and are not rebuilt by the setters.
     */
    public void setViewPager(ViewPager viewPager) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setViewPager.(Landroid/support/v4/view/ViewPager;)V",new Object[]{this, viewPager});
            return;
        }
        this.viewPager = viewPager;
        setUpListener();
        // With fewer than two pages the listener is still attached, but no items are built.
        // trigger then returns early, and onDraw draws nothing.
        if (size < 2) return;
        // size * 10 is a multiple of size, so position % size is 0 (the first real page) with
        // pages available on both sides. For example, 4 pages start at 40. createTabItems then
        // syncs the state with trigger(0, 0, true).
        this.viewPager.setCurrentItem(size * 10);
        createMovingItem();
        createTabItems();
    }

    /**
     * One page or fewer hides the view with GONE, so it takes no layout space. Otherwise it is
     * made visible.
     */
    public void setRealCount(int count) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRealCount.(I)V",new Object[]{this, count});
            return;
        }

        this.size = count;
        if (count <= 1) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    private void setUpListener() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpListener.()V",new Object[]{this});
            return;
        }

        // Each call to setViewPager adds another listener to the pager.
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IpChange ipChange = $ipChange;
                if(ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageScrolled.(IFI)V",new Object[]{this, position, new Float(positionOffset), positionOffsetPixels});
                    return;
                }

                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Non-SOLO modes follow every scroll frame, so the moving item stretches
                // continuously.
                if (mIndicatorMode != Mode.SOLO) {
                    trigger(position, positionOffset, false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                IpChange ipChange = $ipChange;
                if(ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageSelected.(I)V",new Object[]{this, position});
                    return;
                }

                super.onPageSelected(position);
                // SOLO updates only when a page is selected, passing offset 0, so the moving item
                // jumps straight to the new dot.
                if (mIndicatorMode == Mode.SOLO) {
                    trigger(position, 0, false);
                }
            }
        });
    }

    /**
     * Turns an adapter position and its scroll offset into the dot state read at draw time, then
     * requests a redraw.
     */
    final void trigger(int position, float positionOffset, boolean force) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("trigger.(IFZ)V",new Object[]{this, position, new Float(positionOffset), force});
            return;
        }

        // With fewer than two dots there is no state to compute. Otherwise the adapter position
        // wraps by modulo: position 23 with 4 dots gives current dot 3.
        if (tabItems.size() < 2) {
            return;
        }
        // get last settle position
        mCurItemPosition = position % tabItems.size();
        // get current position offset
        mCurItemPositionOffset = positionOffset;
        //scroll direction
        if (positionOffset < mCurItemPositionOffset) {
            scrollDirection = 0;
        } else {
            scrollDirection = 1;
        }
        if (scrollDirection == 0) {
            if (mCurItemPosition != 0) {
                nextScrollPosition = mCurItemPosition - 1;
            } else {
                nextScrollPosition = tabItems.size();
            }
        } else {
            // Scrolling forward, the next dot is the one after the current one. From the last dot
            // it is 0, which triggers the wrap layout. With 4 dots, current 1 gives next 2, and
            // current 3 gives next 0.
            if (mCurItemPosition != tabItems.size() - 1) {
                nextScrollPosition = mCurItemPosition + 1;
            } else {
                nextScrollPosition = 0;
            }
        }
        if (force) {
            invalidate();
        } else {
            invalidate();
        }
    }

    /**
     * Rebuilds one oval dot per real page, each painted with the unselected colour current at the
     * time of the call.
     */
    private void createTabItems() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createTabItems.()V",new Object[]{this});
            return;
        }
        // Clearing first means a repeated setViewPager does not append a second set of dots.
        if (tabItems != null) {
            tabItems.clear();
        }
        if (size < 2) return;

        for (int i = 0; i < size; i++) {
            OvalShape shape = new OvalShape();
            ShapeDrawable drawable = new ShapeDrawable(shape);
            IndicatorTabItem item = new IndicatorTabItem(drawable);
            Paint paint = drawable.getPaint();
            paint.setColor(mIndicatorBackground);
            paint.setAntiAlias(true);
            item.setPaint(paint);
            tabItems.add(item);
        }
        // Resets the state to dot 0 moving toward dot 1, matching the position chosen in
        // setViewPager, and redraws.
        trigger(0, 0, true);
    }

    /**
     * Builds the highlighted pill in the selected colour, then its backup twin.
     */
    private void createMovingItem() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createMovingItem.()V",new Object[]{this});
            return;
        }

        // All eight corner radii equal the dot radius. At a height of 2r the shape has fully round
        // ends at any width.
        float outerR[] = new float[]{mIndicatorRadius, mIndicatorRadius, mIndicatorRadius, mIndicatorRadius,
                mIndicatorRadius, mIndicatorRadius, mIndicatorRadius, mIndicatorRadius};
        RoundRectShape rect = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rect);
        movingItem = new IndicatorTabItem(drawable);
        Paint paint = drawable.getPaint();
        paint.setColor(mIndicatorSelectedBackground);
        paint.setAntiAlias(true);
        // onDraw composites into a layer that holds only the dots. SRC_OVER paints the pill over
        // them, SRC_ATOP paints it only where dot pixels already exist, and SRC replaces the layer
        // pixels under it.
        switch (mIndicatorMode) {
            case OUTSIDE:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                break;
            case INSIDE:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                break;
            case SOLO:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                break;
        }
        movingItem.setPaint(paint);
        createBackupMovingItem();
    }

    private void createBackupMovingItem() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createBackupMovingItem.()V",new Object[]{this});
            return;
        }
        float outerR[] = new float[]{mIndicatorRadius, mIndicatorRadius, mIndicatorRadius, mIndicatorRadius,
                mIndicatorRadius, mIndicatorRadius, mIndicatorRadius, mIndicatorRadius};
        RoundRectShape rect = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rect);
        movingItemBackUp = new IndicatorTabItem(drawable);
        Paint paint = drawable.getPaint();
        paint.setColor(mIndicatorSelectedBackground);
        paint.setAntiAlias(true);
        // Starts invisible. layoutMovingItem sets its alpha to 1 - offset only while wrapping, and
        // onDraw draws it only in that case.
        movingItemBackUp.setAlpha(0);
        switch (mIndicatorMode) {
            case OUTSIDE:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                break;
            case INSIDE:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                break;
            case SOLO:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                break;
        }
        movingItemBackUp.setPaint(paint);
    }


    /**
     * Nothing is positioned here. Dot and pill coordinates are computed in onDraw.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V",new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Desired size is one dot diameter high. The width covers every dot and margin plus one extra
     * diameter for the gap the moving item opens.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V",new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each float is cast to int before multiplying. With r = 12, margin = 24 and 4 dots: 24*4
        // + 24*4 + 24 = 216. Before setViewPager the list is empty, giving just 24.
        int viewWidth = (int) mIndicatorRadius * 2 * tabItems.size() + (int) mIndicatorMargin * tabItems.size() + (int) mIndicatorRadius * 2;
        // Shifting left by one doubles the radius, giving the diameter.
        int viewHeight = (int) mIndicatorRadius << 1;
        setMeasuredDimension(measureDimension(viewWidth, widthMeasureSpec), measureDimension(viewHeight, heightMeasureSpec));
    }

    /**
     * Standard MeasureSpec handling. EXACTLY uses the spec size, AT_MOST caps the desired size at
     * it, and UNSPECIFIED keeps the desired size. For example, desired 216 with AT_MOST 150 gives
     * 150.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("measureDimension.(II)I",new Object[]{this, new Integer(defaultSize), new Integer(measureSpec)})).intValue();
        }

        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    /**
     * Places each dot at its base slot, shifting some dots right by up to one diameter to open a
     * gap where the moving item stretches.
     */
    private void layoutTabItems(int viewWidth) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("layoutTabItems.(I)V",new Object[]{this, new Integer(viewWidth)});
            return;
        }

        // The parameter receives getHeight() from onDraw, so layoutY is the vertical centre.
        if (tabItems == null) return;
        if (tabItems != null && tabItems.size() < 2) {
            return;
        }
        float layoutY = viewWidth * 0.5f;
        float startX = startDrawPosition(getWidth());
        for (int i = 0; i < tabItems.size(); i++) {
            IndicatorTabItem item = tabItems.get(i);

            // Every dot is a 2r by 2r square, with its top set one radius above the centre line.
            item.setSize(mIndicatorRadius * 2, mIndicatorRadius * 2);
            item.setY(layoutY - mIndicatorRadius);
            float treeStartX = startX + (mIndicatorRadius * 2 + mIndicatorMargin) * i;
            // While wrapping from last to first, every dot except dot 0 slides right by 2r *
            // offset. The gap opens after dot 0 as the pill grows there, and the tail gap after
            // the last dot closes.
            if (nextScrollPosition == 0) {//首尾切换
                if (i != 0) {
                    item.setX(treeStartX + mIndicatorRadius * 2 * mCurItemPositionOffset);
                } else {
                    item.setX(treeStartX);
                }
            } else {
                // Normal case: dots before next stay put, dots after it sit one diameter right,
                // and dot next slides back from that position as the offset rises. With r = 10,
                // margin = 20, start 0, current 0, next 1 and offset 0.25, the dots land at x = 0,
                // 55 and 100.
                if (i < nextScrollPosition) {
                    item.setX(treeStartX);
                } else if (i == nextScrollPosition) {
                    item.setX(treeStartX + mIndicatorRadius * 2 * (1 - mCurItemPositionOffset));
                } else {
                    item.setX(treeStartX + mIndicatorRadius * 2);
                }
            }
        }
    }

    /**
     * Returns the x of the first dot for the chosen gravity. LEFT, or a view narrower than the
     * dots, gives 0. RIGHT is the fallback when the gravity is neither LEFT nor CENTER.
     */
    private float startDrawPosition(int viewWidth) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("startDrawPosition.(I)F",new Object[]{this, new Integer(viewWidth)})).floatValue();
        }

        if (mIndicatorLayoutGravity == Gravity.LEFT) return 0;
        // The content width is the dots and the margins between them, without the extra gap. With
        // 3 dots, r = 10 and margin = 20: 3*40 - 20 = 100, so a 140-wide view centres at 20.
        float contentWidth = tabItems.size() *
                (mIndicatorRadius * 2 + mIndicatorMargin) - mIndicatorMargin;
        if (viewWidth < contentWidth) {
            return 0;
        } else {
            if (mIndicatorLayoutGravity == Gravity.CENTER) {
                return (viewWidth - contentWidth) / 2f;
            } else {
                return viewWidth - contentWidth;
            }
        }
    }


    /**
     * Sizes and places the pill from the dots already laid out in this frame, so it must run after
     * layoutTabItems.
     */
    private void layoutMovingItem(int curItemPosition, float curItemPositionOffset) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("layoutMovingItem.(IF)V",new Object[]{this, new Integer(curItemPosition), new Float(curItemPositionOffset)});
            return;
        }

        if (movingItem == null) return;
        if (tabItems.size() < 2) {
            return;
        }

        // Wrap: the pill on dot 0 grows from width 0 to twice the dot width while its alpha rises
        // from 0 to 1.
        if (nextScrollPosition == 0) {// 首尾切换
            IndicatorTabItem tabItem = tabItems.get(nextScrollPosition);
            movingItem.setY(tabItem.getY());
            movingItem.setSize(2 * tabItem.getWidth() * curItemPositionOffset, tabItem.getHeight());
            movingItem.setX(tabItem.getX());
            movingItem.setAlpha(curItemPositionOffset);

            //备份设置
            IndicatorTabItem lastTabItem = tabItems.get(curItemPosition);
            // The backup mirrors the pill on the last dot: twice the dot width at offset 0,
            // shrinking to 0 and fading out as the offset reaches 1.
            movingItemBackUp.setY(lastTabItem.getY());
            movingItemBackUp.setSize(2 * lastTabItem.getWidth() * (1 - curItemPositionOffset), lastTabItem.getHeight());
            movingItemBackUp.setX(lastTabItem.getX());
            movingItemBackUp.setAlpha(1 - curItemPositionOffset);

        } else {
            // Normal scroll: the pill sits on the current dot, fully opaque, and is twice the dot
            // width when at rest.
            IndicatorTabItem lastTabItem = tabItems.get(curItemPosition);
            movingItem.setY(lastTabItem.getY());
            movingItem.setAlpha(1);

            // The first half stretches the right edge, and the second half moves the left edge
            // while shrinking. With r = 10, margin = 20 and dot width 20: offset 0 gives width 40
            // at the current x, offset 0.5 gives width 70, and offset 1 gives width 40 at the
            // current x + 40, which is the next slot.
            if (curItemPositionOffset < 0.5) {
                movingItem.setSize(2 * lastTabItem.getWidth() +
                                (mIndicatorMargin + mIndicatorRadius) * 2 * curItemPositionOffset
                        , lastTabItem.getHeight());
                movingItem.setX(lastTabItem.getX());
            } else {
                // This branch meets the first one at offset 0.5 (width 70, same x), so the pill
                // moves without a jump.
                movingItem.setSize(2 * lastTabItem.getWidth() + (mIndicatorMargin + mIndicatorRadius) * 2 - (mIndicatorMargin + mIndicatorRadius) * 2 * curItemPositionOffset
                        , lastTabItem.getHeight());
                movingItem.setX(lastTabItem.getX() + (mIndicatorRadius * 2 + mIndicatorMargin) * 2 * curItemPositionOffset - (mIndicatorMargin + mIndicatorRadius * 2));
            }
        }
    }

    /**
     * Each invalidate from trigger lands here, so every frame lays out the dots, then the pill,
     * then draws them in that order.
     */
    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V",new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // Height is passed on purpose: layoutTabItems uses it to find the vertical centre.
        layoutTabItems(getHeight());
        layoutMovingItem(mCurItemPosition, mCurItemPositionOffset);

        // An offscreen layer makes the pill's transfer mode combine only with the dots drawn into
        // it, not with whatever lies behind the view. restoreToCount composites the layer back.
        int sc = canvas.saveLayer(0f, 0f, getWidth()
                , getHeight(), null, Canvas.ALL_SAVE_FLAG);
        for (IndicatorTabItem item : tabItems) {
            drawItem(canvas, item);
        }

        if (movingItem != null) {
            drawItem(canvas, movingItem);
        }

        // The backup is drawn only during the last-to-first wrap, when it carries the fading copy
        // of the pill.
        if (movingItemBackUp != null && nextScrollPosition == 0) {
            drawItem(canvas, movingItemBackUp);
        }
        canvas.restoreToCount(sc);
    }

    /**
     * Draws one item's drawable at the item's x and y by translating the canvas.
     */
    private void drawItem(Canvas canvas, IndicatorTabItem item) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("drawItem.(Landroid/graphics/Canvas;Lcom/taobao/homeai/discovery/banner/loopbanner/d;)V",new Object[]{this, canvas, item});
            return;
        }
        // save and restore keep each translation from adding onto the next item's.
        canvas.save();
        canvas.translate(item.getX(), item.getY());
        item.getDrawable().draw(canvas);
        canvas.restore();
    }

    /**
     * Takes effect on the next draw for dot positions and sizes. The pill's corner radii stay as
     * built in setViewPager.
     */
    public void setIndicatorRadius(int mIndicatorRadius) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIndicatorRadius.(I)V",new Object[]{this, new Integer(mIndicatorRadius)});
            return;
        }
        this.mIndicatorRadius = mIndicatorRadius;
    }

    public void setIndicatorMargin(int mIndicatorMargin) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIndicatorMargin.(I)V",new Object[]{this, new Integer(mIndicatorMargin)});
            return;
        }
        this.mIndicatorMargin = mIndicatorMargin;
    }

    /**
     * Applies only to dots built by a later setViewPager call.
     */
    public void setIndicatorBackground(int mIndicatorBackground) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIndicatorBackground.(I)V",new Object[]{this, new Integer(mIndicatorBackground)});
            return;
        }
        this.mIndicatorBackground = mIndicatorBackground;
    }

    /**
     * Applies only to moving items built by a later setViewPager call.
     */
    public void setIndicatorSelectedBackground(int mIndicatorSelectedBackground) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIndicatorSelectedBackground.(I)V",new Object[]{this, new Integer(mIndicatorSelectedBackground)});
            return;
        }
        this.mIndicatorSelectedBackground = mIndicatorSelectedBackground;
    }

    /**
     * Read by startDrawPosition on every draw.
     */
    public void setIndicatorLayoutGravity(Gravity mIndicatorLayoutGravity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIndicatorLayoutGravity.(Lcom/taobao/homeai/discovery/banner/loopbanner/IHomeCircleIndicator$Gravity;)V",new Object[]{this, mIndicatorLayoutGravity});
            return;
        }
        this.mIndicatorLayoutGravity = mIndicatorLayoutGravity;
    }

    /**
     * Changes listener behaviour immediately, but the pill's transfer mode is chosen only when
     * setViewPager builds it.
     */
    public void setIndicatorMode(Mode mIndicatorMode) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIndicatorMode.(Lcom/taobao/homeai/discovery/banner/loopbanner/IHomeCircleIndicator$Mode;)V",new Object[]{this, mIndicatorMode});
            return;
        }
        this.mIndicatorMode = mIndicatorMode;
    }

    /**
     * Selects the transfer mode of the moving items. SOLO also limits updates to page selection.
     */
    public enum Mode {
        INSIDE, OUTSIDE, SOLO
    }

    /**
     * Horizontal placement of the dot row inside the view, as computed in startDrawPosition.
     */
    public enum Gravity {
        LEFT, CENTER, RIGHT
    }
}
