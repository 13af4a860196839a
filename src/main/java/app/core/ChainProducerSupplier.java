/*
 * Builds one image-loading producer chain from a ChainBuilders instance and keeps it for reuse.
 * build() first creates the schedule configuration, then chains a typed ImageData start, a stage
 * around the built disk cache and a stage around the built HTTP loader, passing scheduler values
 * from that configuration to the last two. getProducer() and getScheduleConfig() return null until
 * build() has run, and calls to build() after the first do nothing.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ChainProducerSupplier {
    /**
     * When this static hook is non-null, each method forwards its call and arguments to it through
     * ipc$dispatch instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private final ChainBuilders chainBuilders;
    private ChainProducer<ImageData, com.taobao.phenix.request.b> producer;
    private com.taobao.rxm.schedule.k scheduleConfig;

    public ChainProducerSupplier(ChainBuilders chainBuilders) {
        com.taobao.tcommon.core.b.a(chainBuilders, "ChainBuilders cannot be NULL when DrawableChainProducerSupplier constructed");
        this.chainBuilders = chainBuilders;
    }

    public com.taobao.rxm.schedule.k getScheduleConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.taobao.rxm.schedule.k) ipChange.ipc$dispatch("a.()Lcom/taobao/rxm/schedule/k;", new Object[]{this});
        }
        return this.scheduleConfig;
    }

    /**
     * Synchronized with getProducer(), so two threads calling build() at once still create only
     * one chain.
     */
    public synchronized void build() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.producer == null) {
            // Must come before the chain is built, because both the disk-cache stage and the
            // network stage read their scheduler settings from this configuration.
            this.scheduleConfig = this.chainBuilders.schedulerBuilder().build();
            // The disk-cache stage takes scheduleConfig.a() for both of its setters and the
            // network stage takes scheduleConfig.b() for both; the chain-option flag from
            // ChainBuilders is handed to begin().
            this.producer = ProducerChainBuilder.begin(new TypedProducer(ImageData.class), this.chainBuilders.isChainOptionEnabled()).next(new com.taobao.phenix.cache.disk.h(this.chainBuilders.diskCacheBuilder().build()).a(this.scheduleConfig.a()).b(this.scheduleConfig.a())).next(new com.taobao.phenix.loader.network.c(this.chainBuilders.httpLoaderBuilder().build()).a(this.scheduleConfig.b()).b(this.scheduleConfig.b())).build();
        }
    }

    public synchronized ChainProducer<ImageData, com.taobao.phenix.request.b> getProducer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChainProducer) ipChange.ipc$dispatch("c.()Ltb/dcm;", new Object[]{this});
        }
        return this.producer;
    }
}
