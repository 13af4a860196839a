/*
 * Shows the verdict screen for a scanned code. A rotating checking image plays while an embedded
 * web page, built from the short name and decoded result, loads. When showBlueStarWeb later
 * receives the server response, it either navigates to the response's compatibleLink or animates a
 * verdict icon and bottom text, then reveals the web result area. onCreateView must run before
 * that delayed work, because drawResult uses the views and animations set up there, and
 * showBlueStarWeb waits on the inner web client's pageFinished flag. Back and close taps both go
 * to the HandleBackListener given to the constructor and send a click event.
 */
package com.taobao.taobao.scancode.antifake.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.uc.webview.export.WebView;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import app.core.PageTracker2;
import app.media.UrlUtils;

/**
 * Fragment holding one scan verdict; the constructor arguments are kept only in fields, so they
 * live as long as this instance.
 */
public class BlueStarFlowerFragment extends Fragment {
    /**
     * Each method here checks this field first; when it is non-null, the method passes its
     * signature and arguments to ipc$dispatch and skips its own body. Inner classes check their
     * own field of the same name.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Overlay image whose drawable level is stepped up after a verdict of "1" or "2"; it is left
     * untouched for other verdicts.
     */
    private ImageView CheckImageViewTop;
    ImageView checking;
    /**
     * anim_appear, anim_disappear and anim_in are loaded in startAnimation, so they stay null
     * until onCreateView has run.
     */
    private Animation anim_appear;
    private Animation anim_disappear;
    private Animation anim_in;

    /**
     * Server response stored by showBlueStarWeb; drawResult reads scanCount and certificationInfo
     * from it, so it must be set before a verdict is drawn.
     */
    private BlueStarResponseDataNew data;

    private HandleBackListener mHandleBackListener;
    private String antifakeUrl = "https://h5.mall.example/mtx/anti_forgery.html";//防伪
    private String originUrl = "https://h5.mall.example/mtx/origin.html";//原产地
    /**
     * Full page address built by initWebView from one of the two base addresses plus the encoded
     * query.
     */
    private String goUrl = "";

    /**
     * Raw decode result, sent as the decodeResult query parameter and as a property on both click
     * events.
     */
    private String decodeUrl = "";
    private String shortName = "";
    /**
     * 0 selects the anti-fake page in onCreateView; any other value selects the origin page.
     */
    private int type = 0;

    private ImageView checkImageView;
    private TextView checkingText;
    /**
     * Result area, shown with anim_in 2000 ms into drawResult unless the verdict is "3".
     */
    private RelativeLayout webView;


    private WVUCWebView wvucWebView;
    private TextView userText;
    private RelativeLayout jiance;
    private TextView resultBottomShop;
    private LinearLayout resultBottom;
    private ImageView logoImageView;

    /**
     * Stays null when shortName is empty, because initWebView is the only place it is created.
     */
    private CustomWebViewClient customWebViewClient;

    /**
     * Bound to the main looper, so the polling runnable in showBlueStarWeb runs on the UI thread
     * whichever thread posts it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    public interface HandleBackListener {
        public void handleBack();
    }

    /**
     * Records a page track on creation; type and shortName decide in onCreateView which page, if
     * any, is loaded.
     */
    public BlueStarFlowerFragment(int type, String shortName, String decodeResult, HandleBackListener lis) {
        this.type = type;
        this.shortName = shortName;
        decodeUrl = decodeResult;
        mHandleBackListener = lis;
        PageTracker2.getInstance().track("BlueStar_UI_flowerFragment");
    }


    /**
     * Stores the response and, 500 ms later, either navigates to compatibleLink or starts waiting
     * for the page before drawing the verdict from data.trust. The plain Handler() uses the
     * caller's looper, so the call must come from a thread that has one, normally the main thread.
     */
    public void showBlueStarWeb(BlueStarResponseDataNew data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showBlueStarWeb.(Lcom/taobao/taobao/scancode/antifake/object/BlueStarResponseDataNew;)V", new Object[]{this, data});
            return;
        }
        this.data = data;

        String certificationInfo = "trust:" + this.data.trust + "certificationInfo:" + this.data.certificationInfo;

