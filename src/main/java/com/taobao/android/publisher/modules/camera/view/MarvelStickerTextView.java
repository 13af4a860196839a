/*
 * A movable text sticker that inflates a layout holding a text view, a border, a delete button and
 * a scale handle, and places itself from a StickerBean. Dragging the body moves the view by the
 * finger's raw offset since ACTION_DOWN, turns on edit mode and reports each move, while a short
 * tap inside the text reports a click. Dragging the scale handle rotates and scales the whole view
 * around a pivot computed on ACTION_DOWN, writes scale and rotation into the bean and reports each
 * step to the TextStickerListener. Every method first checks the static $ipChange field and, when
 * it is set, passes its descriptor and arguments to it and returns without running its own body.
 */
package com.taobao.android.publisher.modules.camera.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.camera.edit.TextStickerListener;
import com.taobao.homeai.R;

import app.media.StickerBean;

public class MarvelStickerTextView extends RelativeLayout {
    /**
     * When non-null, every method here forwards to ipc$dispatch with its descriptor string and an
     * argument array, then returns that result or returns early.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * View position at ACTION_DOWN. Drag moves add the finger offset to this start point, so each
     * move sets an absolute position: a finger 30 px right of its down point puts the view at
     * mDownX + 30 however many moves came between.
     */
    public float mDownX;
    public float mDownY;
    /**
     * Raw position of the previous touch event, used to work out the per-event delta written into
     * the bean's offsetX and offsetY.
     */
    public float mLastX;
    public float mLastY;
    /**
     * Raw screen coordinates at ACTION_DOWN, used both for the drag offset and for the tap test on
     * ACTION_UP.
     */
    public float mDownRawX;
    public float mDownRawY;
    /**
     * View rotation when the scale handle was pressed. Each handle move adds the swept angle to
     * it, so rotation is relative to the start of that gesture.
     */
    public float defaultAngle = 0;
    private View pullView;
    private View closeView;
    private View bgView;
    private UnBoundTextView tvContent;
    private TextStickerListener actionListener;
    /**
     * Tracks whether the border and buttons are shown; only setEditMode writes it.
     */
    private boolean isEditing;
    /**
     * Source of the initial centre position, and the target for scale, rotation and drag deltas
     * that go to listener callbacks.
     */
    private StickerBean mStickerBean;

    public MarvelStickerTextView(@NonNull Context context, @NonNull StickerBean bean) {
        super(context);
        // The bean must be stored before init runs, because initView reads it to place the view.
        mStickerBean = bean;
        init(context);
    }

