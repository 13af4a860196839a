/*
 * Shows a Weex page inside the ViewGroup given to the constructor. The constructor builds a
 * WXSDKInstance and registers this object as its render listener, trackPageView starts the page
 * once, onViewCreated attaches the produced view to the container, and release detaches it and
 * destroys the instance.
 */
package com.taobao.avplayer.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

public class WeexDetailContainer implements IWXRenderListener{
    private ViewGroup container;
    private Context context;
    private DetailListener listener;
    public interface DetailListener{

    }

    public WeexDetailContainer(Context context, ViewGroup container){
        this.container = container;
        this.context = context;
        // Registering here means the instance's view-created callback arrives at onViewCreated
        // below.
        weexInstance = new WXSDKInstance(this.context);
        weexInstance.registerRenderListener(this);
    }

    // the detail page is rendered only once per container
    private boolean exposed;
    public void trackPageView(String screenName, String propertiesStr) {
        if(!exposed){
            String properties = propertiesStr;
            // Null or empty input becomes "{}", an empty JSON object, so the call below never gets
            // a blank properties string.
            if (TextUtils.isEmpty(propertiesStr)) {
                properties = "{}";
            }
            weexInstance.a("Page_DWVideo_Detail", screenName, null, properties, WXRenderStrategy.APPEND_ONCE);
            // The flag is set only after the call returns, so a call that throws leaves it false
            // and a later call tries again.
            exposed = true;
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance wxSDKInstance, View view) {
        // The view is kept so release can take it out of the container.
        detailView = view;
        container.addView(view);
    }

    private View detailView;
    private WXSDKInstance weexInstance;

    public void release(){

        // Nulling the instance below makes a second release skip removal and destroy, and only
        // clear the listener.
        if(weexInstance != null){
            if(detailView != null) {
                container.removeView(detailView);
            }
            weexInstance.destroy();
            weexInstance = null;
        }
        listener = null;
    }

    /**
     * Render success, refresh and exceptions are all ignored.
     */
    @Override
    public void onRenderSuccess(WXSDKInstance wxSDKInstance, int i, int i1) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxSDKInstance, int i, int i1) {

    }

    @Override
    public void onException(WXSDKInstance wxSDKInstance, String s, String s1) {

    }

}
