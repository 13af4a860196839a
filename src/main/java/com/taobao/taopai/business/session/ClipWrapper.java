/*
 * Stateless Converter that wraps each RenderContext it receives in a new StageEventPoster. The
 * shared INSTANCE serves every caller because nothing is stored between calls.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.RenderContext;
import com.taobao.taopai.stage.StageEventPoster;

public class ClipWrapper implements Converter {
    public static transient volatile IpChange $ipChange;
    public static final ClipWrapper INSTANCE = new ClipWrapper();

    @Override // com.taobao.taopai.stage.Converter
    public Object convert(Object obj) {
        IpChange ipChange = $ipChange;
        // The argument must be a RenderContext, or the cast throws ClassCastException. A non-null
        // $ipChange takes the call instead.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new StageEventPoster((RenderContext) obj) : ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
