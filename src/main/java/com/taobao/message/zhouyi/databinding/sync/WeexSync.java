/*
 * Hosts a Weex page inside a bound ViewGroup and forwards data updates to it, in addition to the
 * generic ViewSync attributes. onCreateView stores a WeexModel under the view's id in the
 * ViewModel, holding the creating event and the bind context. The weexBundleUrl callback looks up
 * that model, creates a WXSDKInstance, renders the bundle with the weexData value and reports
 * render callbacks as LifecycleEvents on the view model's event bus. The weexUpdata callback
 * reuses that model's instance to push Map data. So onCreateView must run before either callback,
 * and weexBundleUrl before weexUpdata, for anything to happen.
 */
package com.taobao.message.zhouyi.databinding.sync;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.binding.ISyncToView;
import com.taobao.message.zhouyi.databinding.event.AttributeEvent;
import com.taobao.message.zhouyi.databinding.event.LifecycleEvent;
import com.taobao.message.zhouyi.databinding.support.BindContext;
import com.taobao.message.zhouyi.databinding.support.ViewModel;
import com.taobao.message.zhouyi.databinding.view.layout.WeexModel;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * <d:attr name="weexBundleUrl" format="string"/>
 <d:attr name="weexData" format="reference"/>
 <d:attr name="weexUpdata" format="reference"/>
 <d:attr name="weexGlobalEventName" format="reference"/>
 <d:attr name="weexPage" format="string"/>
 */
public class WeexSync extends ViewSync {

    /**
     * Also passed as the page name argument to renderByUrl.
     */
    private static final String TAG = WeexSync.class.getSimpleName();

    @Override
    public void onCreateView(AttributeEvent event, BindContext context) {
        // A view without an id (0) cannot key the lifecycle model, so no WeexModel is stored and
        // both Weex callbacks later return without doing anything.
        int id = event.getView().getId();
        if(id != 0 && context.iViewModel != null && (context.iViewModel instanceof ViewModel) ) {
            // The event and the context are kept so that later syncs can read weexPage, weexData
            // and weexGlobalEventName from the same event and build the instance with this
            // context.
            WeexModel weexModel = new WeexModel();
            weexModel.attributeEvent = event;
            weexModel.bindContext = context;
            ((ViewModel) context.iViewModel).setLifecycleModel(id, weexModel);
        }
    }