    public void init(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Inflating with this view as root attaches the children directly to this RelativeLayout,
        // so the lookups below find them through the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.ugc_edit_sticker_textview, this);
        tvContent = view.findViewById(R.id.sticker_textview);
        closeView = view.findViewById(R.id.sticker_delete_btn);
        pullView = view.findViewById(R.id.sticker_scale_btn);
        bgView = view.findViewById(R.id.sticker_border);

        closeView.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                // Only notifies the listener; this view does not remove itself here.
                if (null != actionListener) {
                    actionListener.onStickerDelete(MarvelStickerTextView.this);
                }
            }
        });

        // The handle's ACTION_DOWN snapshots the gesture state and each ACTION_MOVE rotates and
        // scales relative to it. Returning true for every event keeps the rest of the gesture
        // coming to this listener.
        pullView.setOnTouchListener(new OnTouchListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (boolean) change.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oldRawX = event.getRawX();
                        oldRawY = event.getRawY();
                        oldSize = tvContent.getTextSize();
                        startX = getX();
                        startY = getY();
                        startWidth = getWidth();
                        startHeight = getHeight();
                        defaultAngle = getRotation();
                        // A negative distance marks the first move of the gesture; that move then
                        // uses its own distance as the reference, giving a scale of 1.
                        oldDist = -1;

                        // Rotation/scale pivot: the border position shifted by half the distance between the delete and scale buttons
                        int[] bgLocation = new int[2];
                        bgView.getLocationOnScreen(bgLocation);
                        int[] deleteLocation = new int[2];
                        closeView.getLocationOnScreen(deleteLocation);
                        int[] pullLocation = new int[2];
                        pullView.getLocationOnScreen(pullLocation);
                        // Half the on-screen gap between the delete and scale buttons on each
                        // axis; buttons at x 100 and 300 give baseX 100.
                        float baseX = Math.abs(deleteLocation[0] - pullLocation[0]) * 0.5f;
                        float baseY = Math.abs(deleteLocation[1] - pullLocation[1]) * 0.5f;

                        // The pivot is the border's screen corner moved toward the handle by baseX
                        // and baseY; a border at x 90 with the handle at 300 and baseX 100 gives a
                        // pivot x of 190.
                        if (bgLocation[0] < pullLocation[0]) {
                            bgOffsetX = bgLocation[0] + baseX;
                        } else {
                            bgOffsetX = bgLocation[0] - baseX;
                        }

                        if (bgLocation[1] < pullLocation[1]) {
                            bgOffsetY = bgLocation[1] + baseY;
                        } else {
                            bgOffsetY = bgLocation[1] - baseY;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // oldRawX and oldRawY are not updated during moves, so the angle is always
                        // measured from the press point around the pivot and added to the starting
                        // rotation.
                        float mAngle = angleBetweenLines(oldRawX, oldRawY, event.getRawX(), event.getRawY(), bgOffsetX, bgOffsetY) + defaultAngle;
                        setRotation(mAngle);
                        // Keeps the view centred on its starting box if its size changed: a start
                        // width of 200 and a current width of 220 shifts x by -10.
                        setX(startX + (startWidth - getWidth()) * 0.5f);
                        setY(startY + (startHeight - getHeight()) * 0.5f);
                        // Distance from the pivot to the finger.
                        float newDist = spacing(event.getRawX() - bgOffsetX, event.getRawY() - bgOffsetY);

                        if (oldDist <= 0f) {
                            oldDist = newDist;
                        }
                        // The ratio is to the previous move's distance, not the first one, and
                        // zoom multiplies it into the current scale, so the ratios compound:
                        // distances 100, 110, 121 give 1.1 twice and a view scale of 1.21. The
                        // bean's scale gets this per-move ratio, not the view's total scaleX.
                        scale = newDist / oldDist;

                        // Changes of 1 px or less skip zoom, though oldDist is still updated
                        // below.
                        if (newDist > oldDist + 1) {
                            zoom(scale);
                            mStickerBean.scale = scale;
                        } else if (newDist < oldDist - 1) {
                            zoom(scale);
                            mStickerBean.scale = scale;
                        }
                        oldDist = newDist;
                        // Rotation is stored and the listener told on every move, even when no
                        // zoom happened.
                        mStickerBean.rotation = getRotation();
                        if (null != actionListener) {
                            actionListener.onStickerTransform(mStickerBean, MarvelStickerTextView.this);
                        }
                        break;
                }
                return true;
            }
        });

        initView();
    }

    public void initView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }

        // Without a bean there is nothing to place and edit mode is left unchanged.
        if (mStickerBean == null) return;

        // Width and height are 0 until layout, so centring is posted to run later on the UI
        // thread. A bean position of 500 with a width of 200 puts x at 400.
        post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                setX(mStickerBean.positionX - (getWidth() / 2f));
                setY(mStickerBean.positionY - (getHeight() / 2f));
            }
        });
        setEditMode(false);
    }

    public void setOnStickerActionListener(TextStickerListener actionListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setOnStickerActionListener.(Lcom/taobao/android/publisher/modules/camera/edit/d;)V", new Object[]{this, actionListener});
            return;
        }
        this.actionListener = actionListener;
    }

    /**
     * Measures the old and new text with the same paint and shifts the view by half the size
     * difference, keeping the text centred: text 60 px wider moves x left by 30.
     */
    public void setStickerText(String text) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setStickerText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }

        String origin = tvContent.getText().toString();
        TextPaint paint = tvContent.getPaint();
        Rect originRect = new Rect();
        paint.getTextBounds(origin, 0, origin.length(), originRect);
        Rect now = new Rect();
        paint.getTextBounds(text, 0, text.length(), now);

        float fixWidth = (now.width() - originRect.width()) / 2f;
        float fixHeight = (now.height() - originRect.height()) / 2f;
        tvContent.setText(text);
        setX(getX() - fixWidth);
        setY(getY() - fixHeight);
    }

    public void setStickerTextFont(Typeface typeface) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setStickerTextFont.(Landroid/graphics/Typeface;)V", new Object[]{this, typeface});
            return;
        }

        tvContent.setTypeface(typeface);
    }

    public void setStickerTextSize(float size) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setStickerTextSize.(F)V", new Object[]{this, Float.valueOf(size)});
            return;
        }

        tvContent.setTextSize(size);
    }

    public void setStickerTextColor(int color) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setStickerTextColor.(I)V", new Object[]{this, Integer.valueOf(color)});
            return;
        }

        tvContent.setTextColor(color);
    }

    /**
     * INVISIBLE rather than GONE keeps the controls taking up layout space, so toggling edit mode
     * does not change the view's size.
     */
    public void setEditMode(boolean mode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setEditMode.(Z)V", new Object[]{this, Boolean.valueOf(mode)});
            return;
        }

        this.isEditing = mode;
        if (isEditing) {
            closeView.setVisibility(VISIBLE);
            pullView.setVisibility(VISIBLE);
            bgView.setVisibility(VISIBLE);
        } else {
            closeView.setVisibility(INVISIBLE);
            pullView.setVisibility(INVISIBLE);
            bgView.setVisibility(INVISIBLE);
        }
    }

    public boolean isEditMode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("isEditMode.()Z", new Object[]{this});
        }

        return isEditing;
    }

    /**
     * Values outside 0 to 1, and NaN, are ignored. Alpha applies only to the text, not to the
     * border or buttons.
     */
    public void setStickerTextAlpha(float alpha) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setStickerTextAlpha.(F)V", new Object[]{this, Float.valueOf(alpha)});
            return;
        }

        if (!(alpha >= 0 && alpha <= 1)) {
            return;
        }

        if (null != tvContent) {
            tvContent.setAlpha(alpha);
        }
    }

    /**
     * Rotates the whole view, buttons included, through the same property the handle gesture sets;
     * the bean's rotation is not updated here.
     */
    public void setStickerTextRotation(float rotation) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setStickerTextRotation.(F)V", new Object[]{this, Float.valueOf(rotation)});
            return;
        }

        setRotation(rotation);
    }

    public String getText() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getText.()Ljava/lang/String;", new Object[]{this});
        }

        return tvContent.getText().toString();
    }

    /**
     * Always returns true so that move and up events keep arriving. Down records the start state,
     * move drags and enters edit mode, and up tests for a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                updateDownTouchParams(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isEditing) {
                    setEditMode(true);
                }

                updateViewPosition(event);
                if (null != actionListener) {
                    actionListener.onStickerMove(mStickerBean, MarvelStickerTextView.this);
                }

                break;
            case MotionEvent.ACTION_UP:
                Rect rect = new Rect();
                // Screen coordinates, so they match the raw event coordinates tested below.
                tvContent.getGlobalVisibleRect(rect);

                // Short tap without noticeable movement inside the text
                if ((event.getEventTime() - event.getDownTime()) < 200 &&
                        (Math.abs(event.getRawX() - mDownRawX) < 10) &&
                        (Math.abs(event.getRawY() - mDownRawY) < 10) &&
                        MarvelStickerTextView.isInRect(event.getRawX(), event.getRawY(), rect)) {
                    if (!isEditing) {
                        setEditMode(true);
                    }

                    if (null != actionListener) {
                        actionListener.onStickerClick(mStickerBean, this);
                    }
                }

                break;
        }
        return true;
    }

    /**
     * The position is absolute from the down point, while the bean offsets get only the delta
     * since the previous event: raw x values of 100, 110 and 125 give offsetX 10, then 15.
     */
    public void updateViewPosition(MotionEvent event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("updateViewPosition.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
            return;
        }

        float offsetX = event.getRawX() - mDownRawX;
        float offsetY = event.getRawY() - mDownRawY;
        setX(mDownX + offsetX);
        setY(mDownY + offsetY);
        mStickerBean.offsetX = event.getRawX() - mLastX;
        mStickerBean.offsetY = event.getRawY() - mLastY;
        mLastX = event.getRawX();
        mLastY = event.getRawY();
    }

    /**
     * Must run on ACTION_DOWN before any move, or moves would use the previous gesture's start
     * values.
     */
    private void updateDownTouchParams(MotionEvent event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("updateDownTouchParams.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
            return;
        }

        mDownX = getX();
        mDownY = getY();
        mDownRawX = event.getRawX();
        mDownRawY = event.getRawY();
        mLastX = event.getRawX();
        mLastY = event.getRawY();
    }

    /**
     * Inclusive on all four edges, unlike Rect.contains, which leaves out the right and bottom
     * edges.
     */
    public static boolean isInRect(float eventRawX, float eventRawY, Rect rect) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("isInRect.(FFLandroid/graphics/Rect;)Z", new Object[]{Float.valueOf(eventRawX), Float.valueOf(eventRawY), rect});
        }

        return eventRawX >= rect.left && eventRawX <= rect.right && eventRawY >= rect.top && eventRawY <= rect.bottom;
    }

    /**
     * Scale-handle gesture state, set on ACTION_DOWN and read and updated on ACTION_MOVE.
     */
    private float oldRawX;
    private float oldRawY;
    public float oldDist;
    private float oldSize;
    public float scale;
    private float startX;
    private float startY;
    private float startWidth;
    private float startHeight;
    private float bgOffsetX;
    private float bgOffsetY;

    /**
     * Multiplies the current scale, so repeated calls compound rather than replace it.
     */
    private void zoom(float scale) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("zoom.(F)V", new Object[]{this, scale});
            return;
        }
        setScaleX(getScaleX() * scale);
        setScaleY(getScaleY() * scale);
    }

    private float spacing(float x, float y) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("spacing.(FF)F", new Object[]{this, Float.valueOf(x), Float.valueOf(y)})).floatValue();
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Signed angle in degrees from the first point to the second around the third, and % keeps it
     * between -360 and 360. With the pivot at (0,0), (10,0) and then (0,10) give 0° and 90°, so
     * the result is 90; screen y points down, so this turns clockwise, as setRotation does for
     * positive values.
     */
    private float angleBetweenLines(float fX, float fY, float sX, float sY, float nfX, float nfY) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("angleBetweenLines.(FFFFFF)F", new Object[]{this, Float.valueOf(fX), Float.valueOf(fY), Float.valueOf(sX), Float.valueOf(sY), Float.valueOf(nfX), Float.valueOf(nfY)})).floatValue();
        }
        float angle1 = (float) Math.atan2((fY - nfY), (fX - nfX));
        float angle2 = (float) Math.atan2((sY - nfY), (sX - nfX));
        return ((float) Math.toDegrees(angle2 - angle1)) % 360;
    }

    /**
     * Both axes are measured as UNSPECIFIED, so the sticker takes its content's natural size
     * whatever limits the parent sets, and it may reach past the parent's bounds.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onMeasure.(II)V", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }
}
