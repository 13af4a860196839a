/*
 * Shows a bottom drawer inside a chat screen and drives its slide-in and slide-out. createView
 * returns an empty FrameLayout, and each render call acts on the state string: "show" or
 * "showNeedInflate" inflates the drawer layout, fills it from the payload JSON and slides it up,
 * while "dismiss" slides it back down. The drawer body is either a dynamically inflated view or a
 * hybrid WebView. Link taps and JS prompts from the page are turned into BubbleEvents that are
 * passed upward through dispatch. When the dismiss animation ends, the WebView is destroyed and a
 * local "FINISH_DRAWER" broadcast is sent.
 */
package com.taobao.message.uibiz.chat.drawermenu.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uibiz.chat.drawermenu.MPDrawerMenuState;
import com.taobao.message.uibiz.chat.drawermenu.presenter.MPDrawerMenuPresenter;
import com.taobao.wangxin.inflater.data.util.DensityUtil;
import com.taobao.wangxin.inflater.dynamic.DynamicInflater;
import com.taobao.wangxin.inflater.dynamic.DynamicInflaterBuilder;
import com.taobao.wangxin.inflater.flex.view.box.RoundedRelativeLayout;
import com.taobao.wangxin.inflater.h5.view.HybridWebChromeClient;
import com.taobao.wangxin.inflater.h5.view.HybridWebViewClient;
import com.taobao.wangxin.inflater.h5.view.OnWebviewTitleReceivedListener;
import com.taobao.wangxin.inflater.h5.view.XBHybridWebView;

import java.util.HashMap;

/**
 * @Description: 抽屉 View
 */
public class MPDrawerMenuView extends BaseReactView<MPDrawerMenuState> implements View.OnClickListener,OnWebviewTitleReceivedListener {
    /**
     * When this static hook is non-null, every method forwards its receiver and arguments to
     * ipc$dispatch under a signature string and returns that result instead of running its own
     * body; the inner classes check their own instance field the same way.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MPDrawerMenuView";

    private Context context;

    /**
     * Root view returned by createView; inflate clears it and then adds the drawer layout as its
     * only child.
     */
    private FrameLayout container;
    /**
     * Panel that slides vertically; its hit rect also decides which touches count as outside the
     * drawer.
     */
    private RoundedRelativeLayout contentContainer;
    /**
     * Host for the view built by dynamicInflater when the template id is 20014.
     */
    private RoundedRelativeLayout menuContainer;
    private TextView menuTitle;
    private boolean isShowing; //抽屉是否显示
    private XBHybridWebView mWebView;

    /**
     * Built lazily on the first 20014 template and reused after that.
     */
    private DynamicInflater dynamicInflater;
    /**
     * Set to true when the show animation ends and to false when the dismiss animation ends;
     * showMenu refuses to run while it is true.
     */
    private boolean isAnimationShown = false;
    private MPDrawerMenuPresenter mpDrawerMenuPresenter;
    /**
     * Guards inflate against rebuilding; destroyWebView resets it to false, so the next show
     * builds a fresh layout and a new WebView.
     */
    private boolean inflated = false;


