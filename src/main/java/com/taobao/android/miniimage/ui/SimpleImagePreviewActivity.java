/*
 * Shows a full-screen, translucent, swipeable preview of several images whose URLs arrive as JSON
 * in the launching Intent's data URI. onCreate applies the translucent theme and full-screen
 * flags, then parseIntent reads the query parameter named imgData, takes imgIndex as the starting
 * page and wraps each entry of imgPath as a PIC item; if nothing usable was parsed, the activity
 * shows a toast and finishes. initView hands that array and index to the pager container and
 * installs a listener that fades the black background as the user drags. currentIndex is static,
 * so every instance shares it, and onDestroy resets it to 0. Most methods first forward to
 * $ipChange when it is set and then return without running their own body.
 */
package com.taobao.android.miniimage.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.Set;

/**
 * 多图预览Activity
 *
 */

public class SimpleImagePreviewActivity extends AppCompatActivity {

    /**
     * Name of the URI query parameter that holds the JSON payload; parseIntent matches it ignoring
     * case.
     */
    public static final String IMG_LIST_DATA = "imgData";
    /**
     * Key inside the payload for the page to open first; it is read with getIntValue, so a missing
     * key yields 0.
     */
    public static final String IMG_INDEX = "imgIndex";
    /**
     * Key inside the payload for the array of image URL strings.
     */
    public static final String IMG_PATH = "imgPath";

    /**
     * Pager items built by parseIntent; null until a payload parses, and cleared and set back to
     * null in onDestroy.
     */
    private JSONArray imageData;
    private BasicPreviewPagerViewContainer pagerContainer;
    /**
     * Full-screen view behind the pager whose black alpha follows the drag; the listener reaches
     * it through getBackgroundView.
     */
    private View backgroundView;
    /**
     * Static, so a value set by one instance is seen by the next one until onDestroy resets it.
     */
    private  static int currentIndex = 0;
    /**
     * When non-null, the methods below pass their call and arguments to it and skip their own
     * bodies.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Static accessor that the anonymous TranslationListener uses to reach this activity's
     * backgroundView.
     */
    public static View getBackgroundView(SimpleImagePreviewActivity simpleImagePreviewActivity) {
        return simpleImagePreviewActivity.backgroundView;
    }

