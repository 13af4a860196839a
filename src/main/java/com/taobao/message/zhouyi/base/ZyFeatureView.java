package com.taobao.message.zhouyi.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * A zhouyi feature's placeholder view: like a ViewStub it takes no room and draws nothing until it
 * is inflated (by inflate(), or by being made visible), when the view it stands for takes its
 * place in the parent. The layout is the one given, else the one onCreateView names.
 */
public abstract class ZyFeatureView extends View {
    /** The tag key under which the inflated view keeps its placeholder. */
    public static final int STUB_TAG_ID = com.taobao.homeai.R.id.zy_stub_tag;

    protected int mLayoutResource;
    protected View mInflatedView;
    protected WeakReference<View> mInflatedViewRef;
    protected OnInflateListener mInflateListener;

    /** Told when the placeholder has been replaced by its view. */
    public interface OnInflateListener {
        void onInflate(ZyFeatureView stub, View inflated);
    }

    public ZyFeatureView(Activity activity) {
        this(activity, 0);
    }

    public ZyFeatureView(Context context, int layoutId) {
        super(context);
        mLayoutResource = layoutId;
        init();
    }

    public ZyFeatureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZyFeatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    /** The layout this view stands for, when none was given. */
    public abstract int onCreateView();

    /** Puts the view it stands for in its place, and returns that view. */
    public abstract View inflate();

    /** Called when the placeholder is first made visible, before it inflates; subclasses start loading their data here. */
    public void onCreateInflateView() {
    }

    /** Called when the inflated view has taken the placeholder's place. */
    public void onViewShow() {
    }

    /** Called last in an inflate, after the inflate listener. */
    public void onFinishChildInflate() {
    }

    public void setOnInflateListener(OnInflateListener listener) {
        mInflateListener = listener;
    }

    /** Takes the view out of the parent it has, if any. */
    protected void removeParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    }

    /** Once inflated, the visibility is the inflated view's; made visible before, it inflates. */
    @Override
    public void setVisibility(int visibility) {
        View inflated = mInflatedViewRef == null ? null : mInflatedViewRef.get();
        if (inflated != null) {
            inflated.setVisibility(visibility);
            return;
        }
        super.setVisibility(visibility);
        if ((visibility == VISIBLE || visibility == INVISIBLE) && getParent() instanceof ViewGroup) {
            onCreateInflateView();
            inflate();
        }
    }
}
