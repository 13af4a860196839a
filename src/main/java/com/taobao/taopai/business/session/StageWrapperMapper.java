/*
 * Stateless Converter that wraps each RenderContext in a new ReaderStage. The shared INSTANCE
 * holds no state, so one object serves all callers.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.RenderContext;
import com.taobao.taopai.stage.ReaderStage;

public class StageWrapperMapper implements Converter {
    public static transient volatile IpChange $ipChange;
    public static final StageWrapperMapper INSTANCE = new StageWrapperMapper();

    @Override // com.taobao.taopai.stage.Converter
    public Object convert(Object obj) {
        IpChange ipChange = $ipChange;
        // A non-RenderContext argument fails the cast. A set $ipChange receives the call through
        // ipc$dispatch.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new ReaderStage((RenderContext) obj) : ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
