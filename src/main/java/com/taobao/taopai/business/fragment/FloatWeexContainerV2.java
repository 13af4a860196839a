/*
 * A full-screen dialog container that hosts a Weex page and reports goods selections and the exit
 * choice back to the record screen through mRecordFragmentCallback. onViewCreated hides the action
 * bar, creates the Weex instance and registers the OnionUtils module, builds the page URL from
 * mExtend and mParams, starts rendering, and asks the record screen to hide its views. The
 * rendered root view arrives through the IWXRenderListener callback and is added to
 * weex_container. On dismiss, the listener set in onStart restores the action bar and either asks
 * to finish or pushes the selection, re-shows the record views and removes this container.
 * onDestroyView destroys the Weex instance.
 */
package com.taobao.taopai.business.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;
import com.taobao.taopai.business.weex.OnionWeexModule;
import com.taobao.taopai.container.record.container.IRecordBaseDialogContainer;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloatWeexContainerV2 extends IRecordBaseDialogContainer implements IWXRenderListener {
    public static final String TAG = "FloatWeexFragment";

    private WeexInstance wxsdkInstance;
    private String wxUrl;
    private String wxPageName;
    private FrameLayout flWeexContainer;
    private RelativeLayout llContainer;
    private String itemId;
    private List<OnionSelectGood> selectedItems = new ArrayList<>();
    /**
     * When true, dismissal asks the record screen to finish instead of returning to it. Only the
     * back button or the hardware back key sets it, always as the inverse of mParams.canSkip.
     */
    private boolean finish = false;

    public static final String DEFAULT_PAGE_NAME = "universe_publish_default";
    public static final String WX_ONION_MODULE_NAME = "OnionUtils";

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout draws.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    showActionBar();
                    if (mRecordFragmentCallback != null) {
                        // The finish branch sends nothing but the finish action. The other branch
                        // sends the goods update, shows every record view and removes the
                        // goods_weex container.
                        if (finish) {
                            mRecordFragmentCallback.onAction("record_action_finishvccurrent", null);
                        } else {
                            // An empty or null selection sends no goods update action.
                            if (selectedItems != null && selectedItems.size() > 0) {
                                mRecordFragmentCallback.onAction("record_action_update_goodsinfo", selectedItems);
                            }
                            mRecordFragmentCallback.onAction("record_action_showview", "record_view_all");
                            mRecordFragmentCallback.onAction("record_action_removecontainer", "goods_weex");
                        }
                    }
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The hardware back key decides finish from sellerId: with no sellerId,
                        // finish becomes true unless skipping is allowed. Returning false leaves
                        // the key unconsumed, so the dialog's default back handling still runs.
                        if (TextUtils.isEmpty(mParams.sellerId)) {
                            finish = !mParams.canSkip;
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.float_weex_fragment_main, null);
    }


    /**
     * 修改选择的商品
     */
    public void setSelectedItems(ArrayList<Map<String, String>> items) {
        // Replaces the selection rather than appending to it. Each map's desc, itemId, itemUrl and
        // picUrl are copied into a new OnionSelectGood, and a missing key leaves that field null.
        // An empty list clears the selection.
        selectedItems.clear();
        for (int i = 0; i < items.size(); i++) {
            Map<String, String> item = items.get(i);
            OnionSelectGood selectedItem = new OnionSelectGood();
            selectedItem.setDesc(item.get("desc"));
            selectedItem.setItemId(item.get("itemId"));
            selectedItem.setItemUrl(item.get("itemUrl"));
            selectedItem.setPicUrl(item.get("picUrl"));
            selectedItems.add(selectedItem);
        }
    }

    public List<OnionSelectGood> getSelectedItem() {
        // Returns the held list itself, so later setSelectedItems calls change what a caller sees.
        return selectedItems;
    }

    private void hideActionBar() {
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (null != supportActionBar) {
            supportActionBar.hide();
        }
    }

    private void showActionBar() {
        // Guards against a detached fragment, where getActivity returns null, since this runs from
        // the dismiss listener.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (null != activity) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (null != supportActionBar) {
                supportActionBar.show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideActionBar();
        getArguments();
        Context context = getContext();

        // The Weex instance and the module registration happen once per created view, and only when
        // a context is available.
        if (wxsdkInstance == null) {
            if (null != context) {
                wxsdkInstance = new WeexInstance(context);
                wxsdkInstance.container = this;
                try {
                    WXSDKEngine.registerModule(WX_ONION_MODULE_NAME, OnionWeexModule.class);
                } catch (WXException e) {
                    e.printStackTrace();
                }
            }
        }

        wxUrl = mExtend.wxUrl;
        wxPageName = mExtend.wxPageName;

        // Only the first preselected good's id is kept. It feeds the itemId URL parameter and the
        // back button's finish check.
        if (mExtend.selectGoodsItem != null && mExtend.selectGoodsItem.size() > 0) {
            itemId = mExtend.selectGoodsItem.get(0).getItemId();
        }

        if (TextUtils.isEmpty(wxPageName)) {
            wxPageName = DEFAULT_PAGE_NAME;
        }

        Map<String, Object> options = new HashMap<String, Object>();
        // The listener is registered before rendering starts, so the root-view callback reaches
        // this container.
        wxsdkInstance.registerRenderListener(this);
        if (!TextUtils.isEmpty(wxUrl)) {
            // With no wxUrl nothing is rendered and the Weex container stays empty.
            wxsdkInstance.a(wxPageName, getFullUrl(wxUrl, getFullParamsWithNoSymbol()), options, "", WXRenderStrategy.APPEND_ASYNC);
        }
        llContainer = view.findViewById(R.id.container);
        flWeexContainer = view.findViewById(R.id.weex_container);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The on-screen back button keys finish on itemId rather than sellerId: with no
                // preselected good and skipping not allowed, the dismissal finishes.
                if (TextUtils.isEmpty(itemId)) {
                    finish = !mParams.canSkip;
                }
                FloatWeexContainerV2.this.dismiss();
            }
        });
        if (mRecordFragmentCallback != null) {
            // The record views hidden here are shown again by the dismiss listener unless the
            // dismissal finishes.
            mRecordFragmentCallback.onAction("record_action_hideview", "record_view_all");
        }
    }

    public String getFullParamsWithNoSymbol() {
        // Booleans are concatenated as true or false, and null or empty strings become empty
        // values. For example, with canSkip false, itemId 42 and no sellerId or itemIds, the
        // result starts canskip=false, and contains sellerId=&itemId=42&itemIds= and ends with
        // canCloseByMask=true.
        return "canskip=" + mParams.canSkip + "&guidevisible=" + mParams.guideVisible + "&sellerId=" + nonNullStr(mParams.sellerId) + "&itemId=" + nonNullStr(itemId) + "&itemIds=" + nonNullStr(mParams.itemIds) + "&canCloseByMask=true";
    }

    public String getFullUrl(String base, String params) {
        // An empty base gives an empty string and empty params give the base unchanged. Otherwise
        // the joiner is nothing if the base ends with &, & if it already has a ?, else ?. So
        // page?x=1 with canskip=false becomes page?x=1&canskip=false, and page becomes
        // page?canskip=false.
        if (TextUtils.isEmpty(base)) return "";
        if (TextUtils.isEmpty(params)) return base;
        if (base.endsWith("&")) {
            return base + params;
        }
        if (base.contains("?")) {
            return base + "&" + params;
        } else {
            return base + "?" + params;
        }
    }

    private String nonNullStr(String origin) {
        // Maps both null and empty to an empty string, so the query never contains the text null
        // that string concatenation would produce.
        return TextUtils.isEmpty(origin) ? "" : origin;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Weex hands its rendered root view here. The null check drops it if the container has not
        // been looked up.
        if (flWeexContainer != null) {
            flWeexContainer.addView(view);
        }
    }

    @Override public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        getContext();
    }

    @Override public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (null != getContext()) {
            // A render error only shows a short toast; errCode and msg are not shown or retried.
            Toast toast = Toast.makeText(getContext(), "on exception", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field lets the next onViewCreated create a new instance and register the
        // module again.
        if (wxsdkInstance != null) {
            wxsdkInstance.destroy();
            wxsdkInstance = null;
        }
    }

    /**
     * Weex instance subclass that holds a back-reference to the hosting container, set in
     * onViewCreated and exposed through getContainer. destroy clears the reference so the
     * destroyed instance no longer points at the fragment.
     */
    public static class WeexInstance extends WXSDKInstance {
        private FloatWeexContainerV2 container;

        public WeexInstance(Context context) {
            super(context);
        }

        public FloatWeexContainerV2 getContainer() {
            return container;
        }

        @Override
        public synchronized void destroy() {
            super.destroy();
            container = null;
        }
    }

}
