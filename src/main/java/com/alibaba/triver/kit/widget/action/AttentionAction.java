/*
 * Renders a follow/unfollow button in the navigation bar and keeps it in sync with the favorite
 * state kept by FavorManager. createView builds the view once and starts a state check that only
 * runs for a logged-in user. Clicks go through toggleFollow, which sends an add or remove request
 * depending on the cached following flag. Each request reports back through a FollowCallback
 * tagged "check", "add" or "remove". The callback updates that flag, saves it for add and remove,
 * shows a toast, then redraws the button and pushes the new status to IFollowProxy.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.app.TriverApp;
import com.alibaba.triver.kit.api.common.DataCallback;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;
import com.alibaba.triver.kit.api.utils.ResourceUtils;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.CenterAction;
import com.alibaba.triver.kit.impl.FavorManager;
import com.alibaba.triver.utils.CommonUtils;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import app.core.NavBarAction;
import app.media.AppContext2;
import app.media.AppInfo2;

/**
 * A navigation bar action whose state lives in the following flag; host supplies the app info used
 * for every favor request and log event.
 */
public class AttentionAction extends NavBarAction implements CenterAction {
    private View rootView;
    /**
     * Cached follow state; only FollowCallback's success handling changes it, and toggleFollow
     * reads it to choose between adding and removing.
     */
    private boolean following = false;
    private Context context;
    private View attentionButton;
    private TextView attentionText;
    private ImageView attentionLogo;
    private AppContext2 host;