    @Override
    public void buildSyncs() {
        super.buildSyncs();
        bind("weexBundleUrl", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                final Object wxUrl = AttributeUtil.getAttrValue(key,viewModel);
                // Each guard below exits silently: no value, no view id, a non-String or empty
                // URL, a view model that is not a ViewModel, or no WeexModel stored by
                // onCreateView.
                if (wxUrl == null) {
                    return;
                }

                final int viewID = view.getId();
                if (viewID == 0) {
                    return;
                }

                if (!(wxUrl instanceof String)) {
                    return;
                }

                final String bundleUrl = String.valueOf(wxUrl);
                if(TextUtils.isEmpty(bundleUrl)){
                    return;
                }

                if(!(viewModel instanceof ViewModel)){
                    return;
                }
                final WeexModel weexModel = (WeexModel)((ViewModel) viewModel).getLifecycleModel(viewID);
                if(weexModel == null){
                    return;
                }

                // Syncing the URL that is already recorded does nothing, so repeated syncs with an
                // unchanged value do not render again.
                if(!TextUtils.isEmpty(weexModel.wxBundleUrl)){
                    if(weexModel.wxBundleUrl.equals(bundleUrl)){
                        return;
                    }
                }

                final AttributeEvent attributeEvent = weexModel.attributeEvent;
                final BindContext bindContext = weexModel.bindContext;

                // An existing instance that passes the f() check is passed to i() and dropped,
                // with its view, before a new one is created for this URL.
                if(weexModel.wxSDKInstance != null && !weexModel.wxSDKInstance.f()){
                    weexModel.wxSDKInstance.i();
                    weexModel.wxSDKInstance = null;
                    ((ViewGroup) view).removeAllViews();
                }
                // The URL is recorded before rendering starts, so syncing the same URL again is
                // skipped even if this render later fails.
                weexModel.wxBundleUrl = bundleUrl;
                weexModel.wxSDKInstance = new WXSDKInstance(bindContext.context);
                // The bound view must be a ViewGroup; any other view type fails this cast with
                // ClassCastException.
                final ViewGroup viewGroup = (ViewGroup) view;
                final IViewModel innerViewModel = viewModel;

                // weexPage is read from the event saved at creation and is copied into every
                // lifecycle event. It must be a String or null, or the cast throws.
                final String weexPage = (String)AttributeUtil.getAttrValue("weexPage",attributeEvent,viewModel);

                weexModel.wxSDKInstance.registerRenderListener(new IWXRenderListener() {
                    // One LifecycleEvent is reused by all four callbacks, so fields set by an
                    // earlier callback persist. For example, an exception event still carries the
                    // width and height from an earlier render success.
                    public LifecycleEvent event = new LifecycleEvent();
                    @Override
                    public void onViewCreated(WXSDKInstance instance, View view) {
                        if(instance != null && !instance.f()) {
                            // The rendered root fills the container through MATCH_PARENT
                            // FrameLayout parameters.
                            viewGroup.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                        event.weexID = viewID;
                        event.weexPage = weexPage;
                        event.lifecycleModel = weexModel;
                        event.setAction(LifecycleEvent.Action.WEEX_VIEW_CREATED);
                        // The same event object is passed to the event bus's d() each time, after
                        // its action is set.
                        innerViewModel.getEventBus().d(event);
                    }

                    @Override
                    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                        event.weexID = viewID;
                        event.weexPage = weexPage;
                        event.weexWidth = width;
                        event.weexHeight = height;
                        event.lifecycleModel = weexModel;
                        event.setAction(LifecycleEvent.Action.WEEX_RENDER_SUCCESS);
                        innerViewModel.getEventBus().d(event);
                    }

                    @Override
                    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                        event.weexID = viewID;
                        event.weexPage = weexPage;
                        event.weexWidth = width;
                        event.weexHeight = height;
                        event.lifecycleModel = weexModel;
                        event.setAction(LifecycleEvent.Action.WEEX_REFRESH_SUCCESS);
                        innerViewModel.getEventBus().d(event);
                    }

                    @Override
                    public void onException(WXSDKInstance instance, String errCode, String msg) {
                        event.weexID = viewID;
                        event.weexPage = weexPage;
                        event.weexErrCode = errCode;
                        event.weexMsg = msg;
                        event.lifecycleModel = weexModel;
                        event.setAction(LifecycleEvent.Action.WEEX_EXCEPTION);
                        innerViewModel.getEventBus().d(event);
                    }
                });


                // The options map carries only the bundle URL.
                Map<String,Object> map = new HashMap<>();
                map.put("bundleUrl",bundleUrl);

                // weexData becomes the initial data string: null becomes "", a String is passed
                // unchanged, and any other object is serialised to JSON with fastjson, e.g. a map
                // with key "a" and value 1 becomes {"a":1}.
                weexModel.wxData = AttributeUtil.getAttrValue("weexData", attributeEvent, viewModel);
                if(weexModel.wxData == null){
                    weexModel.wxSDKInstance.renderByUrl(TAG,bundleUrl,map,"", WXRenderStrategy.APPEND_ASYNC);
                }else{
                    if(weexModel.wxData instanceof String){
                        weexModel.wxSDKInstance.renderByUrl(TAG,bundleUrl,map,(String)weexModel.wxData, WXRenderStrategy.APPEND_ASYNC);
                    }else{
                        weexModel.wxSDKInstance.renderByUrl(TAG,bundleUrl,map,JSON.toJSONString(weexModel.wxData), WXRenderStrategy.APPEND_ASYNC);
                    }
                }
            }
        }).bind("weexUpdata", new ISyncToView() {
            @Override
            public void syncToView(View view, String key, IViewModel viewModel, Object object) {
                // Runs only after weexBundleUrl has created an instance for this view id;
                // otherwise it returns without action.
                Object wxData = AttributeUtil.getAttrValue(key,viewModel);
                if(wxData == null){
                    return;
                }

                int viewID = view.getId();
                if(viewID == 0){
                    return;
                }

                if(!(viewModel instanceof ViewModel)){
                    return;
                }


                WeexModel weexModel = (WeexModel)((ViewModel) viewModel).getLifecycleModel(viewID);
                if(weexModel == null || weexModel.wxSDKInstance == null ){
                    return;
                }

                // The global event name is read again on every update, so a changed
                // weexGlobalEventName applies to the next push. A non-String value fails the cast.
                weexModel.wxGlobalEventName = (String)AttributeUtil.getAttrValue("weexGlobalEventName",weexModel.attributeEvent,viewModel);

                // Data is pushed only when it is a Map and the event name is non-empty; other data
                // types are dropped.
                if(!TextUtils.isEmpty(weexModel.wxGlobalEventName) && wxData instanceof Map){
                    // The name "weex_refresh_data" selects the one-argument a(Map) call; any other
                    // name is passed along with the map to a(String, Map).
                    if("weex_refresh_data".equals(weexModel.wxGlobalEventName)){
                        weexModel.wxSDKInstance.a((Map) wxData);
                    }else{
                        weexModel.wxSDKInstance.a(weexModel.wxGlobalEventName,(Map) wxData);
                    }
                }
            }
        });
    }

}