    /**
     * Only stores the presenter; the views are created later, in createView and inflate.
     */
    public MPDrawerMenuView(MPDrawerMenuPresenter mpDrawerMenuPresenter){
        this.mpDrawerMenuPresenter = mpDrawerMenuPresenter;
    }
    //交互式背板跳转URL action
    private void dispatchActionEvent(String url){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, url};
            ipChange.ipc$dispatch("dispatchActionEvent.(Ljava/lang/String;)V", args);
        } else {
            // Passes a drawer URL upward as a single-entry bubble event that carries the URL under
            // "MPMParamDrawerActionUrl".
            BubbleEvent bubbleEvent = new BubbleEvent("MPMEventDrawerUrlActionClick");
            bubbleEvent.data = new HashMap<>(1);
            bubbleEvent.data.put("MPMParamDrawerActionUrl",url);
            dispatch(bubbleEvent);
        }
    }

    /**
     * Records the context and returns a bare FrameLayout; the drawer content is added only on the
     * first show render, so createView must run before render.
     */
    @Override
    public View createView(@NonNull RuntimeContext openContext, @NonNull ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, openContext, parent};
            return (View) ipChange.ipc$dispatch("createView.(Lcom/taobao/message/container/common/custom/protocol/OpenContext;Landroid/view/ViewGroup;)Landroid/view/View;", args);
        } else {
            this.context = openContext.getContext();
            View rootview = new FrameLayout(this.context);
            this.container = (FrameLayout) rootview;
            return this.container;
        }
    }

    /**
     * Inflates mp_drawer_menu into container, wires touch and click handling, and configures the
     * WebView, all only once per inflated cycle.
     */
    private void inflate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            ipChange.ipc$dispatch("inflate.()V", args);
        } else {
            if (inflated) {
                return;
            }
            // Any earlier drawer layout, such as one whose WebView was destroyed, is removed
            // before the new one is added.
            this.container.removeAllViews();
            View view = LayoutInflater.from(this.context).inflate(R.layout.mp_drawer_menu, this.container, false);
            this.contentContainer = (RoundedRelativeLayout) view.findViewById(R.id.mp_drawer_content_container);
            this.menuContainer = (RoundedRelativeLayout) view.findViewById(R.id.mp_drawer_menu_container);
            this.menuTitle = (TextView) view.findViewById(R.id.mp_drawer_menu_title_center_tv);
            this.mWebView = (XBHybridWebView) view.findViewById(R.id.mp_drawer_content_webview);
            View menuLeftImg = view.findViewById(R.id.mp_drawer_menu_title_left_iv);
            // The rect is probably empty before layout, so the touch listener reads the hit rect
            // again on each event.
            final Rect rect = new Rect();
            this.contentContainer.getHitRect(rect);
            // A touch outside contentContainer's bounds dismisses the drawer and is consumed; a
            // touch inside returns false, so the child views still get it.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    IpChange ipChange = $ipChange;
                    MPDrawerMenuView.this.contentContainer.getHitRect(rect);
                    if (ipChange != null) {
                        Object[] args = new Object[]{this, v, event};
                        return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", args);
                    } else if (!rect.contains((int) event.getX(), (int) event.getY())) {
                        MPDrawerMenuView.this.dismissMenu();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            menuLeftImg.setOnClickListener(this);
            mWebView.setWebviewTitleReceivedListener(this);
            CustomHybridWebViewClient powerHybridWebViewClient = new CustomHybridWebViewClient(context);
            mWebView.setWebViewClient(powerHybridWebViewClient);
            CustomHybridWebChromeClient powerHybridWebChromeClient = new CustomHybridWebChromeClient();
            mWebView.setWebChromeClient(powerHybridWebChromeClient);
            // Software rendering, no HTTP cache and no app cache, so each load of the drawer page
            // fetches fresh content.
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.getSettings().setAppCacheEnabled(false);
            view.setOnClickListener(this);
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Set last, so inflate runs again if anything above throws before the layout is added.
            this.inflated = true;
        }
    }



    /**
     * Any state other than "show", "showNeedInflate" or "dismiss" leaves the view unchanged.
     */
    @Override
    public void render(View rootView, @NonNull MPDrawerMenuState renderData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, rootView, renderData};
            ipChange.ipc$dispatch("render.(Landroid/view/View;Lcom/taobao/message/uibiz/chat/drawermenu/MPDrawerMenuState;)V", args);
        } else if (TextUtils.equals("show", renderData.state)) {
            this.inflate();
            this.generateView(renderData.payload);
            this.showMenu();

        } else if (TextUtils.equals("showNeedInflate", renderData.state)) {
            this.inflate();
            this.generateView(renderData.payload);
            // Unlike "show", this state starts the slide 200 ms later on UIHandler, after inflate
            // and generateView have already run.
            UIHandler.postDelayed(new Runnable() {
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        Object[] args = new Object[]{this};
                        ipChange.ipc$dispatch("run.()V", args);
                    } else {
                        MPDrawerMenuView.this.showMenu();
                    }
                }
            }, 200L);
        } else if (TextUtils.equals("dismiss", renderData.state)) {
            this.dismissMenu();
        }

    }

    /**
     * Both the component's root view and the left title icon close the drawer; other clicks are
     * ignored.
     */
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, v};
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", args);
        } else if (v.equals(this.getView())) {
            this.dismissMenu();
        } else if (v.getId() == R.id.mp_drawer_menu_title_left_iv) {
            this.dismissMenu();
        }

    }

    //webview 网页回调
    public void onReceivedTitle(WebView view, String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, view, title};
            ipChange.ipc$dispatch("onReceivedTitle.(Landroid/webkit/WebView;Ljava/lang/String;)V", args);
        } else if (!TextUtils.isEmpty(title)) {
            this.menuTitle.setText(title);
        }

    }

    /**
     * Sets the title from the Bundle, then parses EXTRA_CONTENT as JSON with a "header" object and
     * a "template" object holding an id and data, and picks the body renderer from the id.
     */
    private void generateView(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, bundle};
            ipChange.ipc$dispatch("generateView.(Landroid/os/Bundle;)V", args);
        } else {
            // This title stays only if parsing fails before header.title is read, because a
            // successful parse overwrites it.
            String title = bundle.getString("EXTRA_TITLE");
            this.menuTitle.setText(title);
            String content = bundle.getString("EXTRA_CONTENT");
            try {
                // A missing header, template or data object gives null, and the
                // NullPointerException it causes is caught below along with JSONException;
                // anything set before the failure stays in place.
                JSONObject jsonObject = JSON.parseObject(content);
                JSONObject jsonHeader = jsonObject.getJSONObject("header");
                String drawerTitle = jsonHeader.getString("title");
                this.menuTitle.setText(drawerTitle);
                JSONObject jsonObjectTemplate = jsonObject.getJSONObject("template");
                long templateId = jsonObjectTemplate.getLongValue("id");
                JSONObject jsonObjectTemplateData = jsonObjectTemplate.getJSONObject("data");
                // Id 20014 hides the WebView and appends a view built from the template data's
                // JSON text to menuContainer.
                if (templateId == 20014L) {
                    this.mWebView.setVisibility(View.GONE);
                    if (this.dynamicInflater == null) {
                        this.dynamicInflater = (new DynamicInflaterBuilder(this.context)).build();
                    }

                    if (this.dynamicInflater != null) {
                        View view = this.dynamicInflater.inflate(jsonObjectTemplateData.toString());
                        this.menuContainer.addView(view);
                    }
                } else {
                    String url;
                    // Id 20001 treats data.text as a URL to load. Id 20002 treats it as an HTML
                    // string loaded with no base URL. Any other id, or a missing "text" key,
                    // leaves the WebView's visibility unchanged.
                    if (templateId == 20001L) {
                        if (jsonObjectTemplateData.containsKey("text")) {
                            url = jsonObjectTemplateData.getString("text");
                            this.mWebView.loadUrl(url);
                            this.mWebView.setVisibility(View.VISIBLE);
                        }
                    } else if (templateId == 20002L && jsonObjectTemplateData.containsKey("text")) {
                        url = jsonObjectTemplateData.getString("text");
                        this.mWebView.loadDataWithBaseURL((String)null, url, "text/html", "utf-8", (String)null);
                        this.mWebView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException | NullPointerException e) {
                // Parse failures are only logged, so the drawer still opens with whatever content
                // was already set.
                MessageLog.e(TAG, "generateView:", e);
            }

        }
    }


    /**
     * 底部显示抽屉
     */
    private void showMenu() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            ipChange.ipc$dispatch("showMenu.()V", args);
        } else {
            // Only runs after inflate has created contentContainer, and never while the drawer is
            // open or a finished show animation has not yet been reset by a dismiss.
            if (this.contentContainer != null && !this.isAnimationShown && !this.isShowing) {
                this.isShowing = true;
                // translationYBy is relative, so the slide up by 447 dp (converted to pixels for
                // the screen density) is undone only by the matching 447 dp slide down in
                // dismissMenu; the two moves cancel out exactly.
                this.contentContainer.animate().translationYBy((float) (-DensityUtil.dip2px(this.context, 447.0F))).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300L).setListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            Object[] args = new Object[]{this, animation};
                            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", args);
                        } else {
                            MessageLog.i(TAG, "onAnimationStart");
                        }

                    }

                    public void onAnimationEnd(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            Object[] args = new Object[]{this, animation};
                            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", args);
                        } else {
                            MPDrawerMenuView.this.contentContainer.postInvalidate();
                            // Marks the show animation as complete, which blocks further showMenu
                            // calls until a dismiss animation finishes.
                            MPDrawerMenuView.this.isAnimationShown = true;
                            MessageLog.i(TAG, "onAnimationEnd");
                        }

                    }

                    public void onAnimationCancel(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            Object[] args = new Object[]{this, animation};
                            ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", args);
                        } else {
                            // A cancelled show leaves isShowing true but clears this flag.
                            MPDrawerMenuView.this.isAnimationShown = false;
                        }

                    }

                    public void onAnimationRepeat(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            Object[] args = new Object[]{this, animation};
                            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", args);
                        }

                    }
                }).start();
            }

        }
    }

    /**
     * Slides the drawer back down and, when the animation completes, tears down the WebView and
     * announces the finish; does nothing if the drawer never showed.
     */
    private void dismissMenu() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            ipChange.ipc$dispatch("dismissMenu.()V", args);
        } else {
            // isShowing is cleared before the animation starts, so a second dismiss during the
            // slide is ignored.
            if (this.contentContainer != null && this.isShowing) {
                this.isShowing = false;
                this.contentContainer.animate().translationYBy((float) DensityUtil.dip2px(this.context, 447.0F)).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300L).setListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            Object[] args = new Object[]{this, animation};
                            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", args);
                        }

                    }

                    public void onAnimationEnd(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            Object[] args = new Object[]{this, animation};
                            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", args);
                        } else {
                            // Destroying the WebView also clears inflated, so the next show
                            // rebuilds the layout; the "FINISH_DRAWER" broadcast goes only to
                            // receivers registered with LocalBroadcastManager in this process.
                            MPDrawerMenuView.this.isAnimationShown = false;
                            MPDrawerMenuView.this.destroyWebView();
                            Intent animationFinishIntent = new Intent("FINISH_DRAWER");
                            LocalBroadcastManager.getInstance(MPDrawerMenuView.this.context).sendBroadcast(animationFinishIntent);
                        }

                    }

                    public void onAnimationCancel(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            Object[] args = new Object[]{this, animation};
                            ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", args);
                        } else {
                            // A cancelled dismiss sets this flag to true, which makes showMenu
                            // refuse to run until a later dismiss completes.
                            MPDrawerMenuView.this.isAnimationShown = true;
                        }

                    }

                    public void onAnimationRepeat(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            Object[] args = new Object[]{this, animation};
                            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", args);
                        }

                    }
                }).start();
            }

        }
    }

    /**
     * Detaches the title listener, clears cache and history, destroys the WebView and drops the
     * reference; if it is already null, nothing happens and inflated stays as it was.
     */
    private void destroyWebView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            ipChange.ipc$dispatch("destroyWebView.()V", args);
        } else {
            if (this.mWebView != null) {
                this.inflated = false;
                this.mWebView.setWebviewTitleReceivedListener(null);
                this.mWebView.clearCache(true);
                this.mWebView.clearHistory();
                this.mWebView.destroy();
                this.mWebView = null;
            }

        }
    }

    /**
     * True from the start of the show animation until dismissMenu begins; it does not wait for
     * either animation to finish.
     */
    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            return (Boolean) ipChange.ipc$dispatch("isShowing.()Z", args);
        } else {
            return this.isShowing;
        }
    }

    /**
     * Routes link navigation in the drawer page to events on the outer view instead of loading it
     * in place, based on the WebView's hit-test type.
     */
    public class CustomHybridWebViewClient extends HybridWebViewClient {
        public transient  volatile IpChange $ipChange;

        public CustomHybridWebViewClient(Context context) {
            super(context);
        }
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] args = new Object[]{this, view, url};
                return (Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Landroid/webkit/WebView;Ljava/lang/String;)Z", args);
            } else {
                android.webkit.WebView.HitTestResult result = view.getHitTestResult();
                boolean canOpened = true;
                String autoUrl;
                switch(result.getType()) {
                    case 0:
                        if (url.startsWith("wangx://")) {
                            MPDrawerMenuView.this.dispatchActionEvent(url);
                        } else {
                            canOpened = super.shouldOverrideUrlLoading(view, url);
                        }
                        break;
                    // Types 7 and 8 are the anchor and image-anchor hit types; every tapped link
                    // is sent upward, and http and https links are first wrapped.
                    case 7:
                    case 8:
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            // Uri.encode percent-encodes the reserved characters, so a link ending
                            // in "?x=1" appears inside the wrapper as "%3Fx%3D1".
                            autoUrl = "wangx://h5/autologinopen?url=" + Uri.encode(url);
                            url = autoUrl;
                        }

                        MPDrawerMenuView.this.dispatchActionEvent(url);
                        break;
                    default:
                        canOpened = super.shouldOverrideUrlLoading(view, url);
                }

                // Stays true for every URL this method sends upward, so the WebView itself never
                // navigates to it.
                return canOpened;
            }
        }
    }
    /**
     * Handles JS prompts from the drawer page as a channel for messages to the outer view.
     */
    public class CustomHybridWebChromeClient extends HybridWebChromeClient {
        public transient  volatile IpChange $ipChange;

        /**
         * Private, so only MPDrawerMenuView.inflate creates it.
         */
        private CustomHybridWebChromeClient() {
        }

        /**
         * The prompt message is parsed as a URI whose "query" parameter holds URI-encoded JSON.
         */
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] args = new Object[]{this, view, url, message, defaultValue, result};
                return (Boolean) ipChange.ipc$dispatch("onJsPrompt.(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/webkit/JsPromptResult;)Z", args);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    Uri uri = Uri.parse(message);
                    String query = uri.getQueryParameter("query");

                    try {
                        JSONObject object = JSON.parseObject(Uri.decode(query));
                        // Only a JSON object with event "sendCard" is forwarded upward, and the
                        // whole object goes with it.
                        if (object != null && TextUtils.equals(object.getString("event"), "sendCard")) {
                            BubbleEvent bubbleEvent = new BubbleEvent("MPMEventDrawerSendDataAction");
                            bubbleEvent.data = new HashMap(1);
                            bubbleEvent.data.put("MPMParamDrawerSendData", object);
                            MPDrawerMenuView.this.dispatch(bubbleEvent);
                        }

                        // Any message that parses is confirmed and consumed, even when no event is
                        // sent.
                        result.confirm();
                        return true;
                    } catch (JSONException e) {
                        if (MessageLog.isDebug()) {
                            MessageLog.d("MPDrawerMenuView", "onJsPrompt: " + e);
                        }
                    }
                }

                // An empty message or invalid JSON cancels the prompt before the superclass
                // handles it.
                result.cancel();
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }
    }


}
