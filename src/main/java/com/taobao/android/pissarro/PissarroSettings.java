/*
 * Holds process-wide picker settings in a lazily created singleton: the current Config plus
 * cropper and filter flags, read and written through instance methods. Static accessors fetch
 * shared collaborators from ServiceLocator or Environment, and two of them fall back to a default
 * implementation when nothing is registered. A default Config is built on first read if none was
 * set, and setting a mode 1 config turns the cropper flag on. Each guarded method forwards to
 * $ipChange when a hot patch has set it.
 */
package com.taobao.android.pissarro;

import com.android.alibaba.ip.runtime.IpChange;
import app.core.FileResolver;
import app.core.ImageLoader2;
import app.core.ImageTag2;
import app.core.ImageTagHolder;
import app.core.PhenixImageLoader;
import app.media.ImageLoader3;
import app.media.ReportFileProvider;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Environment;
import com.taobao.android.pissarro.external.ServiceLocator;
import com.taobao.android.pissarro.util.ImagePickerUtils;

/**
 * 相册的参数配置
 *
 */
public class PissarroSettings {

    public static volatile transient IpChange $ipChange;

    public static final String TAG = PissarroSettings.class.getSimpleName();
    /**
     * Null until setConfig or the first getConfig; passing null to setConfig makes the next
     * getConfig build a default again.
     */
    private Config config;

    /**
     * Starts off and is set explicitly or by a mode 1 config; isCropperActive reports it only when
     * isQOrAbove is false.
     */
    private boolean cropper = false;
    private boolean filter = false;

    private PissarroSettings() {

    }

    /**
     * The instance is created when this holder class is first initialized, on first access. JVM
     * class initialization makes that creation happen once, even under concurrent calls.
     */
    public static class SingletonHolder {
        public static volatile transient IpChange $ipChange;

        public static PissarroSettings instance = new PissarroSettings();
    }

    public static PissarroSettings getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PissarroSettings) ipChange.ipc$dispatch("a.()Lcom/taobao/android/pissarro/a;", new Object[0]);
        }
        return SingletonHolder.instance;
    }

    public static ImageLoader2 getDelegate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageLoader2) ipChange.ipc$dispatch("b.()Ltb/brj;", new Object[0]);
        }
        // With nothing registered in the locator, a new PhenixImageLoader is made on each call.
        // Callers therefore never get null here, but may get a different instance each time.
        ImageLoader2 delegate = ServiceLocator.getInstance().getImageLoader();
        if (delegate == null) {
            delegate = new PhenixImageLoader();
        }
        return delegate;
    }

    public static FileResolver getProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FileResolver) ipChange.ipc$dispatch("c.()Ltb/brh;", new Object[0]);
        }
        // No fallback: whatever the locator holds is returned, including null.
        return ServiceLocator.getInstance().getFileResolver();
    }

    /** The image loader the host handed the picker's environment (the host's service registers it). */
    public static ImageLoader3 getImageLoader() {
        return Environment.getInstance().getImageLoader();
    }

    /** The sticker files' source the host handed the picker's environment. */
    public static ReportFileProvider getFileProvider() {
        return Environment.getInstance().getStickerDownloader();
    }

    /** The usage tracker the host handed the picker's environment (the picker's statistic); null when none. */
    public app.media.Tracker getStatistic() {
        return Environment.getInstance().getUsageTracker();
    }

    public Config getConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Config) ipChange.ipc$dispatch("d.()Lcom/taobao/android/pissarro/external/Config;", new Object[]{this});
        }
        // Builds and keeps a default config on first use when none was set.
        if (config == null) {
            config = new Config.Builder().build();
        }
        return config;
    }

    public PissarroSettings setConfig(Config builder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PissarroSettings) ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/external/Config;)Lcom/taobao/android/pissarro/a;", new Object[]{this, builder});
        }
        config = builder;
        // Mode 1 forces the cropper on. Other modes leave the flag as it was, so a later non-crop
        // config does not turn it off.
        if (builder != null && builder.getMode() == 1) {
            cropper = true;
        }
        return this;
    }

    public boolean isCropperActive() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        // Returns false whenever ImagePickerUtils.isQOrAbove() is true, whatever the flag holds.
        return cropper && !ImagePickerUtils.isQOrAbove();
    }
    public void setCropper(boolean cropper) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(cropper)});
        } else {
            this.cropper = cropper;
        }
    }

    public void setFilter(boolean filter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(filter)});
        } else {
            this.filter = filter;
        }
    }

    public boolean isFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        return filter;
    }

    public ImageTag2 getEditor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageTag2) ipChange.ipc$dispatch("g.()Ltb/brp;", new Object[]{this});
        }
        // Same fallback as getDelegate: with nothing registered, each call makes a new
        // ImageTagHolder.
        ImageTag2 imageTag = ServiceLocator.getInstance().getImageTag();
        if (imageTag == null) {
            imageTag = new ImageTagHolder();
        }
        return imageTag;
    }

}
