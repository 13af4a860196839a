/*
 * Shows a page as a floating layer over the current screen, sized from intent extras or URL query
 * parameters. onCreate sets up a transparent, edge-to-edge window, inflates the layout and
 * subscribes to two StateHub keys. onAttachedToWindow then runs initStyle before initLayer, once.
 * The order matters because initStyle decides mFullScreen, and initLayer reads it to add a top
 * padding parameter to the URL. initLayer shows the URL as a routed fragment, a Weex page fragment
 * or a VesselView inside the container. Close taps and the closeFloatLayer state end the activity
 * through finish, and onDestroy releases the vessel and unsubscribes.
 */
package com.taobao.browser.jsbridge.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.browser.jsbridge.SoftKeyBoardListener;
import com.taobao.homeai.R;
import com.taobao.homeai.browser.utils.DataHandler;
import com.taobao.homeai.utils.UriUtils2;
import com.taobao.router.core.FragmentRouter;
import com.taobao.tao.log.TLog;
import com.taobao.tao.util.DensityUtil;
import com.taobao.vessel.VesselView;
import com.taobao.vessel.base.VesselBaseView;
import com.taobao.weex.heron.container.WXHeronRenderContainer;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.HeronRenderChecker;
import app.media.StateHub;
import app.media.StateUpdateListener;

public class FloatLayerActivity extends SupportActivity implements StateUpdateListener {

    /**
     * When a handler is stored here, each method of this class passes its call and arguments to it
     * through ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Namespace under which the closeFloatLayer and hideFloatLayerCloseButton listeners are
     * registered in onCreate and removed in onDestroy.
     */
    public static final String NAME_SPACE = "IHomeFloatLayer";
    //打开的网页地址
    public static final String INTENT_URL = "url";
    //具体高度，单位 px
    public static final String INTENT_HEIGHT = "height";
    //浮层占屏幕高度的比例，如 0.5 代表占屏幕高度的一半
    public static final String INTENT_RATIO = "ratio";
    //位于页面顶部的位置，单位 dp
    public static final String INTENT_TOP = "top";
    /**
     * Extra key for the string handed back to the caller through setResult when the
     * closeFloatLayer state arrives.
     */
    public static final String INTENT_DATA = "data";

    public static final String TAG = "FloatLayerActivity";

    private VesselView mVesselView;
    /**
     * Set by initStyle when no positive height, top or ratio is given; initLayer then adds
     * __paddingTop to the URL.
     */
    private boolean mFullScreen = false;
    /**
     * Cleared only when the showCloseIcon extra is exactly "false"; initLayer applies it to the
     * close button.
     */
    private boolean showCloseIcon = true;
    /**
     * Guards onAttachedToWindow so the layer is styled and loaded only on the first attach.
     */
    private boolean mHasInitLayer = false;
    private FrameLayout mFlRoorView;
    private FrameLayout mFlContainer;
    private View mCloseBt;

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onPostCreate(savedInstanceState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // Must come before super.onCreate and setContentView, since window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Lets content draw under a transparent status bar with dark icons; getSafeMarginTop later
        // supplies the offset that keeps the close button clear of it.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Turns off the default enter transition; the layer's own fade and slide animations are
        // attached in initStyle.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_floatlayer);
        initKeyBoardListener();
        // Both registrations are undone in onDestroy; the updates arrive in onStateUpdate.
        StateHub.getInstance().registerListener(NAME_SPACE, "closeFloatLayer", this);
        StateHub.getInstance().registerListener(NAME_SPACE, "hideFloatLayerCloseButton", this);
    }

