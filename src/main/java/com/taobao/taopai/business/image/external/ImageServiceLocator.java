/*
 * Process-wide holder for two services, a ClickTracker2 and a StickerSource, reached through
 * getInstance. Callers may install their own implementations with the chaining setters; otherwise
 * each getter creates a default on first use, a TbsClickTracker or a StickerDownloader, and keeps
 * returning that same object. Setting a provider to null makes the next get build a fresh default.
 */
package com.taobao.taopai.business.image.external;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ClickTracker2;
import app.media.StickerDownloader;
import app.media.StickerSource;
import app.media.TbsClickTracker;

public class ImageServiceLocator {

    public static transient volatile IpChange $ipChange;

    /**
     * Null until set, or until the first read through getDataProvider.
     */
    private ClickTracker2 dataProvider;

    private StickerSource cacheProvider;

    private ImageServiceLocator() {
    }

    /**
     * Returns SingletonHolder.INSTANCE; the locator is built when the holder class is first
     * initialized, not when ImageServiceLocator itself loads.
     */
    public static ImageServiceLocator getInstance() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange?(ImageServiceLocator)change.ipc$dispatch("a.()Lcom/taobao/taopai/business/image/external/b;", new Object[0]):ImageServiceLocator.SingletonHolder.INSTANCE;
    }

    /**
     * Returns this so calls can be chained, for example
     * getInstance().setDataProvider(a).setCacheProvider(b).
     */
    public ImageServiceLocator setDataProvider(ClickTracker2 dataProvider) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (ImageServiceLocator)change.ipc$dispatch("a.(Ltb/fhk;)Lcom/taobao/taopai/business/image/external/b;", new Object[]{this, dataProvider});
        } else {
            this.dataProvider = dataProvider;
            return this;
        }
    }

    public ClickTracker2 getDataProvider() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (ClickTracker2)change.ipc$dispatch("b.()Ltb/fhk;", new Object[]{this});
        } else {
            if(this.dataProvider == null) {
                this.dataProvider = new TbsClickTracker();
            }

            return this.dataProvider;
        }
    }

    public StickerSource getCacheProvider() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (StickerSource)change.ipc$dispatch("c.()Ltb/fhf;", new Object[]{this});
        } else {
            if(this.cacheProvider == null) {
                this.cacheProvider = new StickerDownloader();
            }

            return this.cacheProvider;
        }
    }

    public ImageServiceLocator setCacheProvider(StickerSource cacheProvider) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (ImageServiceLocator)change.ipc$dispatch("a.(Ltb/fhf;)Lcom/taobao/taopai/business/image/external/b;", new Object[]{this, cacheProvider});
        } else {
            this.cacheProvider = cacheProvider;
            return this;
        }
    }

    public static class SingletonHolder {

        public static transient volatile IpChange $ipChange;
        /**
         * Created during the holder's class initialization, which the JVM performs once; the
         * private constructor leaves both providers null.
         */
        public static ImageServiceLocator INSTANCE = new ImageServiceLocator();

        public SingletonHolder() {
        }

    }
}