    /**
     * for preview photo ,you must use Theme which set background as translucent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
            return;
        }

        // The theme is set before super.onCreate and setContentView so that the translucent window
        // style applies to this window.
        setTheme(com.taobao.homeai.R.style.Theme_Windmill_Translucent);
        super.onCreate(savedInstanceState);
        setContentView(com.taobao.homeai.R.layout.windmill_basic_pager_layout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Parsing runs before initView; on failure the activity finishes without building views,
        // so initView never gets an empty list.
        if (!parseIntent(getIntent())) {
            Toast.makeText(this, "数据读取失败，请重试！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        initView();
        // Passing 0 for both animations removes the opening transition; finish does the same when
        // closing.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("onResume.()V",new Object[]{this});
            return;
        }

        super.onResume();

    }

    @Override
    public void onPause() {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("onPause.()V",new Object[]{this});
            return;
        }

        super.onPause();
    }
    /**
     * 解析intent 并解析出data和currentIndex
     */
    private boolean parseIntent(Intent intent) {
        if(this.$ipChange!=null){
            return (Boolean)this.$ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Z",new Object[]{this,intent});
        }

        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // Every query parameter name is scanned, and each one equal to imgData (ignoring
                // case) is parsed in turn, so a later match that has an imgPath array replaces
                // imageData.
                Set<String> paraNameSet = uri.getQueryParameterNames();
                if (!paraNameSet.isEmpty()) {
                    for (String paramName : paraNameSet) {
                        if (!TextUtils.isEmpty(paramName)) {
                            if (paramName.equalsIgnoreCase(IMG_LIST_DATA)) {
                                String dataJson = uri.getQueryParameter(paramName);
                                try {
                                    if (!TextUtils.isEmpty(dataJson)) {
                                        // Example:
                                        // imgData={"imgIndex":1,"imgPath":["a.jpg","b.jpg"]} gives
                                        // currentIndex 1 and two items, the first being
                                        // {"type":"PIC","pic":{"picUrl":"a.jpg"}}.
                                        JSONObject jsonObj = JSON.parseObject(dataJson);
                                        if (null != jsonObj) {
                                            // currentIndex is set before imgPath is checked, so it
                                            // changes even when the payload has no image array.
                                            currentIndex = jsonObj.getIntValue(IMG_INDEX);
                                            JSONArray obj = jsonObj
                                                    .getJSONArray(IMG_PATH);
                                            if (null != obj) {
                                                // A fresh array is built for each matching
                                                // parameter; adding at index i appends in order,
                                                // because the array grows by one item per loop.
                                                imageData = new JSONArray();
                                                for (int i = 0; i < obj.size(); i++) {
                                                    JSONObject dataObj = new JSONObject();
                                                    String url = obj.getString(i);
                                                    dataObj.put("type", "PIC");
                                                    JSONObject picObj = new JSONObject();
                                                    picObj.put("picUrl", url);
                                                    dataObj.put("pic", picObj);
                                                    imageData.add(i, dataObj);
                                                }

                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    // Any parse failure throws away partial results, so the
                                    // success check below fails and the failure toast is shown.
                                    imageData = null;
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            }

            // Success needs at least one image; an intent with no data URI, no imgData parameter
            // or an empty imgPath array returns false.
            return imageData != null && imageData.size() > 0;
        }

        // Only a null intent reaches this line.
        return false;
    }

    /**
     * 初始化相关控件
     */
    private void initView() {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("a.()V",new Object[]{this});
            return;
        }

        // The layout must contain both ids, and the cast assumes layout_container is a
        // BasicPreviewPagerViewContainer.
        pagerContainer = (BasicPreviewPagerViewContainer) findViewById(com.taobao.homeai.R.id.layout_container);
        backgroundView = findViewById(com.taobao.homeai.R.id.rate_image_bg);
        pagerContainer.setDefaultHeaderView();

        if (imageData != null) {
            pagerContainer.setData(currentIndex, imageData);
        }
        // The listener maps drag progress to background opacity, so the translucent window shows
        // through as the image is pulled away.
        pagerContainer.setTranslationListener(new PageViewItemLayout.TranslationListener() {
            private transient volatile IpChange $ipChange;


            @Override
            public void onSlideProgress(float ratio, float scalingRatio) {
                if(this.$ipChange!=null){
                    this.$ipChange.ipc$dispatch("a.(FF)V",new Object[]{this,ratio,scalingRatio});
                    return;
                }

                View bgView = getBackgroundView(SimpleImagePreviewActivity.this);
                // ratio is turned into an alpha byte: 0.5 gives (int) 127.5 = 127, a
                // half-transparent black, and 1 gives opaque black.
                bgView.setBackgroundColor(Color.argb((int) (255 * ratio), 0, 0, 0));
            }

            @Override
            public void onSlideFinish() {
                if(this.$ipChange!=null){
                    this.$ipChange.ipc$dispatch("a.()V",new Object[]{this});
                    return;
                }

                View bgView = getBackgroundView(SimpleImagePreviewActivity.this);
                // When the slide ends, the background goes back to fully opaque black.
                bgView.setBackgroundColor(Color.argb(255, 0, 0, 0));
            }
        });
    }

    @Override
    public void onDestroy() {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("onDestroy.()V",new Object[]{this});
            return;
        }

        super.onDestroy();
        // Releases the parsed items and the pager's views; currentIndex is reset because it is
        // static and would otherwise carry over to the next launch.
        if (null != imageData) {
            imageData.clear();
            imageData = null;
        }
        if (pagerContainer != null) {
            pagerContainer.removeAllViews();
            pagerContainer.destroy();
        }
        currentIndex = 0;

    }

    @Override
    public void finish() {
        if(this.$ipChange!=null){
            this.$ipChange.ipc$dispatch("finish.()V",new Object[]{this});
            return;
        }

        // overridePendingTransition has to come after super.finish to affect the closing
        // transition.
        super.finish();
        overridePendingTransition(0, 0);        // 将切换动画修改为无
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(this.$ipChange!=null){
            return (Boolean)this.$ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z",new Object[]{this,keyCode,event});
        }

        // Back is handled here so it goes through this class's finish and its suppressed exit
        // animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps a method key, by its hash code, to the matching superclass call through the super$
     * helpers below; an unknown key throws InstantReloadException.
     */
    public static Object ipc$super(SimpleImagePreviewActivity activity, String methodKey, Object... args)
            throws InstantReloadException {
        switch (methodKey.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -884160602:
                return Boolean.valueOf(activity.super$onKeyDown(((Number) args[0]).intValue(), (KeyEvent) args[1]));
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            case 1150324634:
                activity.super$finish();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/android/miniimage/ui/SimpleImagePreviewActivity"));
        }
    }

    /**
     * Each super$ helper calls the superclass version directly, skipping this class's override and
     * its $ipChange check.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$finish() {
        super.finish();
    }
}
