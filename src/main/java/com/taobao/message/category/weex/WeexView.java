/*
 * Hosts one Weex page inside a FrameLayout. On its first call, setData creates a WXSDKInstance,
 * sizes the view and starts a load. The load looks up the bundle in the ZCache package on a
 * background scheduler, then renders on the main thread, either from the fetched source or, when
 * nothing came back, by URL. Later setData calls only refresh the existing instance with new data.
 * The view registers itself as render listener, so the root view that Weex creates is added as a
 * full-size child. release() cancels a pending load and destroys the instance, after which setData
 * starts over.
 */
package com.taobao.message.category.weex;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.taobao.windvane.packageapp.ZCacheResources;
import android.taobao.windvane.packageapp.ZCacheResources.IZCacheResourceCallback;
import android.taobao.windvane.packageapp.zipapp.ZipAppResult;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.message.container.ui.component.weex.WeexVO;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import tb.Consumer;
import tb.MainThreadScheduler;
import tb.SchedulerProvider;

public class WeexView extends FrameLayout implements IWXRenderListener {
    private WXSDKInstance mInstance;
    /**
     * Holds the pending load subscription so that release can cancel it.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();


    public WeexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeexView(Context context) {
        this(context, null);
    }

    public WeexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onViewCreated(WXSDKInstance weexInstance, View view) {
        // The root view is added to fill this frame; its size comes from the layout params set in
        // setData.
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The render, refresh and exception callbacks take no action.
     */
    @Override
    public void onRenderSuccess(WXSDKInstance weexInstance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance weexInstance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance weexInstance, String errCode, String msg) {

    }

    public void release() {
        // Cleared before destroy so that a fetch still in flight can no longer reach accept and
        // render on a destroyed or null instance.
        mDisposable.clear();
        if (mInstance != null) {
            mInstance.destroy();
        }
        // Nulling the field makes the next setData build a fresh instance.
        mInstance = null;
    }

    /**
     * Returns 1 when a new instance was created and rendered, -1 when the existing one was refreshed.
     */
    public int setData(WeexVO vo) {
        //如果没有创建weexinstance需要创建；
        if (mInstance == null) {
            mInstance = new WXSDKInstance(getContext());
            mInstance.registerRenderListener(this);
            // The size is applied only when both dimensions are positive, and the height is also
            // converted with the width-based scale; otherwise the current layout params stay.
            if (vo.width > 0 && vo.height > 0) {
                setLayoutParams(new ViewGroup.LayoutParams((int) WXViewUtils.getRealPxByWidth(vo.width), (int) WXViewUtils.getRealPxByWidth(vo.height)));
            }
            renderByUrl(vo);
            return 1;
        } else {
            // Only vo.data is passed on, so a changed wxUrl or size has no effect after the first
            // render.
            mInstance.refreshInstance(vo.data);
        }
        return -1;
    }

    public String getUniqueId() {
        return mInstance == null ? null : mInstance.getInstanceId();
    }

    private void renderByUrl(final WeexVO vo) {
        mDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                // Falls back to the unmodified URL when parsing fails or wh_weex is not true.
                String url = vo.wxUrl;
                try {
                    Uri uri = Uri.parse(vo.wxUrl);
                    boolean wh_weex = uri.getBooleanQueryParameter("wh_weex", false);
                    if (wh_weex == true) {
                        String host = uri.getHost();
                        // With wh_weex=true the host h becomes "h.local.weex"; String.replace
                        // swaps every occurrence of the host text in the URL, not just the host
                        // part.
                        String purl = uri.getHost() + ".local.weex";

                        if (host != null) {
                            url = vo.wxUrl.replace(host, purl);
                        }
                    }
                } catch (Exception ex) {
                    LocalLog.e("getResponseByPackageApp error:" + ex.getMessage());
                }
                // The callback emits exactly one value and then completes: the package source, or
                // "" when no cached resource or stream exists.
                ZCacheResources.getZCacheResourceResponse(url, new IZCacheResourceCallback() {
                    @Override
                    public void callback(ZipAppResult result) {
                        if (result != null && result.inputStream != null) {
                            String str = readStringAndClose(result.inputStream);
                            e.onNext(str);
                        } else {
                            e.onNext("");
                        }
                        e.onComplete();
                    }
                });
            }
        }).subscribeOn(SchedulerProvider.background()).observeOn(MainThreadScheduler.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // An empty string covers both a cache miss and a read failure. In either case the
                // page is rendered from the original wxUrl, not the rewritten one.
                if (!TextUtils.isEmpty(s)) {
                    mInstance.render(vo.pageName == null ? "Dyanmic" : vo.pageName, s, vo.opt, vo.data, WXRenderStrategy.APPEND_ASYNC);
                } else {
                    mInstance.renderByUrl(vo.pageName == null ? "Dyanmic" : vo.pageName, vo.wxUrl, vo.opt, vo.data, WXRenderStrategy.APPEND_ASYNC);
                }
            }
        }));


    }

    /**
     * Reads the whole stream in 1 KB chunks and decodes it as UTF-8. realContent is assigned only
     * after a complete read, so any exception yields "". The stream is closed in every case.
     */
    private String readStringAndClose(InputStream input) {
        String realContent = "";
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int c;
            while ((c = input.read(buffer)) != -1) {
                outputStream.write(buffer, 0, c);
            }

            realContent = outputStream.toString("UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }
        return realContent;
    }
}
