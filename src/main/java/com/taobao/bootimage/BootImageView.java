package com.taobao.bootimage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.android.nav.Nav;
import com.taobao.bootimage.data.BootImageData;
import com.taobao.bootimage.data.BootImageInfo;
import com.taobao.tao.log.TLog;

import tb.BootImageUtils;

/**
 * The boot image over a screen: the first current boot image of the scene (cold or hot start) that
 * its fatigue allows fills the screen for its wait time; a tap opens its target and closes it.
 */
public class BootImageView {
    /** How long an image that gives no wait time stays. */
    private static final long DEFAULT_SHOW_MS = 3000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout layer;

    public BootImageView(Activity activity) {
        this.activity = activity;
    }

    public void show(boolean coldStart) {
        final BootImageInfo info = pick(coldStart);
        if (info == null) {
            TLog.logd("bootimage.default", "no boot image to show");
            return;
        }
        BootImageDataMgr.getInstance().recordFatigue(info.itemId, true, BootImageUtils.currentTimeMs());
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.taobao.phenix.intf.b.g().a(info.imgUrl).into(image);
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0xFFFFFFFF);
        layer.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.targetUrl)) {
                    Nav.from(activity).toUri(info.targetUrl);
                }
                hide();
            }
        });
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, info.waitTime > 0 ? info.waitTime * 1000 : DEFAULT_SHOW_MS);
    }

    private BootImageInfo pick(boolean coldStart) {
        BootImageData data = BootImageDataMgr.getInstance().getCurrentBootImageData();
        if (data == null || data.result == null) {
            return null;
        }
        long now = BootImageUtils.currentTimeMs();
        for (BootImageInfo info : data.result) {
            if (info == null || TextUtils.isEmpty(info.imgUrl) || (coldStart ? !info.coldStart : !info.hotStart)) {
                continue;
            }
            if (now < info.gmtStartMs || (info.gmtEndMs > 0 && now > info.gmtEndMs)) {
                continue;
            }
            if (BootImageDataMgr.getInstance().isFatigueAllowed(info)) {
                return info;
            }
        }
        return null;
    }

    public boolean isShowing() {
        return layer != null && layer.getParent() != null;
    }

    public void hide() {
        handler.removeCallbacksAndMessages(null);
        if (isShowing()) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }
}
