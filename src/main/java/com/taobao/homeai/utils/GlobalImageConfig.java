/*
 * Holds two image display switches, fade-in and a random translucent placeholder background. Both
 * are read from the Orange namespace ihome_global_config and kept current by a listener. The
 * constructor of the lazily created singleton loads the values and registers that listener.
 * applyImageStyle then applies whatever the switches hold at the moment it is called.
 */
package com.taobao.homeai.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.Map;
import java.util.Random;

/**
 * Description：全局配置图片的淡入效果及占位图，根据orange配置确定是否开启；
 */

public class GlobalImageConfig {
    public static transient volatile IpChange $ipChange;

    private static String namespace = "ihome_global_config";
    private static String placeholderKey = "image_placeholder";
    private static String fadeInKey = "image_fadein";

    private static GlobalImageConfig instance = null;

    /**
     * Defaults used until the matching config key is present: no placeholder, fade-in on.
     */
    private boolean placeholderEnabled = false;
    private boolean fadeInEnabled = true;

    private GlobalImageConfig() {
        loadOrangeConfig();
    }

    public static GlobalImageConfig getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GlobalImageConfig) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/utils/k;", new Object[0]);
        }
        if (instance == null) {
            instance = new GlobalImageConfig();
        }
        return instance;
    }

    public void applyImageStyle(TUrlImageView view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/uikit/extend/feature/view/TUrlImageView;)V", new Object[]{this, view});
            return;
        }
        // Fade-in is set on every call. The background is written only while the placeholder is
        // on, so turning it off later leaves existing view backgrounds as they are.
        view.setFadeIn(fadeInEnabled);
        if (placeholderEnabled) {
            view.setBackgroundColor(randomTranslucentColor());
        }
    }

    private void loadOrangeConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        Map<String, String> map = OrangeConfig.getInstance().getConfigs(namespace);
        if (map != null) {
            // A key overrides its default only when present, and any value other than exactly
            // "true" turns the switch off.
            if (map.get(placeholderKey) != null) {
                placeholderEnabled = TextUtils.equals(map.get(placeholderKey), "true");
            }
            if (map.get(fadeInKey) != null) {
                fadeInEnabled = TextUtils.equals(map.get(fadeInKey), "true");
            }
        }
        OrangeConfig.getInstance().registerListener(new String[]{namespace}, new com.taobao.orange.d() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onConfigUpdate(String namespace, Map<String, String> map) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, namespace, map});
                    return;
                }
                // The listener ignores the map it is given and rereads the whole namespace from
                // OrangeConfig, applying the same present-key and "true" rules as the initial
                // load.
                if (getNamespace().equals(namespace)) {
                    Map<String, String> map2 = OrangeConfig.getInstance().getConfigs(GlobalImageConfig.getNamespace());
                    if (map2.get(getPlaceholderKey()) != null) {
                        setPlaceholderEnabled(GlobalImageConfig.this, TextUtils.equals(map2.get(getPlaceholderKey()), "true"));
                    }
                    if (map2.get(getFadeInKey()) != null) {
                        setFadeInEnabled(GlobalImageConfig.this, TextUtils.equals(map2.get(getFadeInKey()), "true"));
                    }
                }
            }
        }, false);
    }

    private int randomTranslucentColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }
        // Each channel is a random 0–255 value in hex, zero-padded to two digits, behind a fixed
        // alpha of 128 written as "80". For example, draws of 5, 160 and 255 give "#8005A0FF", a
        // roughly half-transparent color that changes on every call.
        Random random = new Random();
        String hexR = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String hexG = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String hexB = Integer.toHexString(random.nextInt(256)).toUpperCase();

        hexR = hexR.length() == 1 ? "0" + hexR : hexR;
        hexG = hexG.length() == 1 ? "0" + hexG : hexG;
        hexB = hexB.length() == 1 ? "0" + hexB : hexB;

        String hexA = Integer.toHexString(128).toUpperCase();
        String color = "#" + hexA + hexR + hexG + hexB;
        return Color.parseColor(color);
    }

    /**
     * Static setter used by the anonymous listener to write the instance field; returns the value
     * it stored.
     */
    public static boolean setPlaceholderEnabled(GlobalImageConfig globalImageConfig, boolean newGlobalPlaceholderEnabled) {
        globalImageConfig.placeholderEnabled=newGlobalPlaceholderEnabled;
        return newGlobalPlaceholderEnabled;
    }

    public static String getNamespace() {
        return GlobalImageConfig.namespace;
    }

    public static boolean setFadeInEnabled(GlobalImageConfig globalImageConfig, boolean newGlobalFadeInEnabled) {
        globalImageConfig.fadeInEnabled=newGlobalFadeInEnabled;
        return newGlobalFadeInEnabled;
    }

    public static String getPlaceholderKey() {
        return GlobalImageConfig.placeholderKey;
    }

    public static String getFadeInKey() {
        return GlobalImageConfig.fadeInKey;
    }
}
