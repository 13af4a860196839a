/*
 * Stateless Converter that passes a RenderContext to Bootstrap.newBitmapStage and returns the
 * stage built. The single INSTANCE can be shared because nothing is stored.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.RenderContext;

public class ModelMapperA implements Converter {
    public static transient volatile IpChange $ipChange;
    public static final ModelMapperA INSTANCE = new ModelMapperA();

    @Override // com.taobao.taopai.stage.Converter
    public Object convert(Object obj) {
        IpChange ipChange = $ipChange;
        // An argument that is not a RenderContext fails the cast with ClassCastException. A set
        // $ipChange receives the call instead.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Bootstrap.newBitmapStage((RenderContext) obj) : ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
