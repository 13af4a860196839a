/*
 * Hosts draggable text labels and stickers over an edited image, placing each label at a fraction
 * of the image's size and keeping the labels in step with a TagManager. TagSyncListener turns tag
 * added, updated and removed events into child OnionLabel views. LabelDragListener is attached to
 * each label and sticker and handles drags, clicks, name edits and position clamping. Layout and
 * these listeners share width, height, imageRect, mDeleteArea and the mDeleting flag, so
 * updateImageRect has to run before any tag is added, because onTagAdded reads imageRect. Most
 * methods first forward to the static $ipChange when it holds an IpChange, and then skip their own
 * body.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.view.SinglePointTouchView;

public class LabelGroup extends RelativeLayout {
    /**
     * When this holds an IpChange, each method of this class passes a signature string and its
     * arguments to it instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Marker stored in mActivePointerId when no pointer is being tracked.
     */
    private static final int NOT_SET = -1;
    public static String EXTRA_IMAGE_NAME = "com.test.sample.mytestapp.imagename";
    /**
     * Receives outer clicks and name edits through onLabelAction. While it is null, both kinds of
     * event are dropped.
     */
    public OnLabelCallback mLabelGroupCallback;
    private final String TAG = "LabelGroup";
    private TagManager tagManager;
    private Context mContext;
    /**
     * True while a dragged view is over the delete area and has been shrunk. onTagMoved sets and
     * clears it, and onTagClick acts on it when the drag ends.
     */
    private boolean mDeleting;
    private View mDeleteButton;
    /**
     * Key passed to TagManager.removeTag. init sets it to an empty string, and no method in this
     * class changes it afterwards.
     */
    private String imageName;
    /**
     * Hit rectangle of the delete button in this group's coordinates, refreshed on each layout. It
     * stays empty until then, so no drag position counts as inside it.
     */
    private Rect mDeleteArea;
    private int mActivePointerId;
    private Rect imageRect = null;
    /**
     * Image size in pixels that label fractions are multiplied by. These defaults hold until
     * updateImageRect replaces them.
     */
    private int width = 800;
    private int height = 1066;
    private int marginTop = 0;

    public LabelGroup(Context context) {
        super(context);
        init(context);

    }

    public LabelGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by both constructors: no pointer is tracked, the delete area is empty, nothing is
     * being deleted and the image name is empty.
     */
    private void init(Context c) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, c});
            return;
        }
        mContext = c;
        mActivePointerId = NOT_SET;
        mDeleteArea = new Rect();
        mDeleting = false;
        this.imageName = "";

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
            return;
        }
        // The normal RelativeLayout pass runs first. Each OnionLabel is then placed again from its
        // stored fractional position, overriding where the base layout put it.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int z = 0; z < count; z++) {
            View child = getChildAt(z);
            OnionLabel label = null;
            if (child instanceof OnionLabel) {
                label = (OnionLabel) child;
            }
            if (label != null) {
                // label position is stored relative to the image size
                float posX = label.getLabelPosX();
                float posY = label.getLabelPosY();
                // For example, posX 0.25 with width 800 gives 200, and the label's own offset from
                // getLeftX is added to that.
                int mFinalPositionX = (int) (posX * width) + label.getLeftX();
                int mFinalPositionY = (int) (posY * height) + label.getLeftY();

                label.layout(mFinalPositionX, mFinalPositionY, mFinalPositionX + label.getMeasuredWidth(), mFinalPositionY + label.getMeasuredHeight());
                // The label is given the same image size, so its own calculations use the bounds
                // used to place it.
                label.setOuterWidth(width);
                label.setOuterHeight(height);

            }
        }

        if (mDeleteButton != null) {
            // Read here because the button's bounds are only final after layout. onTagMoved tests
            // drag positions against this rectangle.
            mDeleteButton.getHitRect(mDeleteArea);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        return super.onTouchEvent(ev);
    }

    public void setTagManager(TagManager tagManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagManager.(Lcom/taobao/taopai/business/image/edit/tag/j;)V", new Object[]{this, tagManager});
            return;
        }
        this.tagManager = tagManager;
    }

    /**
     * Lets callers get a listener bound to this group, because the listener's constructor is
     * private.
     */
    public LabelDragListener newLabelListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LabelDragListener) ipChange.ipc$dispatch("newLabelListener.()Lcom/taobao/taopai/business/image/edit/tag/LabelGroup$b;", new Object[]{this});
        }
        return new LabelDragListener();
    }

    public void setDeleteButton(View deleteButton) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDeleteButton.(Landroid/view/View;)V", new Object[]{this, deleteButton});
            return;
        }
        mDeleteButton = deleteButton;
        if (mDeleteButton != null) {
            // The button starts hidden and only appears once a drag begins.
            mDeleteButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Animates the scale of an OnionLabel or SinglePointTouchView from start to end over 400 ms.
     * For any other view type the animator still runs but has no visible effect.
     */
    private void scaleView(final View target, float start, float end) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("scaleView.(Landroid/view/View;FF)V", new Object[]{this, target, new Float(start), new Float(end)});
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(400);
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                            return;
                        }
                        float value = (Float) animation.getAnimatedValue();
                        if (target instanceof OnionLabel) {
                            ((OnionLabel) target).setScale(value);

                        }
                        if (target instanceof SinglePointTouchView) {
                            ((SinglePointTouchView) target).setScale(value);
                        }
                    }
                });
        valueAnimator.start();
    }

    /**
     * Replaces the label bounds with the rect's size and top. For example, left 0, top 100, right
     * 720 and bottom 1060 give width 720, height 960 and marginTop 100. The rect must not be null
     * when the local branch runs.
     */
    public void updateImageRect(Rect rect) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateImageRect.(Landroid/graphics/Rect;)V", new Object[]{this, rect});
        } else {
            imageRect = rect;
            width = imageRect.right - imageRect.left;
            height = imageRect.bottom - imageRect.top;
            marginTop = imageRect.top;
        }
    }

    /**
     * Reports a tap outside any label with code 0, empty text and the tap position.
     * performOuterGoodClick differs only in passing true as the last argument.
     */
    public void performOuterClick(int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("performOuterClick.(II)V", new Object[]{this, new Integer(x), new Integer(y)});
            return;
        }
        if (this.mLabelGroupCallback != null) {
            this.mLabelGroupCallback.onLabelAction(0, "", x, y, false);
        }
    }

    public void performOuterGoodClick(int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("performOuterGoodClick.(II)V", new Object[]{this, new Integer(x), new Integer(y)});
            return;
        }
        if (this.mLabelGroupCallback != null) {
            this.mLabelGroupCallback.onLabelAction(0, "", x, y, true);
        }
    }

    public void clearLabel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clearLabel.()V", new Object[]{this});
            return;
        }
        // The index steps back after each removal because removeView shifts later children down.
        // Labels are removed, and their tags dropped, only while a TagManager is set.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof OnionLabel) {
                if (tagManager != null) {
                    tagManager.removeTag(imageName, ((OnionLabel) child).getIndex());
                    removeView(child);
                    i--;
                }
            }
        }
    }

    public void addStickerView(SinglePointTouchView stickerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addStickerView.(Lcom/taobao/taopai/business/image/edit/view/SinglePointTouchView;)V", new Object[]{this, stickerView});
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        stickerView.setILabelListener(new LabelDragListener());
        addView(stickerView, params);
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Listeners are detached from every label first, then the labels are removed in a second
        // pass. As in clearLabel, views are removed only while a TagManager is set, but here the
        // tags themselves are left in the manager.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof OnionLabel) {
                ((OnionLabel) child).setListener(null);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof OnionLabel) {
                if (tagManager != null) {
                    removeView(child);
                    i--;
                }
            }
        }
    }

    public void setLabelGroupCallback(OnLabelCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLabelGroupCallback.(Lcom/taobao/taopai/business/image/edit/tag/LabelGroup$a;)V", new Object[]{this, callback});
        } else {
            this.mLabelGroupCallback = callback;
        }
    }

    // Patch hook: routes calls to the superclass implementations by method signature hash
    public static Object ipc$super(LabelGroup instance, String string, Object... objects) throws InstantReloadException {
        // Chooses on the hash of the signature string and calls the matching super$ helper. An
        // unknown string raises InstantReloadException naming the string, its hash and this class.
        switch (string.hashCode()) {
            case -1447998406:
                return new Boolean(instance.super$onTouchEvent((MotionEvent) objects[0]));
            case -244855388:
                instance.super$onLayout(((Boolean) objects[0]).booleanValue(), ((Number) objects[1]).intValue(), ((Number) objects[2]).intValue(), ((Number) objects[3]).intValue(), ((Number) objects[4]).intValue());
                return null;
            case 949399698:
                instance.super$onDetachedFromWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{string, new Integer(string.hashCode()), "com/taobao/taopai/business/image/edit/tag/LabelGroup"}));
        }
    }

    /**
     * Callers in this class pass either code 0, empty text and a tap position for outer clicks, or
     * a label index, its new text and -1, -1 for name edits.
     */
    public interface OnLabelCallback {
        public void onLabelAction(int code, String info, int state, int state2, boolean newLabel);
    }

    /**
     * Mirrors TagManager events into child OnionLabel views, matching tags to labels by index.
     */
    public class TagSyncListener implements TagManager.TagManagerListener {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onTagUpdated(Tag tag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/tag/Tag;)V", new Object[]{this, tag});
                return;
            }
            // Clears the guide flag on each label it scans, up to and including the label whose
            // index matches, then renames that label and stops. Labels after the match keep their
            // guide flag.
            final int num = getChildCount();
            for (int i = 0; i < num; i++) {
                View v = getChildAt(i);
                if (v instanceof OnionLabel) {
                    OnionLabel or = (OnionLabel) v;
                    int index = or.getIndex();
                    or.setGuideLabel(false);
                    if (index == tag.getIndex()) {
                        or.setLabelText(tag.getTagName());
                        return;
                    }
                }
            }
        }

        @Override
        public void onTagAdded(Tag tag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/image/edit/tag/Tag;)V", new Object[]{this, tag});
                return;
            }
            // Builds a label sized to the current image bounds, wires it to a new
            // LabelDragListener and sets its text, direction, index and position. It is then added
            // as a child, and onLayout places it from its fractions.
            OnionLabel l = new OnionLabel(mContext.getApplicationContext(), 12, width, height);
            l.setGuideLabel(tag.getType() == 1);
            l.updateImageRect(imageRect);
            l.setListener(new LabelDragListener());
            l.setLabelText(tag.getTagName());
            l.setLabelDirection(tag.getDirection());
            l.setIndex(tag.getIndex());
            // A real position of -1 on either axis means none is stored, so the tag's own
            // fractions are used. Otherwise the absolute position is divided by the image size,
            // and the result is written back to the tag as well as to the label.
            if (tag.getRealX() != -1 && tag.getRealY() != -1) {
                // convert absolute coordinates to fractions of the image size
                float px = tag.getRealX() / (imageRect.right - imageRect.left);
                float py = tag.getRealY() / (imageRect.bottom - imageRect.top);
                tag.setPosX(px);
                tag.setPosY(py);
                l.setLabelPosX(px);
                l.setLabelPosY(py);

            } else {
                l.setLabelPosX(tag.getPosX());
                l.setLabelPosY(tag.getPosY());
            }

            addView(l);
        }

        @Override
        public void onTagRemoved(int index) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(index)});
                return;
            }
            // Only the first label with this index is removed. Its listener is cleared before
            // removal so the detached view stops calling back into this group.
            final int num = getChildCount();
            for (int i = 0; i < num; i++) {
                View v = getChildAt(i);
                if (v instanceof OnionLabel && ((OnionLabel) v).getIndex() == index) {
                    if (v instanceof OnionLabel) {
                        ((OnionLabel) v).setListener(null);
                    }
                    removeView(v);
                    return;
                }
            }
        }
    }

    /**
     * Shared by labels and stickers: tracks a drag over the delete area, finishes the drag on
     * click, forwards name edits and clamps positions to the group.
     */
    public class LabelDragListener implements TagEditCallback {
        public static transient volatile IpChange $ipChange;

        private LabelDragListener() {
        }

        @Override
        public void onTagMoved(View rawView, int dx, int dy) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Landroid/view/View;II)V", new Object[]{this, rawView, new Integer(dx), new Integer(dy)});
                return;
            }
            // The position the view would move to. Its top-left corner, not the touch point, is
            // what gets tested against the delete area.
            int newX = (int) rawView.getX() + dx;
            int newY = (int) rawView.getY() + dy;


            if (mDeleteButton != null) {
                // Every move event shows the button, and onTagClick hides it again.
                mDeleteButton.setVisibility(View.VISIBLE);

            }
            // shrink the view while it is over the delete area, restore it when it leaves
            if (mDeleteArea.contains(newX, newY)) {
                // The mDeleting flag keeps the shrink and grow animations from restarting on every
                // move event while the view stays inside or outside the area.
                if (!mDeleting) {
                    scaleView(rawView, 1, 0);
                    mDeleting = true;
                }
            } else if (mDeleting) {
                scaleView(rawView, 0, 1);
                mDeleting = false;
            }
        }

        @Override
        public void onTagClick(View rawView) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, rawView});
                return;
            }
            // The click ends a drag, so the delete button is hidden again.
            if (mDeleteButton != null) {
                mDeleteButton.setVisibility(View.INVISIBLE);
            }
            // When the view is dropped over the delete area, a label's tag is removed from the
            // TagManager but the label view is not removed here. A sticker loses its listener,
            // notifies its delete listener and is removed from the group.
            if (mDeleting) {
                if (rawView instanceof OnionLabel) {
                    if (tagManager != null) {
                        tagManager.removeTag(imageName, ((OnionLabel) rawView).getIndex());
                    }
                }
                if (rawView instanceof SinglePointTouchView) {
                    SinglePointTouchView currentText = (SinglePointTouchView) rawView;
                    currentText.setILabelListener(null);
                    if (currentText.getOnDeleteListener() != null) {
                        currentText.getOnDeleteListener().onDelete(currentText);
                    }
                    removeView(rawView);
                }
                mDeleting = false;
                return;
            }
            // Otherwise, a click on a label builds a new Tag from the label's index, text,
            // direction and adjusted position and passes it to updateTag.
            if (rawView instanceof OnionLabel) {
                OnionLabel l = (OnionLabel) rawView;
                Tag t = new Tag();
                t.setIndex(l.getIndex());
                t.setTagName(l.getLabelText());
                t.setDirection(l.getDirection());
                t.setPosX(l.getAdjustedPosX());
                t.setPosY(l.getAdjustedPosY());
                String x = "x:" + l.getLabelPosX();
                String y = "y:" + l.getLabelPosY();
                tagManager.updateTag(null, t);
            }
        }

        @Override
        public void updateTagName(int index, String text) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, new Integer(index), text});
            } else if (mLabelGroupCallback != null) {
                mLabelGroupCallback.onLabelAction(index, text, -1, -1, false);
            }
        }

        @Override
        public int getSwipeFlags(View child, int left) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("a.(Landroid/view/View;I)I", new Object[]{this, child, new Integer(left)})).intValue();
            }
            // Clamps the proposed left edge between the left padding and the right edge of the
            // group. With padding 16, group width 1080 and child width 200, left 5 becomes 16,
            // left 950 becomes 880 and left 300 stays as it is.
            if (getPaddingLeft() > left) {
                return getPaddingLeft();
            } else if (getWidth() - child.getWidth() < left) {
                return getWidth() - child.getWidth();
            } else {
                return left;
            }
        }

        @Override
        public int getMoveFlags(View child, int top) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("b.(Landroid/view/View;I)I", new Object[]{this, child, new Integer(top)})).intValue();
            }
            // Keeps the child between the top padding and the group's bottom edge, in the same way
            // as getSwipeFlags.
            if (getPaddingTop() > top) {
                return getPaddingTop();
            } else if (getHeight() - child.getHeight() < top) {
                // For example, with group height 1066 and child height 60, any top above 1006
                // becomes 1006.
                return getHeight() - child.getHeight();
            } else {
                return top;
            }
        }
    }

    /**
     * These helpers reach the RelativeLayout implementations for ipc$super, since a static method
     * cannot call super directly.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private boolean super$onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