    @Override
    public void onAttachedToWindow() {
        if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
        } else {
            super.onAttachedToWindow();

            // Sizing and loading wait for window attachment, where the decor view's insets can be
            // read for the cutout; the flag stops a later attach from loading the page a second
            // time.
            if (!mHasInitLayer) {
                mHasInitLayer = true;
                initStyle();
                initLayer();
            }
        }
    }

    /**
     * Converts the pixel top safe margin into units of a 750-wide layout, rounding up. Example: a
     * 100 px margin on a 1080 px wide screen gives ceil(750 × 100 / 1080) = ceil(69.44) = 70.
     */
    public int getSafeMarginWith750Width(Context context) {
        if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            return ((Number) ipChange.ipc$dispatch("getSafeMarginWith750Width.(Landroid/content/Context;)I", new Object[]{this, context})).intValue();
        } else {
            int top = getSafeMarginTop(context);
            Resources res = context.getResources();
            DisplayMetrics outMetrics = res.getDisplayMetrics();
            int width = outMetrics.widthPixels;
            int margin = (int) Math.ceil(750.0 * top / width);
            return margin;
        }
    }

    /**
     * 顶部bar高度，无刘海屏，则为状态栏高度，有则为刘海屏高度
     */
    public int getSafeMarginTop(Context context) {
        if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            return ((Number) ipChange.ipc$dispatch("getSafeMarginTop.(Landroid/content/Context;)I", new Object[]{this, context})).intValue();
        }
        // Stays 0 below API 28, or when reading the cutout throws, for instance on a null inset or
        // cutout, which the catch absorbs.
        int topMargin = 0;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                topMargin = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Resources res = context.getResources();
        // Looks up the platform status bar height by resource name; a size of 0 or less falls back
        // to 102 px.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = res.getDimensionPixelSize(resourceId);
        statusBarHeight = statusBarHeight <= 0 ? 102 : statusBarHeight;
        //刘海屏，则选刘海屏高度，否则选状态栏高度
        int marginTop = topMargin > statusBarHeight ? topMargin : statusBarHeight;
        // Example: a 120 px cutout inset against an 84 px status bar gives 120; with no cutout the
        // inset is 0 and 84 is used.
        return marginTop;
    }

    private void initKeyBoardListener() {
        if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("initKeyBoardListener.()V", new Object[]{this});
        } else {
            // Registers keyboard show and hide callbacks for this activity; only the hide callback
            // acts here.
            SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void keyBoardShow(int height) {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        IpChange ipChange = $ipChange;
                        ipChange.ipc$dispatch("keyBoardShow.(I)V", new Object[]{this, height});
                    }
                }

                @Override
                public void keyBoardHide(int height) {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        IpChange ipChange = $ipChange;
                        ipChange.ipc$dispatch("keyBoardHide.(I)V", new Object[]{this, height});
                        return;
                    }
                    // The container is looked up in initStyle, which runs after this listener is
                    // set, so it can still be null.
                    if (mFlContainer == null) {
                        return;
                    }

                    // Drops focus from the container's content once the keyboard closes.
                    mFlContainer.clearFocus();
                }
            });
        }
    }

    private void initStyle() {
        if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("initStyle.()V", new Object[]{this});
            return;
        }
        Intent intent = getIntent();
        int top = intent.getIntExtra(INTENT_TOP, 0);
        int height = getIntent().getIntExtra(INTENT_HEIGHT, 0);
        double ratio = getIntent().getDoubleExtra(INTENT_RATIO, 0);
        // Only the exact string "false" hides the close button; any other value, or none, keeps
        // it.
        String showCloseIconParam = getIntent().getStringExtra("showCloseIcon");
        if (!TextUtils.isEmpty(showCloseIconParam)
                && "false".equals(showCloseIconParam)) {
            showCloseIcon = false;
        }
        // A top, height or ratio still at 0 after reading extras is retried from the intent data
        // URI's query; a missing or unparsable parameter leaves it at 0.
        if (top == 0 && intent.getData() != null) {
            try {
                top = Integer.parseInt(intent.getData().getQueryParameter(INTENT_TOP));
            } catch (Exception error) {
                // ignore
            }
        }
        if (height == 0 && intent.getData() != null) {
            try {
                height = Integer.parseInt(intent.getData().getQueryParameter(INTENT_HEIGHT));
            } catch (Exception error) {
                // ignore
            }
        }
        if (ratio == 0 && intent.getData() != null) {
            try {
                ratio = Double.parseDouble(intent.getData().getQueryParameter(INTENT_RATIO));
            } catch (Exception error) {
                // ignore
            }
        }

        mCloseBt = findViewById(R.id.float_layer_close);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCloseBt.getLayoutParams();
        // Offsets the close button by the cutout or status bar height so it sits below the status
        // area of the edge-to-edge window.
        lp.topMargin = getSafeMarginTop(FloatLayerActivity.this);
        mCloseBt.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
                    IpChange ipChange = $ipChange;
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    FloatLayerActivity.this.finish();
                }
            }
        });
        // 先展示，加载完后再根据...隐藏
        mCloseBt.setVisibility(View.VISIBLE);
        mFlRoorView = (FrameLayout) findViewById(R.id.fl_root);
        // Taps on the root that no child consumes also close the layer, the same as the close
        // button.
        mFlRoorView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
                    IpChange ipChange = $ipChange;
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    FloatLayerActivity.this.finish();
                }
            }
        });
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        // Sizing rules are tried in order and the first positive one wins. Height sets the
        // container height in px, top pads the root by that many dp, and ratio pads the root from
        // the screen height; with none of them the layer is full screen.
        if (height > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mFlContainer.setLayoutParams(params);
        } else if (top > 0) {
            mFlRoorView.setPadding(0, DensityUtil.dip2px(this, top), 0, 0);
        } else if (ratio > 0) {
            // Example: ratio 0.6 on a 2000 px tall screen gives (1 − 0.6) × 2000 = 800 px of top
            // padding.
            int paddingTop = (int) ((1 - ratio) * DataHandler.getScreenHeight(FloatLayerActivity.this));
            mFlRoorView.setPadding(0, paddingTop, 0, 0);
        } else {
            // Full screen keeps the root transparent, and initLayer later passes the safe top
            // margin to the page as __paddingTop.
            mFullScreen = true;
            // 先展示，加载完后再根据...隐藏
            mCloseBt.setVisibility(View.VISIBLE);
            mFlRoorView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The root fades in and the container slides in; setAnimation ties each animation to its
        // view for when it is next drawn.
        Animation albAnim = AnimationUtils.loadAnimation(this, R.anim.float_alpha_show);
        mFlRoorView.setAnimation(albAnim);
        Animation translateAnim = AnimationUtils.loadAnimation(this, R.anim.float_translate_in);
        mFlContainer.setAnimation(translateAnim);

    }

    private void initLayer() {
        if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("initLayer.()V", new Object[]{this});
            return;
        }
        Intent intent = getIntent();
        String url = intent.getStringExtra(INTENT_URL);
        // The url extra wins; when it is empty or absent, the url query parameter of the intent
        // data is used. Only a null result ends the activity here.
        if (TextUtils.isEmpty(url) && intent.getData() != null) {
            url = intent.getData().getQueryParameter(INTENT_URL);
        }
        if (url == null) {
            TLog.loge(TAG, "INTENT_URL == null");
            // Calls super.finish directly, so the overridden finish's background change and exit
            // animation do not run.
            super.finish();
            return;
        }

        // In full screen mode the page draws under the status bar, so the URL carries the safe top
        // margin, in 750-width units, as __paddingTop.
        if (mFullScreen) {
            // 增加沉浸式支持
            url = UriUtils2.replaceQueryParameter(Uri.parse(url), "__paddingTop", String.valueOf(getSafeMarginWith750Width(FloatLayerActivity.this)));
        }
        Uri uri = Uri.parse(url);
        String showCloseIconParam = getIntent().getStringExtra("showCloseIcon");
        if (!TextUtils.isEmpty(showCloseIconParam)
                && "false".equals(showCloseIconParam)) {
            showCloseIcon = false;
        }
        // initStyle forced the close button visible; from here it follows showCloseIcon.
        mCloseBt.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);
        // A URL with a registered route becomes a fragment in the container; if creating it
        // returns null, no page is loaded.
        if (FragmentRouter.getRouteClass(uri) != null) {
            ISupportFragment fragmentByRouter = FragmentRouter.createFragment(this, uri.toString());
            if (fragmentByRouter != null) {
                loadRootFragment(R.id.fl_container, fragmentByRouter);
            }
            return;
        }
        // Only the album management path with wh_weex set to true (any case) opens as a Weex page
        // fragment; HeronRenderChecker decides whether it gets a Heron render container.
        if (uri.getPath().contains("app/mtb/ihome-app/pages/album_management")
                && "true".equalsIgnoreCase(uri.getQueryParameter("wh_weex"))) {
            WeexPageFragment fragment = (WeexPageFragment) WeexPageFragment.newInstance(this, WeexPageFragment.class, url, url);
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction()
                    .add(R.id.fl_container, fragment)
                    .commit();
            if (HeronRenderChecker.isHeronSupported(url)) {
                fragment.setRenderContainer(new WXHeronRenderContainer(FloatLayerActivity.this), true);
            }
            fragment.setDynamicUrlEnable(true);
            return;
        }

        // Every other URL loads in a VesselView that fills the container.
        mVesselView = new VesselView(this);
        mVesselView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mVesselView.loadUrl(url);
        // A listener with a mask view is attached only when the vessel has no child tagged
        // WebMaskView; that listener shows and removes the mask as loading starts, finishes or
        // fails.
        if (mVesselView.findViewWithTag("WebMaskView") == null) {
            IHomeWebMaskView webMaskView = new IHomeWebMaskView(mVesselView, url);
            mVesselView.setOnLoadListener(new IHomeWebLoadListener(null, webMaskView, url));
        }
        // Index 0 puts the vessel beneath any views already in the container.
        mFlContainer.addView(mVesselView, 0);
    }

    @Override
    public void onDestroy() {
        if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            // Only a VesselBaseView child is released; a failure while releasing is swallowed so
            // the unregistering below still runs.
            if (mVesselView != null && mVesselView.getChildProxyView() instanceof VesselBaseView) {
                VesselBaseView vesselBaseView = (VesselBaseView) mVesselView.getChildProxyView();
                try {
                    vesselBaseView.releaseMemory();
                } catch (Exception e) {
                    // ignore
                }
            }
            // Undoes the two onCreate registrations so StateHub stops calling into this destroyed
            // activity.
            StateHub.getInstance().unregisterListener(NAME_SPACE, "closeFloatLayer", this);
            StateHub.getInstance().unregisterListener(NAME_SPACE, "hideFloatLayerCloseButton", this);
        }
    }

    @Override
    public void finish() {
        if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
        } else {
            // mFlRoorView is still null if finish runs before initStyle; otherwise its background
            // is cleared before closing.
            if (mFlRoorView != null) {
                mFlRoorView.setBackgroundColor(Color.TRANSPARENT);
            }
            super.finish();
            // Called after super.finish to replace the exit transition: no animation for the
            // screen underneath, and float_translate_out for this one.
            overridePendingTransition(0, R.anim.float_translate_out);
        }
    }

    @Override
    public void onStateUpdate(String key, Object updateValue) {
        if (FloatLayerActivity.this instanceof FloatLayerActivity && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, updateValue});
            return;
        }
        // closeFloatLayer hands its value, cast to String, back as the data extra with RESULT_OK
        // before closing.
        if ("closeFloatLayer".equals(key)) {
            String data = (String) updateValue;
            Intent intent = new Intent();
            intent.putExtra(INTENT_DATA, data);
            setResult(RESULT_OK, intent);
            finish();
        } else if ("hideFloatLayerCloseButton".equals(key)) {
            // The value must be a JSON object string. A hide of true or "true" hides the close
            // button, and false or "false" shows it. Any other hide value, or text that does not
            // parse, throws JSONException, which is printed and leaves the button as it was.
            // Without a hide key nothing changes.
            String data = (String) updateValue;
            try {
                JSONObject dataObject = new JSONObject(data);
                if (dataObject.has("hide")) {
                    if (dataObject.getBoolean("hide") || "true".equals(dataObject.getString("hide"))) {
                        mCloseBt.setVisibility(View.GONE);
                    } else {
                        mCloseBt.setVisibility(View.VISIBLE);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
