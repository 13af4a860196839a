package com.taobao.message.ui.gallery;

import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The page of a conversation's picture history ("layer.message.picture.history"): the binder
 * hands in the gallery component ("component.message.gallery"), whose grid fills the layer.
 */
@ExportComponent(name = PictureHistoryLayer.NAME, register = true)
public class PictureHistoryLayer extends BaseLayer<BaseProps> {
    private static final String TAG = "PictureHistoryLayer";
    public static final String NAME = "layer.message.picture.history";

    public ComponentGallery mComponentGallery;

    private FrameLayout mRootView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public View getUIView() {
        return mRootView;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public Pair<Integer, Integer> initSize() {
        return null;
    }

    @Override
    public long delayInitTime() {
        return 0;
    }

    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        mRootView = new FrameLayout(props.getOpenContext().getContext());
        mDisposables.add(InjectHelper.inject(this, getRuntimeContext())
                .subscribe(PictureHistoryLayer$$Lambda$1.lambdaFactory$(this, props), PictureHistoryLayer$$Lambda$2.lambdaFactory$()));
    }

    /** The binder has handed in the gallery: its grid fills the layer. */
    public static void _lambda$componentWillMount$202(PictureHistoryLayer layer, BaseProps props, InjectResult result) {
        View gallery = layer.mComponentGallery == null ? null : layer.mComponentGallery.getUIView();
        if (gallery == null || layer.mRootView == null) {
            return;
        }
        if (gallery.getParent() instanceof ViewGroup) {
            ((ViewGroup) gallery.getParent()).removeView(gallery);
        }
        layer.mRootView.addView(gallery, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public static void _lambda$componentWillMount$203(Throwable throwable) {
        MessageLog.e(TAG, "picture history layer: " + throwable);
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mDisposables.clear();
    }
}
