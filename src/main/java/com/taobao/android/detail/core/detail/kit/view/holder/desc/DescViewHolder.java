/*
 * Base for the views in the description section. getView2 builds a view once through createView,
 * and each later bindModel call fills it from a model. bindModel hides the view when isHidden says
 * so. Otherwise it makes the view visible, lets registerEvents attach url and track events and
 * pick one map event, posts that map event to EventCenter at most once per model, and then calls
 * onBindModel. loadImage turns the caller's display options into the primary adapter's options
 * before loading. Each public method first hands its call to $ipChange when one is set and uses
 * that answer instead of its own body.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.utils.DetailEventUtils;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.detail.datasdk.protocol.adapter.core.PrimaryAdapter;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;

import java.util.ArrayList;
import java.util.List;

import app.media.AdapterHub;
import app.media.DescModel2;
import app.media.DisplayOptions;
import app.media.EventIdRegistry;
import app.media.ImageSize;
import app.media.MapParamEvent;
import app.media.TrackParam;
import app.media.UrlParam;

public abstract class DescViewHolder<T extends DescModel2> {
    /**
     * When set, every method below passes its name signature and arguments to this object's
     * ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Built by getView2; null until then or after createView throws, and bindModel does nothing
     * while it is null.
     */
    public View view;
    public T model;
    public Activity activity;
    public LayoutInflater inflater;
    public Resources resources;
    /**
     * Map-parameter event picked by registerEvents during the current bind; cleared before each
     * pick.
     */
    public Event descEvent;

    /**
     * Only written and read through setViewType and getViewType; nothing here uses it otherwise.
     */
    private int viewType;

    /**
     * The activity must be non-null because the inflater and resources are taken from it at once.
     */
    public DescViewHolder(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        resources = this.activity.getResources();
    }

    public View getView2(@Nullable T model) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("d.(Ltb/bzi;)Landroid/view/View;", new Object[]{this, model});
        }
        this.model = model;
        // A failing createView is logged rather than thrown, so the caller gets null instead of an
        // exception.
        try {
            view = createView(model);
        } catch (Exception e) {
            DetailLogger.logInfoWithThrowable("DescViewHolder", "Detail view holder get view error:", e);
            view = null;
        }
        return view;
    }

    public abstract View createView(@Nullable T model);

    /**
     * Always returns true, even when the view or model is null and nothing is bound.
     */
    public boolean bindModel(T model) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e.(Ltb/bzi;)Z", new Object[]{this, model})).booleanValue();
        }
        this.model = model;
        if (view != null && this.model != null) {
            // A hidden item is only set to GONE; its events and onBindModel are skipped.
            if (isHidden(model)) {
                view.setVisibility(View.GONE);
            } else {
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                }
                // Reset so that a map event kept from the previous model is not posted for this
                // one.
                descEvent = null;
                registerEvents(model);
                // eventPosted is stored on the model, so binding the same model object again does
                // not post its event a second time.
                if (descEvent != null && !model.eventPosted) {
                    EventCenter.post(activity, descEvent);
                    model.eventPosted = true;
                }
                onBindModel(model);
            }
        }
        return true;
    }

    public abstract boolean isHidden(T model);

    public abstract void onBindModel(T model);

    public void registerEvents(T descModel) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Ltb/bzi;)V", new Object[]{this, descModel});
            return;
        }
        // These checks read the field model, which bindModel sets to the same object just before
        // calling here.
        if (model == null) {
            return;
        }
        if (model.events != null) {
            List<Event> events = new ArrayList<>();
            for (Event event : descModel.events) {
                if (event == null) {
                    continue;
                }
                // Url and track events are attached to the view. A map event is kept for posting,
                // and the last one wins if there are several. Any other event id is dropped.
                if (event.getEventId() == EventIdRegistry.getClassId(UrlParam.class) || event.getEventId() == EventIdRegistry.getClassId(TrackParam.class)) {
                    events.add(event);
                } else if (event.getEventId() == EventIdRegistry.getClassId(MapParamEvent.class)) {
                    descEvent = event;
                }
            }
            // Called with an empty list when the model has no url or track event; not called at
            // all when the model has no event list.
            DetailEventUtils.bindEvents(activity, view, events);
        }
    }

    // 统一处理下载图片
    public void loadImage(DetailImageView imageView, String url, ImageSize imageSize, ImageLoadListener listener, DisplayOptions displayOptions) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/image/DetailImageView;Ljava/lang/String;Ltb/bzp;Lcom/taobao/android/detail/datasdk/protocol/image/b;Ltb/bzo;)V", new Object[]{this, imageView, url, imageSize, listener, displayOptions});
            return;
        }
        // A null options object is replaced by a default one, so the loading and fail pictures
        // come from its defaults.
        if (displayOptions == null) {
            displayOptions = new DisplayOptions.Builder().build();
        }
        // Nothing is loaded for a null view, an empty url, or when no primary adapter is
        // registered, and in those cases the listener is not passed on.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            app.core.DisplayOptions newOptions = null;
            if (displayOptions != null) {
                // Options are copied into the adapter's options (its loading and fail pictures) so
                // the target size can be added without changing the caller's object.
                app.core.DisplayOptions.DisplayOptionsBuilder builder = new app.core.DisplayOptions.DisplayOptionsBuilder()
                        .withFailResId(displayOptions.getErrorResId())
                        .withLoadingResId(displayOptions.getPlaceholderResId());
                // Without a size, the adapter's options carry no target width or height.
                if (imageSize != null) {
                    builder.withTargetWidth(imageSize.width).withTargetHeight(imageSize.height);
                }
                newOptions = builder.build();
            }
            PrimaryAdapter imageLoadAdapter = AdapterHub.getPrimaryAdapter();
            if (imageLoadAdapter != null) {
                imageLoadAdapter.loadImage(url, imageView, newOptions, listener);
            }
        }
    }

    public void setViewType(int viewType) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(viewType)});
            return;
        }
        this.viewType = viewType;
    }

    public int getViewType() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return viewType;
    }

    /**
     * Empty here apart from the forward; overriding classes supply any work done when the item is
     * shown.
     */
    public void onShow() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    /**
     * Empty here apart from the forward; overriding classes supply any recycle work.
     */
    public void onRecycle() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    /**
     * Receives two fixed-state flags and does nothing with them here.
     */
    public void updateState(boolean isBartFixed, boolean isBottomBarFixed) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(isBartFixed), new Boolean(isBottomBarFixed)});
        }
    }
}
