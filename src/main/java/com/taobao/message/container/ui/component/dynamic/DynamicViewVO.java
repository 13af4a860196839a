/*
 * Holds one descriptor used by DynamicView: an action, an attr with type and value, and a style.
 * It is filled by JSON binding in DynamicView.parse, by DynamicViewCompat.map2VO, or by obtain.
 */
package com.taobao.message.container.ui.component.dynamic;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.model.Action;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.common.model.Style;

/**
 * Desc:富文本DSL
 *
 */
public class DynamicViewVO {

    /**
     * When non-null, obtain and toString pass their calls to ipc$dispatch instead of running their
     * bodies.
     */
    public static transient volatile IpChange $ipChange;

    public Action action;

    public Attr attr;

    public Style style;

    /**
     * Unlike the default constructor, which leaves all three parts null, this gives every part a
     * fresh empty object.
     */
    public static DynamicViewVO obtain() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (DynamicViewVO)ipChange.ipc$dispatch("obtain.()Lcom/taobao/message/container/ui/component/dynamic/DynamicViewVO;",new Object[0]);
        }else {
            DynamicViewVO vo = new DynamicViewVO();
            vo.style = new Style();
            vo.attr = new Attr();
            vo.action = new Action();
            return vo;
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;",new Object[]{this});
        }
        // A missing part prints as "null" rather than throwing, so partly filled descriptors can
        // still be logged.
        return "DynamicViewVO{" +
                "action=" + (action == null ? "null" : action.toString()) +
                ", attr=" + (attr == null ? "null" : attr.toString()) +
                ", style=" + (style == null ? "null" : style.toString()) +
                '}';
    }
}