        new Handler().postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // A non-empty compatibleLink replaces the whole result animation with a
                // navigation, which a page closed meanwhile (getActivity() null) skips.
                if (!TextUtils.isEmpty(BlueStarFlowerFragment.this.data.compatibleLink)) {
                    if (BlueStarFlowerFragment.this.getActivity() == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("comeFromType", "scan");
                    Nav.from(BlueStarFlowerFragment.this.getActivity().getApplicationContext()).withExtras(bundle).toUri(BlueStarFlowerFragment.this.data.compatibleLink);
                } else {
                    // Polls the web client: on the first run it draws at once if the page has
                    // finished, otherwise it reposts itself 500 ms later. The second run draws
                    // regardless, so the verdict waits at most about 500 ms for the page.
                    BlueStarFlowerFragment.this.mHandler.post(new Runnable() {
                        public static transient volatile IpChange $ipChange;
                        // Counts runs of this runnable; it is a field of the anonymous instance,
                        // so it survives the repost of this.
                        private int attempts;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            attempts++;

                            // Example: page not finished on run 1 (attempts 1), so it reposts; run
                            // 2 has attempts 2, which takes the first branch and draws even if
                            // pageFinished is still false.
                            if (customWebViewClient == null || attempts >= 2) {
                                if (attempts >= 2) {
                                    drawResult(BlueStarFlowerFragment.this.data.trust);
                                }
                            } else {
                                if (customWebViewClient.pageFinished) {
                                    drawResult(BlueStarFlowerFragment.this.data.trust);
                                } else {
                                    mHandler.postDelayed(this, 500);
                                }
                            }
                        }
                    });
                }
            }
        }, 500);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }


        // Inflated without attaching, as a fragment view must be; the fragment manager adds it to
        // the container.
        View rootView = inflater.inflate(R.layout.antifake_flower, container, false);
        //加载webView
        if (!TextUtils.isEmpty(shortName)) {
            if (type == 0) {
                initWebView(antifakeUrl, rootView);
            } else {
                initWebView(originUrl, rootView);
            }

        } else {
            wvucWebView = (WVUCWebView) rootView.findViewById(R.id.flowerwebview);
        }
        checking = (ImageView) rootView.findViewById(R.id.loadingImageView);
        checkImageView = (ImageView) rootView.findViewById(R.id.checkImageView);
        CheckImageViewTop = (ImageView) rootView.findViewById(R.id.checkImageViewTop);
        checkingText = (TextView) rootView.findViewById(R.id.loadingText);
        webView = (RelativeLayout) rootView.findViewById(R.id.flowerresult);
        TextView closeBtn = (TextView) rootView.findViewById(R.id.close_btn);
        logoImageView = (ImageView) rootView.findViewById(R.id.logoImageView);
        resultBottomShop = (TextView) rootView.findViewById(R.id.resultBottomShop);
        resultBottom = (LinearLayout) rootView.findViewById(R.id.resultBottom);
        userText = (TextView) rootView.findViewById(R.id.userText);
        jiance = (RelativeLayout) rootView.findViewById(R.id.jiance);


        closeBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The listener call comes before the click event, so the event is sent even though
                // the screen is being left.
                mHandleBackListener.handleBack();
                UTHitBuilders.UTControlHitBuilder controlClickBuilder = new UTHitBuilders.UTControlHitBuilder("Page_mantianxing", "Button-h5_close");
                controlClickBuilder.setProperty("decodeResult", decodeUrl);
                UTAnalytics.getInstance().getDefaultTracker().send(controlClickBuilder.build());
            }
        });
        TIconFontTextView kakalib_button_nav_left = (TIconFontTextView) rootView.findViewById(R.id.kakalib_button_nav_left);
        kakalib_button_nav_left.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                mHandleBackListener.handleBack();
                UTHitBuilders.UTControlHitBuilder controlClickBuilder = new UTHitBuilders.UTControlHitBuilder("Page_mantianxing", "Button-check_back");
                controlClickBuilder.setProperty("decodeResult", decodeUrl);
                UTAnalytics.getInstance().getDefaultTracker().send(controlClickBuilder.build());
            }
        });

        // Also loads the three result animations drawResult needs, so this call must stay before
        // any verdict is drawn.
        startAnimation(checking);

        return rootView;
    }


    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hide.()V", new Object[]{this});
            return;
        }
        // commitAllowingStateLoss does not throw if the activity has already saved its state; the
        // hide may then be lost on restore.
        getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }

    /**
     * Draws a verdict string: "1" and "2" get their own icons and the overlay fill, and any other
     * value gets the wrong icon. Over time it fades the checking image and logo (1000 ms), shows
     * the verdict after 500 ms, and reveals the result area after 2000 ms unless the verdict is
     * "3".
     */
    public void drawResult(final String result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("drawResult.(Ljava/lang/String;)V", new Object[]{this, result});
            return;
        }
        //隐藏检测动画
        checkingText.setAnimation(anim_disappear);
        // The fade runs 1000 ms and only then removes the image from layout, so the animation is
        // visible before GONE applies.
        checking.animate().alpha(0.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                super.onAnimationEnd(animation);
                checking.setVisibility(View.GONE);
            }
        });
        checkingText.setVisibility(View.GONE);
        //检测结果对应图片
        if (result.equals("1")) {
            checkImageView.setImageResource(R.drawable.checking_right);
            CheckImageViewTop.setImageResource(R.drawable.clip_right);
        } else if (result.equals("2")) {
            checkImageView.setImageResource(R.drawable.checking_if);
            CheckImageViewTop.setImageResource(R.drawable.clip_if);
        } else {
            checkImageView.setImageResource(R.drawable.checking_wrong);
        }
        //底部文字信息
        if (result.equals("3")) {
            resultBottomShop.setText(Html.fromHtml("<font color='#8f98b4'>该二维码未经认证!</font>"));
            userText.setText(Html.fromHtml("<font color='#7486ac'>该产品信息不存在 谨防假冒</font>"));
        } else {
            // An empty scanCount leaves userText unchanged; "1" shows a sole-scanner message, and
            // any other value, e.g. "5", is inserted as a count of verifications.
            if (!TextUtils.isEmpty(data.scanCount)) {
                if (data.scanCount.equals("1")) {
                    userText.setText(Html.fromHtml("<font color='#7486ac'>您是该产品的</font><font color='#0b93ff'> 唯一 </font><font color='#7486ac'>扫码用户</font>"));
                } else {
                    userText.setText(Html.fromHtml("<font color='#7486ac'>已被</font><font color='#e6584e'> " + data.scanCount + " 次 </font><font color='#7486ac'>验证</font><font color='#7486ac'>  谨防假冒</font>"));
                }
            }
            // certificationInfo is inserted into HTML as is and overwrites resultBottomShop only
            // when non-empty.
            if (!TextUtils.isEmpty(data.certificationInfo)) {
                String str = "<font color='#8f98b4'>该结果由 </font><font color='#cad0e5'>" + data.certificationInfo + "</font><font color='#8f98b4'> 认证</font>";
                resultBottomShop.setText(Html.fromHtml(str));

            }
        }

        // Logo fades over the same 1000 ms as the checking image and is removed from layout when
        // the fade ends.
        logoImageView.animate().alpha(0.0f).setDuration(1000).setListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                logoImageView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                }
            }
        });
        //延时显示结果
        new Handler().postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                userText.setAnimation(anim_appear);
                resultBottom.setAnimation(anim_appear);
                checkImageView.setAnimation(anim_appear);

                // Only verdicts with an overlay drawable animate its level; the icon and text
                // become visible for every verdict.
                if (result.equals("1") || result.equals("2")) {
                    CheckImageViewTop.setVisibility(View.VISIBLE);
                    final Drawable levelDrawable = CheckImageViewTop.getDrawable();
                    final Timer timer = new Timer();
                    // TimerTask runs on the Timer's own thread, so ticks are sent as messages to
                    // this Handler, which changes the drawable on the thread that created it.
                    final Handler handler = new Handler() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void handleMessage(Message msg) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                                return;
                            }
                            // Each tick adds 500 to the level; drawable levels run 0 to 10000, so
                            // from level 0 the fill takes 20 ticks.
                            levelDrawable.setLevel(levelDrawable.getLevel() + 500);
                        }
                    };
                    timer.schedule(new TimerTask() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            Message m = new Message();
                            handler.sendMessage(m);
                            // The level is read right after sending the message, before it is
                            // handled, so the timer stops once an earlier tick has reached 10000.
                            // From level 0 at one tick every 50 ms, that takes about 1 second.
                            if (levelDrawable.getLevel() >= 10000) {
                                timer.cancel();
                            }
                        }
                    }, 0, 50);
                }

                checkImageView.setVisibility(View.VISIBLE);
                resultBottom.setVisibility(View.VISIBLE);
                userText.setVisibility(View.VISIBLE);
            }
        }, 500);
        // Verdict "3" never shows the result area, so the checking layout stays in place behind
        // the not-certified text.
        if (!result.equals("3")) {
            //延时显示结果页面
            new Handler().postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    webView.setVisibility(View.VISIBLE);
                    webView.setAnimation(anim_in);
                    jiance.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    private void startAnimation(ImageView iv) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startAnimation.(Landroid/widget/ImageView;)V", new Object[]{this, iv});
            return;
        }
        // getActivity() must be non-null here, which holds while onCreateView runs on an attached
        // fragment.
        Animation rotateAnim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.ration);
        anim_appear = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.anim_appear);
        anim_disappear = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.anim_disappear);
        anim_in = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.anim_in);
        LinearInterpolator lin = new LinearInterpolator();
        // Linear interpolation keeps the rotation at a constant speed, with no easing at the ends
        // of each turn.
        rotateAnim.setInterpolator(lin);
        iv.startAnimation(rotateAnim);
    }

    //初始化webView，加载防伪或原产地页面
    private void initWebView(String url, View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initWebView.(Ljava/lang/String;Landroid/view/View;)V", new Object[]{this, url, v});
            return;
        }
        goUrl = url;
        String code = "";
        String result = "";
        try {
            // Both values are URL-encoded in UTF-8, so a space becomes "+", e.g. shortName "ab c"
            // gives code=ab+c. A null decodeUrl becomes the text "null" through String.valueOf. If
            // encoding throws, both parameters stay empty.
            code = URLEncoder.encode(shortName, "utf-8");
            result = URLEncoder.encode(String.valueOf(decodeUrl), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        goUrl = url + "?code=" + code + "&decodeResult=" + result;

        wvucWebView = (WVUCWebView) v.findViewById(R.id.flowerwebview);
        // Creating the client here is what lets showBlueStarWeb's poll wait on pageFinished; it
        // must be set before loadUrl so the first page events reach it.
        customWebViewClient = new CustomWebViewClient(getActivity(), v, wvucWebView);
        wvucWebView.setWebViewClient(customWebViewClient);
        wvucWebView.loadUrl(UrlUtils.processUrl(goUrl));
    }

    /**
     * Tracks the page load for the fragment: it toggles the loading and failed tip views and
     * exposes pageFinished to the verdict poll.
     */
    public class CustomWebViewClient extends WVUCWebViewClient {
        public static transient volatile IpChange $ipChange;

        /**
         * Set true by onPageFinished and never reset, so a later reload does not make the poll
         * wait again.
         */
        public boolean pageFinished = false;
        private View failedTipsView;
        private View loadTipsView;
        private View refreshView;

        /**
         * The tip views and the refresh click are wired only when both contentView and webView are
         * non-null; the refresh button reloads the same web view.
         */
        public CustomWebViewClient(Context context, View contentView, final WVUCWebView webView) {
            super(context);
            if (contentView != null && webView != null) {
                failedTipsView = contentView.findViewById(R.id.webview_failed_tips);
                loadTipsView = contentView.findViewById(R.id.webview_load_tips);
                refreshView = contentView.findViewById(R.id.webview_refresh);
                refreshView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        webView.reload();
                    }
                });
            }
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPageFinished.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, view, url});
                return;
            }
            super.onPageFinished(view, url);
            String useragent = ((WVUCWebView) view).getUserAgentString();
            String infos = "onPageFinished:" + useragent;
            // Set before the loading tip is hidden, so the next run of showBlueStarWeb's poll can
            // draw the verdict.
            pageFinished = true;
            loadTipsView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPageStarted.(Lcom/uc/webview/export/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, view, url, favicon});
                return;
            }
            super.onPageStarted(view, url, favicon);
            String infos = "onPageStarted:" + url;
            // 隐藏失败提示，显示加载提示
            failedTipsView.setVisibility(View.GONE);
            loadTipsView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceivedError.(Lcom/uc/webview/export/WebView;ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, webView, new Integer(errorCode), description, failingUrl});
                return;
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
            String infos = "errorCode:" + errorCode + description;
            // Swaps the loading tip for the failed tip; pageFinished is not changed here.
            loadTipsView.setVisibility(View.GONE);
            failedTipsView.setVisibility(View.VISIBLE);
        }

        /**
         * Each link is first offered to Nav with comeFromType "scan"; if Nav handles it the web
         * view does not load it, otherwise the superclass decides.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{this, webView, url});
            }
            String t = "shouldOverrideUrlLoading" + url;
            final Bundle bundle = new Bundle();
            bundle.putString("comeFromType", "scan");
            TBS.a_2.b("huoyan", CT.Button, "h5_page");
            Boolean temp = Nav.from(getActivity()).withExtras(bundle).toUri(url);
            if (temp) {
                t = "1111" + url;
            }

            // Returning true stops the web view from loading the link itself; false lets it load
            // inside this page.
            if (temp || super.shouldOverrideUrlLoading(webView, url)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        closePoplayer();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Releases the web view core once and clears the field, so a second onDestroy skips it;
        // this runs whether or not a page was ever loaded.
        if (wvucWebView != null) {
            wvucWebView.coreDestroy();
            wvucWebView = null;
        }
    }

    private void closePoplayer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("closePoplayer.()V", new Object[]{this});
        }
    }
}
