/*
 * Shows a full-screen dialog that loads a Weex page from the "wxUrl" argument and places the
 * rendered Weex view in its layout. The fragment's flags and its item and seller fields are
 * appended to that URL as query parameters. onStart sets up the dialog window, the dismiss
 * listener and back-key handling. onViewCreated hides the action bar, creates the Weex instance
 * when none exists, starts loading and wires the back button, and onDestroyView destroys the
 * instance and drops the observers. The setters must run before onViewCreated, because that is
 * when the URL parameters are read. Most methods first check the static $ipChange hook and, when
 * it is set, forward the call there and skip their own body.
 */
package com.taobao.taopai.business.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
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

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;
import com.taobao.taopai.business.weex.OnionWeexModule;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The fragment is also the render listener for its own Weex instance, so that instance's callbacks
 * land in onViewCreated(WXSDKInstance, View) and the other listener methods below.
 */
public class FloatWeexFragment extends DialogFragment implements IWXRenderListener {

    /**
     * When this is non-null, each guarded method passes a signature string and an argument array
     * to it and returns its result instead of running the body; when it is null, the normal code
     * runs.
     */
    public static transient volatile IpChange $ipChange;
    public static final String DEFAULT_PAGE_NAME = "universe_publish_default";
    public static final String KEY_WX_PAGE_NAME = "wxPageName";
    public static final String KEY_WX_URL = "wxUrl";
    public static final String TAG = "FloatWeexFragment";
    public static final String WX_ONION_MODULE_NAME = "OnionUtils";
    /**
     * Static, so every FloatWeexFragment shares it, even though setCanSkip writes it through an
     * instance. It decides whether leaving by back sets finish, and it is sent to the page as
     * canskip.
     */
    private static boolean canSkip = false;
    /**
     * Static like canSkip, and sent to the page as guidevisible; here only the static accessors
     * read or write it.
     */
    private static boolean guideVisible = true;
    /**
     * Filled only by setSelectedItems; getSelectedItem hands out this same list object.
     */
    private List<OnionSelectGood> selectedItems = new ArrayList<>();
    /**
     * Only sent to the page as the canCloseByMask parameter; nothing in this class reacts to
     * touches outside the content.
     */
    private boolean canCloseByMask = false;
    private FrameLayout flWeexContainer;
    /**
     * Handed to every observer when the dialog is dismissed. It starts false and is changed only
     * by the back-key handler and the back-button click handler.
     */
    private boolean finish = false;
    /**
     * itemId, itemIds and sellerId start as empty strings, so the query string carries empty
     * values rather than the text null. An empty itemId also lets the back button set finish.
     */
    private String itemId = "";
    private String itemIds = "";
    /**
     * Observers are notified in insertion order, and the same observer can be added more than once
     * because add does no check.
     */
    private ArrayList<DismissObserver> dismissObservers = new ArrayList<>(8);
    private RelativeLayout llContainer;
    private String sellerId = "";
    /**
     * Created in onViewCreated when null, then destroyed and nulled in onDestroyView, so there is
     * at most one instance per created view.
     */
    private FragmentWeexInstance wxsdkInstance;
    private String wxPageName;
    private String wxUrl;

