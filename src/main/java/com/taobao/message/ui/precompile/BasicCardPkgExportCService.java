/*
 * Resolves a component name string to the class that renders it, covering chat-flow message views,
 * official-account card views and one JSI component. The container calls getClassByName with a
 * name and gets back a Class to instantiate, or null when the name is not one of the listed keys.
 * When the static $ipChange hook is set, the lookup is forwarded to it instead of running the
 * switch, and ipc$super never returns because it always throws InstantReloadException.
 */
package com.taobao.message.ui.precompile;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.messageflow.view.extend.custom.lastviewhint.LastViewHintMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.custom.mergeforward.MergeForwardMessageView;
import com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint.VideoHintMessageView;
import com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint.VoiceHintMessageView;
import com.taobao.message.ui.messageflow.view.extend.dynamic.DynamicMessageView;
import com.taobao.message.uibiz.goods.GoodsMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.advertising.OfficialAdCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.brand.OfficialBrandCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.compat.cc.OfficialCompatCCCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.compat.def.OfficialCompatDefCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.feed.OfficialFeedCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.normal.OfficialNormalCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.onePlusN.OfficialOnePlusNCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.single.OfficialSingleCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.textcard.OfficialTextCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.textfunccard.OfficialTextFuncCardMessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationA1MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationA2MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationB1MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationB2MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationC1MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationD2MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationH3MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SpecificationC2MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.c3.SpecificationC3MessageView;
import com.taobao.message.ui.messageflow.view.extend.template.TemplateMessageView;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.UnitCenterMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.unitcenter.jsi.JSIComponent;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.component.ExportComponentService;

public class BasicCardPkgExportCService extends ExportComponentService {
    /**
     * Static and volatile, so a hook installed by one thread is seen by later calls on any thread;
     * while it is null the class runs its own code.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Class<? extends IComponentized> getClassByName(String name) {
        // Instant Run hot-patch hook
        IpChange change = $ipChange;
        if (change != null) {
            // The first string names the method plus its JVM descriptor (one String argument,
            // Class result) so the hook can pick the body to run, and the array carries the
            // receiver followed by the name; the hook's Object result is cast to Class without a
            // check.
            return (Class) change.ipc$dispatch("getClassByName.(Ljava/lang/String;)Ljava/lang/Class;", new Object[]{this, name});
        }
        // Matching is exact and case-sensitive on the whole string, and switching on a null String
        // throws NullPointerException, so a null name fails here rather than reaching the null
        // return below.
        switch (name) {
            // Keys under component.message.flowItem map to chat-flow message views; for example
            // "component.message.flowItem.goods" returns GoodsMessageView.class.
            case "component.message.flowItem.dynamic":
                return DynamicMessageView.class;
            case "component.message.flowItem.unitcenter":
                return UnitCenterMessageView.class;
            case "component.message.flowItem.videohint":
                return VideoHintMessageView.class;
            case "component.message.flowItem.voicehint":
                return VoiceHintMessageView.class;
            case "component.message.flowItem.lastviewhint":
                return LastViewHintMessageView.class;
            case "component.message.flowItem.goods":
                return GoodsMessageView.class;
            case "component.message.flowItem.mergeForwardMessage":
                return MergeForwardMessageView.class;
            case "component.message.flowItem.template":
                return TemplateMessageView.class;
            // The only key outside the flowItem and official prefixes; it returns a component
            // class from the unitcenter jsi package rather than a message view.
            case "component.key.base.jsi":
                return JSIComponent.class;
            // The sep keys map to classes as spelled, so "sepC3" resolves to
            // SpecificationC3MessageView in its own c3 subpackage while "sepA1" resolves to
            // SepcificationA1MessageView; a new key must match exactly what callers send.
            case "component.message.flowItem.sepA1":
                return SepcificationA1MessageView.class;
            case "component.message.flowItem.sepA2":
                return SepcificationA2MessageView.class;
            // Case order carries no meaning because each label is a distinct exact string, so
            // sepB2 coming before sepB1 changes nothing.
            case "component.message.flowItem.sepB2":
                return SepcificationB2MessageView.class;
            case "component.message.flowItem.sepB1":
                return SepcificationB1MessageView.class;
            case "component.message.flowItem.sepD2":
                return SepcificationD2MessageView.class;
            case "component.message.flowItem.sepC1":
                return SepcificationC1MessageView.class;
            case "component.message.flowItem.sepH3":
                return SepcificationH3MessageView.class;
            case "component.message.flowItem.sepC3":
                return SpecificationC3MessageView.class;
            case "component.message.flowItem.sepC2":
                return SpecificationC2MessageView.class;
            // Keys under component.message.official map to official-account card views, ten in
            // all.
            case "component.message.official.single.card":
                return OfficialSingleCardMessageView.class;
            case "component.message.official.one.plus.n.card":
                return OfficialOnePlusNCardMessageView.class;
            case "component.message.official.text.card":
                return OfficialTextCardMessageView.class;
            case "component.message.official.brand.card":
                return OfficialBrandCardMessageView.class;
            case "component.message.official.normal.card":
                return OfficialNormalCardMessageView.class;
            case "component.message.official.ad.card":
                return OfficialAdCardMessageView.class;
            case "component.message.official.text.func.card":
                return OfficialTextFuncCardMessageView.class;
            case "component.message.official.compat.cc.card":
                return OfficialCompatCCCardMessageView.class;
            case "component.message.official.compat.def.card":
                return OfficialCompatDefCardMessageView.class;
            case "component.message.official.feed.card":
                return OfficialFeedCardMessageView.class;
        }
        // Any other name, such as "component.message.flowItem.sepC4" or an empty string, falls
        // through to here, so callers must handle a null result.
        return null;
    }

    /**
     * Receives a method name and arguments from the hot-patch runtime but matches no name at all,
     * so every call ends by throwing InstantReloadException.
     */
    public static Object ipc$super(BasicCardPkgExportCService service, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        // The message carries the requested name, its hash code and this class's path in slash
        // form, e.g. "String switch could not find 'foo' with hashcode 101574 in
        // com/taobao/message/ui/precompile/BasicCardPkgExportCService".
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/message/ui/precompile/BasicCardPkgExportCService"));
    }
}
