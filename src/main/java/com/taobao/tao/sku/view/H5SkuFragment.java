/*
 * Shows the SKU panel as a web page: the fragment inflates a layout holding a WVUCWebView and
 * loads the H5 SKU url from the model wrapper into it. A DefaultSkuMessageHub is created lazily in
 * onCreate or in either setSkuModel method, then registered with SkuEventDispatcher together with
 * the wrapper. Events from the hub arrive at onEvent, which updates the wrapper's H5 parameters
 * and passes bottom-bar choices to mListener. loadData does nothing until onViewCreated has found
 * the web view and the wrapper is non-empty. onDestroy releases the hub, destroys the web view and
 * unregisters the dispatcher.
 */
package com.taobao.tao.sku.view;

import android.content.Context;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.tao.newsku.NewSkuModel;
import com.taobao.tao.sku.view.base.BaseSkuFragment;

import java.util.Map;

import app.core.DefaultSkuMessageHub;
import app.core.SkuEventDispatcher;
import app.core.SkuEventListener;
import app.core.SkuMessageHub;
import app.core.SkuModelWrapper;

/**
 *  H5 对接详单
 *
 */
public class H5SkuFragment extends BaseSkuFragment implements SkuEventListener {
    //fragment root rootView
    private View mDialogView;
    //web view
    private WVUCWebView mWebView;

    /**
     * Null until onCreate or a setSkuModel call creates it, and set back to null by onDestroy.
     */
    public SkuMessageHub mMessageHub;

