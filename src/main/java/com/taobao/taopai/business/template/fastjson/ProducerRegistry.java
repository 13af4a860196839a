/*
 * Holds the producers built so far, keyed by uid, plus the array slots whose producer could not be
 * built yet. MLTProducerUnion.resolve fills it through register, defer and find during the first
 * walk; resolveAll then retries the deferred slots. find also keeps the last uid it missed, which
 * becomes the error message if resolution stalls.
 */
package com.taobao.taopai.business.template.fastjson;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.template.mlt.MLTProducer;

import java.util.ArrayList;
import java.util.HashMap;

public class ProducerRegistry {

    public static transient volatile IpChange $ipChange;

    /**
     * A later producer with the same uid replaces the earlier one.
     */
    private final HashMap<String, MLTProducer> producersByUid = new HashMap<String, MLTProducer>();

    /**
     * Resolved slots are set to null, not removed, so indexes stay stable during a pass.
     */
    private final ArrayList<DeferredSlot> deferredSlots = new ArrayList<DeferredSlot>();

    /**
     * Last uid that find failed to locate; read only for the error thrown by resolveAll.
     */
    private String unresolvedUid;

    public void register(MLTProducer producer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTProducer;)V",new Object[]{this,producer});
            return ;
        }
        producersByUid.put(producer.uid, producer);
    }

    public void defer(MLTProducer[] producers, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.([Lcom/taobao/taopai/business/template/mlt/MLTProducer;I)V",new Object[]{this,producers,new Integer(i)});

            return ;
        }
        deferredSlots.add(new DeferredSlot(producers, i));
    }

    public MLTProducer find(String uid) {
        IpChange ipChange = $ipChange;
        if ( ipChange !=null) {
            return (MLTProducer) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/template/mlt/MLTProducer;",new Object[]{this,uid});
        }
        MLTProducer producer = producersByUid.get(uid);
        if (null == producer) {
            this.unresolvedUid = uid;
        }
        return producer;
    }

    /**
     * Resolves deferred producers repeatedly until none are left;
     * fails when a pass makes no progress.
     */
    public void resolveAll() throws Exception {
        IpChange ipChange = $ipChange;
        if ( ipChange !=null) {
            ipChange.ipc$dispatch("a.()V",new Object[]{this});
            return ;
        }
        int remain;
        // Example: with 3 deferred slots, a pass that fills 2 leaves remain at 1. The next pass
        // retries only that slot, and if it still cannot be built, size equals remain and the call
        // throws. Because tracks register themselves, a slot waiting on another deferred track
        // succeeds in the pass after that track is built.
        for (int old = remain = this.deferredSlots.size(); remain > 0; ) {
            int size = remain;
            for (int i = 0; i < old; ++i) {
                DeferredSlot slot = this.deferredSlots.get(i);
                if (null == slot) {
                    continue;
                }
                // The cast holds because defer is called only when resolve returned the union
                // itself.
                MLTProducerUnion union = (MLTProducerUnion) slot.getProducer();
                MLTProducer producer = union.resolve(this);
                if (producer != union) {
                    // Writes into the array the parent element holds, completing that playlist or
                    // tractor in place.
                    slot.producers[slot.index] = producer;
                    this.deferredSlots.set(i, null);
                    --remain;
                }
            }
            if (size == remain) {
                throw new IllegalArgumentException("unresolved producer: " + this.unresolvedUid);
            }
        }
    }

    /**
     * Refers to one array element by index, so whoever owns the array sees the replacement.
     */
    public static class DeferredSlot {
        public static transient volatile IpChange $ipChange;

        public DeferredSlot(final MLTProducer[] producers, final int index) {

            this.producers = producers;
            this.index = index;
        }

        public MLTProducer getProducer() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (MLTProducer) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/template/mlt/MLTProducer;",new Object[]{this});


            }
            return producers[index];
        }

        public final MLTProducer[] producers;
        public final int index;
    }

}