    /**
     * Writes the shared static, so the change reaches every fragment whose key or click handler
     * runs afterwards, not just this one.
     */
    public void setCanSkip(boolean canSkip) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCanSkip.(Z)V", new Object[]{this, new Boolean(canSkip)});
            return;
        }
        FloatWeexFragment.canSkip = canSkip;
    }

    public static boolean isGuideVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isGuideVisible.()Z", new Object[0])).booleanValue();
        }
        return guideVisible;
    }

    public static void setGuideVisible(boolean guideVisible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGuideVisible.(Z)V", new Object[]{new Boolean(guideVisible)});
            return;
        }
        FloatWeexFragment.guideVisible = guideVisible;
    }

    public String getItemIds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getItemIds.()Ljava/lang/String;", new Object[]{this});
        }
        return this.itemIds;
    }

    public void setItemIds(String itemIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setItemIds.(Ljava/lang/String;)V", new Object[]{this, itemIds});
            return;
        }
        this.itemIds = itemIds;
    }

    public String getItemId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getItemId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.itemId;
    }

    public void setItemId(String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setItemId.(Ljava/lang/String;)V", new Object[]{this, itemId});
            return;
        }
        this.itemId = itemId;
    }

    public String getSellerId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSellerId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.sellerId;
    }

    public void setSellerId(String sellerId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSellerId.(Ljava/lang/String;)V", new Object[]{this, sellerId});
            return;
        }
        this.sellerId = sellerId;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Color value 0 is fully transparent, so the dialog window shows no background of
                // its own behind the layout.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
            dialog.getWindow().setLayout(-1, -1);
            // Dismissal first restores the action bar hidden in onViewCreated, then notifies
            // observers in the order they were added, and last removes the fragment as the
            // listener this one replaces would.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialogInterface});
                        return;
                    }
                    FloatWeexFragment.this.showActionBar();
                    if (FloatWeexFragment.this.dismissObservers != null) {
                        Iterator it = FloatWeexFragment.this.dismissObservers.iterator();
                        while (it.hasNext()) {
                            ((DismissObserver) it.next()).onDismissed(FloatWeexFragment.this.finish);
                        }
                    }
                    FloatWeexFragment.this.onDismiss(dialogInterface);
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Only a back-key ACTION_DOWN with an empty sellerId changes state: finish
                    // becomes the inverse of canSkip. For example, with canSkip=false and
                    // sellerId="", one press sets finish=true. Both paths return false, so the key
                    // is not consumed and the dialog's own back handling still runs.
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("onKey.(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z",
                                new Object[]{this, dialogInterface, new Integer(keyCode), keyEvent})).booleanValue();
                    } else if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_DOWN || !TextUtils.isEmpty(FloatWeexFragment.this.sellerId)) {
                        return false;
                    } else {
                        FloatWeexFragment.this.finish = !FloatWeexFragment.canSkip;
                        return false;
                    }
                }
            });
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        // Inflated with no parent; the size comes from the window layout set in onStart.
        return layoutInflater.inflate(R.layout.float_weex_fragment_main, null);
    }

    public boolean isCanCloseByMask() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isCanCloseByMask.()Z", new Object[]{this})).booleanValue();
        }
        return this.canCloseByMask;
    }

    public void setCanCloseByMask(boolean canCloseByMask) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCanCloseByMask.(Z)V", new Object[]{this, new Boolean(canCloseByMask)});
            return;
        }
        this.canCloseByMask = canCloseByMask;
    }

    /**
     * Replaces the list contents. Each map becomes one OnionSelectGood built from the keys desc,
     * itemId, itemUrl and picUrl, so a missing key leaves that field null. Two maps yield two
     * entries in the same order.
     */
    public void setSelectedItems(ArrayList<Map<String, String>> arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSelectedItems.(Ljava/util/ArrayList;)V", new Object[]{this, arrayList});
            return;
        }
        this.selectedItems.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            Map<String, String> map = arrayList.get(i);
            OnionSelectGood onionSelectGood = new OnionSelectGood();
            onionSelectGood.setDesc(map.get("desc"));
            onionSelectGood.setItemId(map.get("itemId"));
            onionSelectGood.setItemUrl(map.get("itemUrl"));
            onionSelectGood.setPicUrl(map.get("picUrl"));
            this.selectedItems.add(onionSelectGood);
        }
    }

    /**
     * Returns the field itself, so callers see later setSelectedItems changes and can modify the
     * fragment's list.
     */
    public List<OnionSelectGood> getSelectedItem() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getSelectedItem.()Ljava/util/List;", new Object[]{this});
        }
        return this.selectedItems;
    }

    /**
     * The host must be an AppCompatActivity, because getActivity() is cast directly. When there is
     * no activity or no support action bar, the method does nothing.
     */
    private void hideActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideActionBar.()V", new Object[]{this});
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        }
    }

    /**
     * Counterpart of hideActionBar, run first in the dismiss listener so the bar is back before
     * observers are told.
     */
    private void showActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showActionBar.()V", new Object[]{this});
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, bundle});
            return;
        }
        super.onViewCreated(view, bundle);
        hideActionBar();
        Bundle arguments = getArguments();
        Context context = getContext();
        // The Weex instance is created for each new view, as onDestroyView destroys the previous
        // one. The module is registered only at that point. A registration failure is printed and
        // rendering goes ahead anyway.
        if (this.wxsdkInstance == null && context != null) {
            this.wxsdkInstance = new FragmentWeexInstance(context);
            FragmentWeexInstance.bindFragment(this.wxsdkInstance, this);
            try {
                WXSDKEngine.registerModule(WX_ONION_MODULE_NAME, OnionWeexModule.class);
            } catch (WXException e) {
                e.printStackTrace();
            }
        }
        // Arguments must be set before the view is created. The literal key matches KEY_WX_URL,
        // and an absent or empty page name falls back to DEFAULT_PAGE_NAME.
        this.wxUrl = arguments.getString("wxUrl");
        this.wxPageName = arguments.getString(KEY_WX_PAGE_NAME);
        if (TextUtils.isEmpty(this.wxPageName)) {
            this.wxPageName = DEFAULT_PAGE_NAME;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // Registered before the load call so that every callback from this load reaches the
        // fragment.
        this.wxsdkInstance.registerRenderListener(this);
        // With an empty wxUrl nothing is handed to the instance and the container stays empty.
        // Otherwise the full URL with parameters goes to the instance's a method, along with the
        // page name, an empty map, an empty string and APPEND_ASYNC.
        if (!TextUtils.isEmpty(this.wxUrl)) {
            this.wxsdkInstance.a(this.wxPageName, getFullUrl(this.wxUrl, getFullParamsWithNoSymbol()), hashMap, "", WXRenderStrategy.APPEND_ASYNC);
        }
        // These views are looked up after the load call; the Weex view callback adds to
        // flWeexContainer only once that field is non-null.
        this.llContainer = (RelativeLayout) view.findViewById(R.id.container);
        this.flWeexContainer = (FrameLayout) view.findViewById(R.id.weex_container);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // The back button sets finish only when itemId is empty, and then to the inverse
                // of canSkip. For example, itemId="" with canSkip=false gives finish=true, while
                // any non-empty itemId leaves finish as it was. dismiss then fires the listener
                // installed in onStart.
                if (TextUtils.isEmpty(FloatWeexFragment.this.itemId)) {
                    FloatWeexFragment.this.finish = !FloatWeexFragment.canSkip;
                }
                FloatWeexFragment.this.dismiss();
            }
        });
    }

    /**
     * Values are appended as they are, in a fixed order. With canSkip=false, guideVisible=true,
     * itemId "1" and the rest at their defaults, the result is
     * canskip=false&guidevisible=true&sellerId=&itemId=1&itemIds=&canCloseByMask=false.
     */
    public String getFullParamsWithNoSymbol() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getFullParamsWithNoSymbol.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        sb.append("canskip=");
        sb.append(canSkip);
        sb.append("&");
        sb.append("guidevisible=");
        sb.append(guideVisible);
        sb.append("&");
        sb.append("sellerId=");
        sb.append(this.sellerId);
        sb.append("&");
        sb.append("itemId=");
        sb.append(this.itemId);
        sb.append("&");
        sb.append("itemIds=");
        sb.append(this.itemIds);
        sb.append("&");
        sb.append("canCloseByMask=");
        sb.append(this.canCloseByMask);
        return sb.toString();
    }

    /**
     * The separator depends on the URL. A URL ending in "&" takes the params directly, "p?a=1"
     * becomes "p?a=1&" plus the params, and "p" becomes "p?" plus the params. An empty url returns
     * "" even when params are present, and empty params return url unchanged.
     */
    public String getFullUrl(String url, String params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getFullUrl.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url, params});
        } else if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (TextUtils.isEmpty(params)) {
                return url;
            }
            if (url.endsWith("&")) {
                return url + params;
            } else if (url.contains("?")) {
                return url + "&" + params;
            } else {
                return url + "?" + params;
            }
        }
    }

    /**
     * Called with the root view the Weex instance created; the view is added to the Weex container
     * only when that container has already been found, otherwise it is not attached.
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Lcom/taobao/weex/i;Landroid/view/View;)V", new Object[]{this, instance, view});
        } else if (this.flWeexContainer != null) {
            this.flWeexContainer.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRenderSuccess.(Lcom/taobao/weex/i;II)V", new Object[]{this, instance, new Integer(width), new Integer(height)});
            return;
        }
        getContext();
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefreshSuccess.(Lcom/taobao/weex/i;II)V", new Object[]{this, instance, new Integer(width), new Integer(height)});
        }
    }

    /**
     * Apart from the hook dispatch, reported errors get no handling in this class.
     */
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onException.(Lcom/taobao/weex/i;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, instance, errCode, msg});
        }
    }

    /**
     * Only forwards to DialogFragment.dismiss; observer notification and restoring the action bar
     * happen in the dismiss listener installed in onStart.
     */
    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
            return;
        }
        super.dismiss();
    }

    /**
     * A registration lasts until onDestroyView clears the list, so an observer must be added again
     * for each new view if it should hear of later dismissals.
     */
    public void addOnWxDismissObserver(DismissObserver observer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addOnWxDismissObserver.(Lcom/taobao/taopai/business/fragment/FloatWeexFragment$b;)V", new Object[]{this, observer});
            return;
        }
        this.dismissObservers.add(observer);
    }

    /**
     * The contains check turns an unknown observer into a no-op, and remove drops only the first
     * of any duplicate entries.
     */
    public void removeOnWxDismissObserver(DismissObserver observer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeOnWxDismissObserver.(Lcom/taobao/taopai/business/fragment/FloatWeexFragment$b;)V", new Object[]{this, observer});
        } else if (this.dismissObservers.contains(observer)) {
            this.dismissObservers.remove(observer);
        }
    }

    /**
     * The superclass teardown runs first, then the observers and the Weex instance go. Nulling the
     * field lets the next onViewCreated build a fresh instance.
     */
    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }
        super.onDestroyView();
        if (this.dismissObservers != null) {
            this.dismissObservers.clear();
        }
        if (this.wxsdkInstance != null) {
            this.wxsdkInstance.destroy();
            this.wxsdkInstance = null;
        }
    }

    /**
     * Lets the hook reach superclass implementations. Each known hash of methodKey maps to one
     * super$ helper, with arguments cast by position, and any other key throws
     * InstantReloadException. Known keys return null.
     */
    public static Object ipc$super(FloatWeexFragment fragment, String methodKey, Object... args) throws InstantReloadException {
        switch (methodKey.hashCode()) {
            case -1373052399:
                fragment.super$dismiss();
                break;
            case 462397159:
                fragment.super$onDestroyView();
                break;
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                break;
            case 2133689546:
                fragment.super$onStart();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/taopai/business/fragment/FloatWeexFragment"));
        }
        return null;
    }

    /**
     * Receives the finish flag once per dismissal, after the action bar has been shown again.
     */
    public interface DismissObserver {
        void onDismissed(boolean finish);
    }

    /**
     * Weex instance that carries a back reference to its fragment, set by bindFragment right after
     * construction and cleared in destroy.
     */
    public class FragmentWeexInstance extends WXSDKInstance {
        public static transient volatile IpChange $ipChange;
        private FloatWeexFragment fragment;

        /**
         * Takes the instance explicitly rather than working on this, and returns the fragment it
         * was given.
         */
        public static FloatWeexFragment bindFragment(FragmentWeexInstance fragmentWeexInstance, FloatWeexFragment floatWeexFragment) {
            fragmentWeexInstance.fragment = floatWeexFragment;
            return floatWeexFragment;
        }

        public FragmentWeexInstance(Context context) {
            super(context);
        }

        /**
         * Returns null before bindFragment has run and again after destroy.
         */
        public FloatWeexFragment getFragment() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FloatWeexFragment) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/fragment/FloatWeexFragment;", new Object[]{this});
            }
            return this.fragment;
        }

        /**
         * Synchronized, so overlapping destroy calls on one instance run one after the other.
         */
        @Override
        public synchronized void destroy() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("h.()V", new Object[]{this});
                return;
            }
            super.destroy();
            // Cleared after super.destroy(), so getFragment returns null from then on.
            this.fragment = null;
        }

        /**
         * Same pattern as the fragment's ipc$super: the one known key reaches the superclass
         * destroy through super$h, and any other key throws.
         */
        public static Object ipc$super(FragmentWeexInstance instance, String methodKey, Object... args) throws InstantReloadException {
            switch (methodKey.hashCode()) {
                case 97456367:
                    instance.super$h();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/taopai/business/fragment/FloatWeexFragment$a"));
            }
        }

        private void super$h() {
            super.destroy();
        }
    }

    /**
     * These helpers give the static ipc$super methods a way to reach the superclass
     * implementations, since a static method cannot use super directly.
     */
    private void super$dismiss() {
        super.dismiss();
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    private void super$onStart() {
        super.onStart();
    }
}
