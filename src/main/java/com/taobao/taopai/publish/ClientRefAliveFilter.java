/*
 * Stateless Predicate that passes each weak listener reference to
 * PublishManagerService.isRefAlive; with no per-call state, the single shared INSTANCE serves
 * every caller.
 */
package com.taobao.taopai.publish;

import java.lang.ref.WeakReference;

import com.taobao.taopai.business.util.CollectionUtils.Predicate;

public class ClientRefAliveFilter implements Predicate {
    public static final ClientRefAliveFilter INSTANCE = new ClientRefAliveFilter();

    @Override
    public boolean test(Object ref) {
        return PublishManagerService.isRefAlive((WeakReference<PublishManagerService.PublishListener>)ref);
    }
}
