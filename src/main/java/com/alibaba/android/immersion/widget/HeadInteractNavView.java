/*
 * Shows a top navigation bar where a tap anywhere on the bar finishes the current top activity. A
 * share button starts hidden and becomes visible only after initShareEvent receives a non-empty
 * url. A tap on the share button then passes the title, url and scene, as a JSON object, to
 * ShareFacade2 together with the top activity. In both click paths the activity is looked up at
 * tap time, and a missing activity is logged and the tap is ignored.
 */
package com.alibaba.android.immersion.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import app.media.LogUtil2;
import app.media.ShareFacade2;

public class HeadInteractNavView extends FrameLayout {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private View mShare;

    private static final String TAG = "HeadInteractNavView";

    public HeadInteractNavView(@NonNull Context context) {
        this(context, null);
    }

    public HeadInteractNavView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and mShare is found before
     * initShareEvent can be called.
     */
    public HeadInteractNavView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V",new Object[]{this,context});
        }else {

            LayoutInflater.from(context).inflate(R.layout.view_top_nav, this);
            mShare = findViewById(R.id.iv_share);
            // Hidden until initShareEvent receives a usable url.
            mShare.setVisibility(View.GONE);
            // The listener covers the whole bar; once mShare has its own listener, Android
            // delivers taps on it to that listener instead of this one.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = IHomeAppEnv.getInstance().getTopActivity();
                    if (activity == null) {
                        LogUtil2.logError(TAG, "exit fail , currentActivity is null");
                        return;
                    }
                    activity.finish();
                }
            });
        }
    }

    /**
     * A null or empty url returns early, leaving the share button as it was along with any earlier
     * listener; each valid call replaces the listener with the new title, url and scene, which may
     * be null.
     */
    public void initShareEvent(final String title, final String url, final String scene) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initShareEvent.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,title, url, scene});
        }else {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            mShare.setVisibility(View.VISIBLE);

            mShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = IHomeAppEnv.getInstance().getTopActivity();
                    if (activity == null) {
                        LogUtil2.logError(TAG, "share fail , currentActivity is null");
                        return;
                    }

                    // The JSON keys title, url and scene are what ShareFacade2 receives along with
                    // the activity.
                    JSONObject shareParam = new JSONObject();
                    shareParam.put("title", title);
                    shareParam.put("url", url);
                    shareParam.put("scene", scene);
                    ShareFacade2.getInstance().share(activity, shareParam);
                }
            });
        }
    }
}