    public AttentionAction(AppContext2 host) {
        this.host = host;
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        // The view is built only once; later calls return the same root without querying the
        // follow state again.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.triver_attention_pri, null);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(linearLayoutParams);
            attentionButton = rootView.findViewById(R.id.attentionBnt);
            attentionLogo = (ImageView) attentionButton.findViewById(R.id.attentionLogo);
            attentionText = (TextView) attentionButton.findViewById(R.id.attentionTxt);
            attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFollow();
                }
            });
            // The asynchronous check starts only after the views are wired, because its callback
            // writes into attentionLogo and attentionText.
            checkFollowState();
        }
        return rootView;
    }

    private void toggleFollow() {
        if (!following) {
            TriverUtils.a(host, "Attention", new Pair<>("miniapp_object_type", "index"));
            AppInfo2 appInfo = host.getAppInfo();
            Activity activity = this.context instanceof Activity ? ((Activity) this.context) : null;
            FavorManager.addFavor(appInfo, CommonUtils.a(activity, host), new FollowCallback("add"));
        } else {
            TriverUtils.a(host, "UnAttention", new Pair<>("miniapp_object_type", "index"));
            FavorManager.removeFavor(host.getAppInfo(), new FollowCallback("remove"));
        }
    }

    /**
     * Queries the favorite status only for a logged-in user; when the app info is not a TriverApp,
     * isLogin receives a null App.
     */
    public void checkFollowState() {
        //未登录时不查询关注状态
        if (null != host) {
            App app = (null != host.getAppInfo() && host.getAppInfo() instanceof TriverApp) ? ((TriverApp) host.getAppInfo()).getApp() : null;
            boolean login = RVProxy.get(RVAccountService.class).isLogin(app);
            if (login) {
                if (null != host) {
                    FavorManager.checkFavored(host.getAppInfo(), new FollowCallback("check"));
                }
            }
        }
    }

    @Override
    public void setTheme(String themeColor) {
        if(attentionButton!=null){
            attentionButton.setBackgroundResource(isDarkStyle(themeColor) ? R.drawable.triver_round_horizon_border_more_dark : R.drawable.triver_round_horizon_border_more);
            attentionLogo.setImageResource(isDarkStyle(themeColor)?R.drawable.triver_shop_weit_dark : R.drawable.triver_shop_weit);
            attentionText.setTextColor(isDarkStyle(themeColor)? Color.BLACK:Color.WHITE);
        }
    }

    /**
     * Updates only the logo and label and leaves the following flag unchanged, so the next click
     * still toggles based on the last callback result.
     */
    @Override
    public void setFollowed(boolean isFollowed) {
        attentionLogo.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
        attentionText.setText(ResourceUtils.a(context,isFollowed ? R.string.triver_kit_followed : R.string.triver_kit_follow));
    }

    /**
     * Replaces the listener set in createView, so clicks no longer reach toggleFollow; does
     * nothing before createView has run.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (attentionButton != null) {
            attentionButton.setOnClickListener(onClickListener);
        }
    }

    private void showToast(String text) {
        TBToast toast = TBToast.makeText(context, text);
        Point size = new Point();
        toast.getWindowManager().getDefaultDisplay().getSize(size);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Variant for longer messages: the text is limited to 1000 pixels wide and four lines before
     * the toast is centered.
     */
    private void showLongToast(String text) {
        TBToast toast = TBToast.makeText(context, text);
        toast.getTextView().setMaxWidth(1000);
        toast.getTextView().setMaxLines(4);
        Point size = new Point();
        toast.getWindowManager().getDefaultDisplay().getSize(size);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The UI follows the following field while the request uses the argument; every caller passes
     * following, so both agree. A followed state hides the logo and shows the followed label.
     */
    private void refreshFollowState(boolean isFollowed) {
        attentionLogo.setVisibility(following ? View.GONE : View.VISIBLE);
        attentionText.setText(ResourceUtils.a(context,following ? R.string.triver_kit_followed : R.string.triver_kit_follow));
        sendFavorRequest(isFollowed);
    }

    private void saveFollowState(boolean isFollowed) {
        if(null != host){
            TriverUtils.a(host.getAppInfo(), isFollowed);
        }
    }

    /**
     * Failures from the follow proxy are only logged, so a failed status push leaves the button as
     * it is already shown.
     */
    private void sendFavorRequest(boolean isFollowed) {
        try {
            RVProxy.get(IFollowProxy.class).updateFavorStatus(host.getAppId(), isFollowed);
        } catch (Exception e) {
            RVLogger.e("PriFavorAction", "updateFollowProxy: ", e);
        }
    }

    /**
     * Routes one favor request's result. The action string selects the branch and is one of check,
     * add or remove; any other value would make success only redraw.
     */
    public class FollowCallback implements DataCallback<Boolean> {

        private FollowCallback(String action) {
            this.action = action;
        }

        private String action;

        @Override
        public void onSuccess(Boolean result) {
            // A null result is ignored entirely: no flag change, no redraw and no status push.
            if(result == null) return;
            if("check".equals(action)) {
                following = result;
            } else
            if("add".equals(action)) {
                following = true;
                saveFollowState(following);
                // The success toast waits for the service account lookup. A returned name gives
                // the long toast that mentions it, while a null name or a lookup error falls back
                // to the short generic toast. The redraw below does not wait for this lookup.
                FavorManager.queryServiceAccount(host.getAppInfo(), new DataCallback<String>(){

                    @Override
                    public void onSuccess(String serviceAccountName) {
                        if(null != serviceAccountName){
                            showLongToast("关注成功，您可以在消息中接收" + serviceAccountName + "的推送");
                        }else {
                            showToast("关注成功，您可以在【我的淘宝】-【关注店铺】查看");
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showToast("关注成功，您可以在【我的淘宝】-【关注店铺】查看");
                    }
                });
            } else
            if("remove".equals(action)) {
                following = false;
                showToast(ResourceUtils.a(context,R.string.triver_kit_cancel_follow_success));
                saveFollowState(following);
            }
            // Runs for all three actions, so even a check pushes the resolved status to
            // IFollowProxy.
            refreshFollowState(following);
        }

        /**
         * Errors on check stay silent and leave the cached flag as it was; add and remove each
         * show an error toast.
         */
        @Override
        public void onError(String errorCode, String errorMessage) {
            if("add".equals(action)) {
                showToast(ResourceUtils.a(context,R.string.triver_kit_follow_error_and_retry));
            } else
            if("remove".equals(action)) {
                showToast("取消关注异常，请稍后再试");
            }
        }
    }
}
