/*
 * Supplies a new DefaultPageInfo as the provider's result when ProjectUtils.queue is set, and null
 * otherwise.
 */
package app.media;

import com.taobao.monitor.impl.common.ProjectUtils;

public class DefaultPageInfoProvider implements Provider {


    @Override
    public Completable get() {
        return createPageInfo();
    }

    public DefaultPageInfo createPageInfo() {
        return ProjectUtils.queue ? new DefaultPageInfo() : null;
    }

}