    /**
     * The context is not used; each call returns a fresh fragment with no arguments.
     */
    public static H5SkuFragment newDialogInstance(Context context){
        return new H5SkuFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSkuModel may already have made the hub before onCreate runs, so this check stops a
        // second hub and a second listener registration from being created.
        if(mMessageHub == null){
            mMessageHub = new DefaultSkuMessageHub();
            mMessageHub.addEventListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mDialogView = inflater.inflate(R.layout.taosku_fragment_hybrid, container, false);
        return mDialogView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData is not called here, so a model set before this point is only loaded by a later
        // setSkuModel call.
        mWebView = (WVUCWebView)(getView().findViewById(R.id.skucard_content));
    }

    /**
     * Left empty; the content comes only from the url loaded in loadData.
     */
    @Override
    public void asyncRequest() {
    }

    @Override
    public void setSkuModel(NewSkuModel skuModel) {
        super.setSkuModel(skuModel);
        if(mMessageHub == null){
            mMessageHub = new DefaultSkuMessageHub();
            mMessageHub.addEventListener(this);
        }
        // Registration runs after super.setSkuModel, which pairs the hub with the wrapper as it
        // stands at that point, and the url load is then attempted.
        SkuEventDispatcher.register(new SkuEventDispatcher.Registration(mMessageHub, mNewSkuModelWrapper));
        loadData();
    }

    @Override
    public void setSkuModelForNewDetail(NewSkuModel model) {
        super.setSkuModelForNewDetail(model);
        if(mMessageHub == null){
            mMessageHub = new DefaultSkuMessageHub();
            mMessageHub.addEventListener(this);
        }
        // Same steps as setSkuModel, used for the new detail entry point.
        SkuEventDispatcher.register(new SkuEventDispatcher.Registration(mMessageHub, mNewSkuModelWrapper));
        loadData();
    }

    /**
     * load data from url
     */
    @Override
    public void loadData(){
        // Returns without loading while the web view is not yet found or the wrapper is empty; an
        // empty url is skipped as well.
        if(mWebView == null || SkuModelWrapper.isWrapperEmpty(mNewSkuModelWrapper)){
            return;
        }
        String h5SkuUrl = mNewSkuModelWrapper.getH5SkuUrl();
        if(!TextUtils.isEmpty(h5SkuUrl)){
            mWebView.loadUrl(h5SkuUrl);
        }
    }

    /**
     * No loading indicator is shown; both loading hooks are empty.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onDestroy() {
        // The hub and web view are released before super.onDestroy and set to null, so a repeated
        // call skips them, while unregister always runs.
        if(mMessageHub != null){
            mMessageHub.release();
            mMessageHub = null;
        }
        if(mWebView != null){
            mWebView.destroy();
            mWebView = null;
        }
        SkuEventDispatcher.unregister();
        super.onDestroy();
    }

    /**
     * msgType 事件类型
     * msgData 消息数据
     * return true表示接收事件
     */
    @Override
    public boolean onEvent(int msgType, Object msgData) {
        // ret stays true except for a type-10 event whose data is not a Map; unknown types skip
        // every case and also return true.
        boolean ret = true;
        switch (msgType){
        case 5:
        case 6:
        case 7:
            // Types 5, 6 and 7 enable H5 SKU and then notify 1 when the buy flag is set, otherwise
            // 2 when the add-to-cart flag is set, otherwise 3.
            mNewSkuModelWrapper.setH5SkuEnabled(true);
            boolean showAtcBtn = false;
            boolean showBuBtn = false;
            // The confirm_addcart and addcartonly styles set the add-to-cart flag, and the
            // confirm_buy and buyonly styles set the buy flag.
            if(mDisplayDTO != null && !TextUtils.isEmpty(mDisplayDTO.bottomBarStyle)){
                if("bottombar_style_confirm_addcart".equals(mDisplayDTO.bottomBarStyle)||"bottombar_style_addcartonly".equals(mDisplayDTO.bottomBarStyle)){
                    showAtcBtn = true;
                }
                if("bottombar_style_confirm_buy".equals(mDisplayDTO.bottomBarStyle)||"bottombar_style_buyonly".equals(mDisplayDTO.bottomBarStyle)){
                    showBuBtn = true;
                }
            }
            Map<String, String> params = mNewSkuModelWrapper.getH5SkuParams();
            if(params != null){
                // forceBuyNow set to "true" sets the buy flag whatever the style, so addcartonly
                // with forceBuyNow "true" notifies 1, because the buy flag is checked first.
                if(params.containsKey("forceBuyNow")){
                    String forceBuyNows = params.get("forceBuyNow");
                    try {
                        if(Boolean.parseBoolean(forceBuyNows)){
                            showBuBtn = true;
                        }
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            }
            if(showBuBtn){
                mListener.onNotify(1, null);
            }else if(showAtcBtn){
                mListener.onNotify(2, null);
            }else{
                mListener.onNotify(3, null);
            }
            break;
        case 8:
            // Type 8 only notifies 3, and only when a listener is set.
            if (mListener != null) {
                mListener.onNotify(3, null);
            }
            break;
        case 10:
            // Type 10 merges a Map of params into the wrapper; any other data makes onEvent return
            // false.
            if(msgData instanceof Map){
                Map<String,String> updateData = (Map<String, String>) msgData;
                mNewSkuModelWrapper.updateH5SkuParams(updateData);
            }else{
                ret = false;
            }
            break;
        case 11:
            // Type 11 merges the params, then notifies 5 only when viewNames contains mainsku or
            // buttonbar, as in "mainsku,price". Non-Map data always notifies 5, and a Map without
            // viewNames never does.
            boolean isValidAction = false;
            if(msgData instanceof Map){
                Map<String, String> changeParams = (Map<String, String>) msgData;
                mNewSkuModelWrapper.updateH5SkuParams(changeParams);
                //检测viewNames
                String viewNames = changeParams.get("viewNames");
                if(viewNames != null && (viewNames.contains("mainsku") || viewNames.contains("buttonbar"))){
                    isValidAction = true;
                }
            }else{
                isValidAction = true;
            }
            if(isValidAction && mListener != null){
                mListener.onNotify(5, null);
            }
            break;
        }
        return ret;
    }
}
