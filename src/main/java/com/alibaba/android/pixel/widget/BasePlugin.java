/*
 * Base for horizontally scrolling effect panels that hook themselves onto a PixelView and an
 * EngineController. setPixelView moves the draw listener, plus the touch listener when the
 * subclass says isTouchable, from any previous view to the new one. Attach and detach re-add or
 * remove the draw listener and ask the view to redraw its overlay. onOK and onCancel finish the
 * current effect through the controller when mCurrentEffectId is set, then onDismiss releases the
 * touch listener. Each method first checks the static $ipChange hook and, if it is set, hands the
 * call to ipc$dispatch instead of running its own body.
 */
package com.alibaba.android.pixel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.alibaba.android.pixel.gl.EngineController;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 效果面板基类
 */
@SuppressWarnings("all")
public abstract class BasePlugin extends HorizontalScrollView implements
    View.OnTouchListener,
    PixelView.OnDrawListener,
    EffectChangeSource {

    /**
     * Shared by all instances; being volatile, a hook set on one thread is seen by the next call
     * on any thread.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returned by the getId override, so this field, not the id given through View.setId, is what
     * getId reports for a panel.
     */
    public int mId;
    public int mDrawable;
    public String mName;
    /**
     * When non-null, onOK and onCancel call finishEffect before dismissing; when null they only
     * dismiss.
     */
    public String mCurrentEffectId;
    public PixelView mPixelView;
    public EngineController mEngineController;

    public BasePlugin(Context context, AttributeSet attrs, PixelView pixelView,
                         EngineController engineController) {
        super(context, attrs);
        // The setters run here, so isTouchable is called before subclass constructors and field
        // initializers have run; its answer must not depend on subclass fields.
        setPixelView(pixelView);
        setEngineController(engineController);
    }

    public BasePlugin(Context context, AttributeSet attrs) {
        // Leaves both collaborators null; setPixelView(null) installs nothing, so the panel has no
        // listeners until a view is set.
        this(context, attrs, null, null);
    }

    /**
     * 返回面板的Id
     */
    @Override
    public int getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getId.()I", new Object[]{this})).intValue();
        }

        return mId;
    }

    /**
     * 返回面板的名称
     */
    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;",
                new Object[]{this});
        }

        return mName;
    }

    public PixelView getPixelView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PixelView) ipChange.ipc$dispatch("getPixelView.()Lcom/alibaba/android/pixel/widget/PixelView;",
                new Object[]{this});
        }

        return mPixelView;
    }

    public void setPixelView(PixelView pixelView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPixelView.(Lcom/alibaba/android/pixel/widget/PixelView;)V",
                new Object[]{this, pixelView});
            return;
        }

        // Drop the previous view's draw callback and touch listener before switching, so only one
        // view drives this plugin.
        if (mPixelView != null) {
            mPixelView.removeOnDrawListener(this);
            // isTouchable has to answer as it did when the listener went on; otherwise this
            // panel's touch listener stays on the old view.
            if (isTouchable()) {
                mPixelView.setOnTouchListener(null);
            }
        }

        mPixelView = pixelView;
        if (mPixelView != null) {
            if (isTouchable()) {
                // setOnTouchListener replaces any listener already on the view, so only the most
                // recently attached touchable panel receives its touches.
                mPixelView.setOnTouchListener(this);
            }
            mPixelView.setOnDrawListener(this);
        }
    }

    public EngineController getEngineController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EngineController) ipChange.ipc$dispatch("getEngineController.()Lcom/alibaba/android/pixel/gl/EngineController;",
                new Object[]{this});
        }

        return mEngineController;
    }

    public void setEngineController(EngineController engineController) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEngineController.(Lcom/alibaba/android/pixel/gl/EngineController;)V",
                new Object[]{this, engineController});
            return;
        }

        mEngineController = engineController;
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }

        // Restore draw callbacks and redraw the overlay so this panel's drawing shows once it is attached.
        super.onAttachedToWindow();
        if (mPixelView != null) {
            mPixelView.setOnDrawListener(this);
            mPixelView.invalidateOverlay();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }

        super.onDetachedFromWindow();

        // Mirror of onAttachedToWindow: the view redraws without this panel's overlay, while the
        // touch listener is left in place.
        if (mPixelView != null) {
            mPixelView.removeOnDrawListener(this);
            mPixelView.invalidateOverlay();
        }
    }

    public String getCurrentEffectId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCurrentEffectId.()Ljava/lang/String;",
                new Object[]{this});
        }

        return mCurrentEffectId;
    }

    /**
     * Decides whether setPixelView and onDismiss install or clear the view's touch listener.
     */
    public abstract boolean isTouchable();

    public String getParameters() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getParameters.()Ljava/lang/String;",
                new Object[]{this});
        }

        // The base panel reports no parameters.
        return null;
    }

    public synchronized void executeChangeEffect(boolean immediately) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("executeChangeEffect.(Z)V",
                new Object[]{this, new Boolean(immediately)});
            return;
        }
    }

    @Override
    public void onDrawFrame(Rect region) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDrawFrame.(Landroid/graphics/Rect;)V",
                new Object[]{this, region});
        }
        // do nothing.
    }

    @Override
    public void onDrawOverlay(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDrawOverlay.(Landroid/graphics/Canvas;)V",
                new Object[]{this, canvas});
        }
        // do nothing.
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                new Object[]{this, v, event})).booleanValue();
        }

        // Returning false leaves the event unconsumed, so the PixelView handles it as it would
        // with no listener.
        return false;
    }

    public abstract boolean isOverlayEnabled();

    public void onCancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCancel.()V", new Object[]{this});
            return;
        }

        if (mCurrentEffectId != null) {
            // Cancel passes true here and onOK passes false; both then fall through to onDismiss.
            mEngineController.finishEffect(true);
        }
        onDismiss();
    }

    public void onOK() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onOK.()V", new Object[]{this});
            return;
        }

        if (mCurrentEffectId != null) {
            mEngineController.finishEffect(false);
        }
        onDismiss();
    }

    public void onDismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDismiss.()V", new Object[]{this});
            return;
        }

        // Only the touch listener is cleared; the draw listener stays until detach or the next
        // setPixelView.
        if (mPixelView != null && isTouchable()) {
            mPixelView.setOnTouchListener(null);
        }
    }

    /**
     * Gives the dispatch hook access to the superclass attach and detach methods: the name's
     * hashCode alone picks the case, the name itself is not compared, and any other hash throws
     * InstantReloadException naming the method and this class.
     */
    public static Object ipc$super(BasePlugin plugin, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case 949399698:
                plugin.super$onDetachedFromWindow();
                break;
            case 1626033557:
                plugin.super$onAttachedToWindow();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/alibaba/android/pixel/widget/BasePlugin"));
        }
        return null;
    }

    /**
     * Private bridges, needed because super calls can be made only from inside this class;
     * ipc$super calls them.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public EffectChangeSource.OnEffectChangedListener mOnEffectChangedListener = new OnEffectChangedListener() {
        public static transient volatile IpChange $ipChange;
    };
}
