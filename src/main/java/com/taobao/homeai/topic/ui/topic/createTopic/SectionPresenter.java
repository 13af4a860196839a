/*
 * Declares a presenter for the create-topic sections, bound to the empty SectionView interface; it
 * adds no behaviour beyond its BasePresenter2 base.
 */
package com.taobao.homeai.topic.ui.topic.createTopic;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

public class SectionPresenter extends BasePresenter2<SectionPresenter.SectionView> {
    public static transient volatile IpChange $ipChange;

    /**
     * Always throws InstantReloadException, reporting the requested name and its hash code.
     */
    public static Object ipc$super(SectionPresenter presenter, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/ui/topic/createTopic/b"));
    }

    public interface SectionView extends BaseView2 {
    }
}
