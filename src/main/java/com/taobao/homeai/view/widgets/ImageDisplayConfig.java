/*
 * Process-wide switches for how TUrlImageView images show: whether a random half-transparent
 * placeholder color is drawn, and whether loads fade in. The lazy singleton reads both flags from
 * one OrangeConfig group when it is built, and registers a listener that rewrites them when that
 * group is pushed again. applyTo then applies the current flags to a single view, turning fade-in
 * off for views no wider than a fifth of the screen.
 */
package com.taobao.homeai.view.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.extend.utils.DisplayUtil;

import java.util.Map;
import java.util.Random;

public class ImageDisplayConfig {
    public static transient volatile IpChange $ipChange;
    /**
     * configGroup 配置组
     * placeholderKey 占位key
     * fadeInKey 网络图片加载时渐显动画key
     * instance 单例对象
     */
    private static String configGroup = "ihome_global_config";
    private static String placeholderKey = "image_placeholder";
    private static String fadeInKey = "image_fadein";
    private static ImageDisplayConfig instance = null;
    /**
     * placeholderEnabled 是否启动占位
     * fadeIn 是否启动渐显
     */
    private boolean placeholderEnabled = false;
    /**
     * Fade-in defaults on and placeholders default off; these defaults hold when the group or its
     * key is absent.
     */
    private boolean fadeIn = true;


    /**
     * Zero means not read yet; the first applyTo fills it from that view's Context, and later
     * calls reuse it.
     */
    private int screenWidth = 0;


    /**
     * Returns the value it stores. It is static and takes the instance, which lets the anonymous
     * listener write into the outer object.
     */
    public static boolean setPlaceholderEnabled(ImageDisplayConfig config, boolean enabled) {
        config.placeholderEnabled = enabled;
        return enabled;
    }

    public static String getConfigGroup() {
        return configGroup;
    }

    public static boolean setFadeIn(ImageDisplayConfig config, boolean fadeIn) {
        config.fadeIn = fadeIn;
        return fadeIn;
    }

    public static String getPlaceholderKey() {
        return placeholderKey;
    }

    public static String getFadeInKey() {
        return fadeInKey;
    }

    /**
     * Builds an "#AARRGGBB" string and parses it. The alpha part is Integer.toHexString(128) =
     * "80", about half opaque, and each color channel is random in 0..255.
     */
    private int randomPlaceholderColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }
        Random rnd = new Random();
        String redHex = Integer.toHexString(rnd.nextInt(256)).toUpperCase();
        String greenHex = Integer.toHexString(rnd.nextInt(256)).toUpperCase();
        String blueHex = Integer.toHexString(rnd.nextInt(256)).toUpperCase();
        // Pads one-digit hex values, e.g. 10 → "A" → "0A". Without padding the string could be
        // shorter than eight digits, and Color.parseColor throws IllegalArgumentException on such
        // input.
        if (redHex.length() == 1) {
            redHex = "0" + redHex;
        }
        if (greenHex.length() == 1) {
            greenHex = "0" + greenHex;
        }
        if (blueHex.length() == 1) {
            blueHex = "0" + blueHex;
        }
        int placeholderColor = Color.parseColor("#" + Integer.toHexString(128).toUpperCase() + redHex + greenHex + blueHex);
        return placeholderColor;
    }

    /**
     * Reads the config and registers the listener as soon as the object is built, so the first
     * getInstance call does both.
     */
    private ImageDisplayConfig() {
        loadConfig();
    }

    public static ImageDisplayConfig getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageDisplayConfig) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/view/widgets/a;", new Object[0]);
        }
        // Created on the first call and reused afterward, so later calls skip loadConfig.
        if (instance == null) {
            instance = new ImageDisplayConfig();
        }
        return instance;
    }

    public void applyTo(TUrlImageView imageView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/uikit/extend/feature/view/TUrlImageView;)V", new Object[]{this, imageView});
            return;
        }
        try {
            if (screenWidth == 0) {
                screenWidth = DisplayUtil.getScreenWidth(imageView.getContext());
            }
            // Fade-in is used only for views wider than 20% of the screen. On a 1080-px screen the
            // threshold is 216 px, so a 200-px thumbnail gets none, and neither does a view not
            // laid out yet, whose width is 0.
            if (((float) imageView.getWidth()) > 0.2f * ((float) screenWidth)) {
                imageView.setFadeIn(fadeIn);
            } else {
                imageView.setFadeIn(false);
            }
            // Each call picks a fresh random color, so one view can get a different placeholder on
            // each call.
            if (placeholderEnabled) {
                imageView.setPlaceHoldForeground(new ColorDrawable(randomPlaceholderColor()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // A null map keeps the field defaults.
        Map<String, String> orangeConfigs = OrangeConfig.getInstance().getConfigs(getConfigGroup());
        if (orangeConfigs != null) {
            // Only keys that are present change a flag. Any value other than exactly "true", with
            // case counted, turns the flag off.
            if (orangeConfigs.get(getPlaceholderKey()) != null) {
                placeholderEnabled = TextUtils.equals(orangeConfigs.get(getPlaceholderKey()), "true");
            }
            if (orangeConfigs.get(getFadeInKey()) != null) {
                fadeIn = TextUtils.equals(orangeConfigs.get(getFadeInKey()), "true");
            }
        }
        // Keeps the flags in step with later pushes; the callback writes into this instance
        // through the static setters.
        OrangeConfig.getInstance().registerListener(new String[]{getConfigGroup()}, new d() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onConfigUpdate(String configGroup, Map<String, String> orangeConfigs) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, configGroup, orangeConfigs});
                } else if (ImageDisplayConfig.getConfigGroup().equals(configGroup)) {
                    Map<String, String> orangeConfigs2 = OrangeConfig.getInstance().getConfigs(ImageDisplayConfig.getConfigGroup());
                    if (orangeConfigs2.get(ImageDisplayConfig.getPlaceholderKey()) != null) {
                        ImageDisplayConfig.setPlaceholderEnabled(ImageDisplayConfig.this, TextUtils.equals(orangeConfigs2.get(ImageDisplayConfig.getPlaceholderKey()), "true"));
                    }
                    if (orangeConfigs2.get(ImageDisplayConfig.getFadeInKey()) != null) {
                        ImageDisplayConfig.setFadeIn(ImageDisplayConfig.this, TextUtils.equals(orangeConfigs2.get(ImageDisplayConfig.getFadeInKey()), "true"));
                    }
                }
            }
        }, false);
    }
}
