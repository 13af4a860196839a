/*
 * Sets up the MDC container at start-up by filling process-wide registries. It registers export
 * services, action indexes, component action bridges keyed by component name, layout plugins, an
 * expression engine, monitors and the CallManager defaults. init() runs these steps in a fixed
 * order and keeps no state beyond $ipChange; if $ipChange holds an IpChange, the whole call goes
 * to ipc$dispatch instead.
 */
package com.taobao.message.init;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.ChatMonitor;
import com.taobao.message.chatbiz.action.ChatLayerActionBridge;
import com.taobao.message.container.common.MDCMonitor;
import com.taobao.message.container.common.action.ActionManager;
import com.taobao.message.container.common.expression.ExpressionManager;
import com.taobao.message.container.common.layout.LayoutManager;
import com.taobao.message.container.dynamic.expression.WVUCExpression;
import com.taobao.message.container.dynamic.layout.absolute.MDCAbsoluteLayout;
import com.taobao.message.container.dynamic.layout.flexbox.MDCFlexboxLayout;
import com.taobao.message.container.ui.adapter.precompile.MDCUIAdapterActionIndex;
import com.taobao.message.container.ui.adapter.precompile.MDCUIAdapterExportCService;
import com.taobao.message.container.ui.component.background.BackgroundActionBridge;
import com.taobao.message.container.ui.component.header.HeaderActionBridge;
import com.taobao.message.message_open_api.core.CallManager;
import com.taobao.message.precompile.TBActionIndex;
import com.taobao.message.precompile.TBExportCService;
import com.taobao.message.precompile.TBExportEService;
import com.taobao.message.ui.biz.ChatComponentActionBridge;
import com.taobao.message.ui.biz.precompile.MessageUIBizActionIndex;
import com.taobao.message.ui.biz.precompile.MessageUIBizExportCService;
import com.taobao.message.ui.precompile.MessageUIExportCService;

/**
 * [MDC] module initialize process
 *
 */
public class MDCInitialize {
    public static transient volatile IpChange $ipChange;

    /**
     * The steps run on the caller's thread, and this method has no lock and no run-once guard of
     * its own.
     */
    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[0]);
            return;
        }
        // register export service
        TBExportCService.register();
        MessageUIBizExportCService.register();
        MessageUIExportCService.register();
        MDCUIAdapterExportCService.register();
        TBExportEService.register();
        // add index
        ActionManager.instance().addIndex(new MDCUIAdapterActionIndex());
        ActionManager.instance().addIndex(new MessageUIBizActionIndex());
        ActionManager.instance().addIndex(new TBActionIndex());
        // register action bridge
        ActionManager.instance().registerComponentActionBridge("component.key.base.bg", new BackgroundActionBridge());
        ActionManager.instance().registerComponentActionBridge("component.key.base.naviBar", new HeaderActionBridge());
        ActionManager.instance().registerComponentActionBridge("layer.message.chat.chat", new ChatLayerActionBridge());
        ActionManager.instance().registerComponentActionBridge("component.message.chat.MessageFlowWithInput", new ChatComponentActionBridge());
        // register layout engine
        LayoutManager.instance().registerLayoutPlugin("absolute", new MDCAbsoluteLayout());
        LayoutManager.instance().registerLayoutPlugin("flexbox", new MDCFlexboxLayout());
        ExpressionManager.instance().registerExpressionEngine("wvuc", new WVUCExpression());
        // register monitor
        MDCMonitor.register();
        ChatMonitor.register();
        // register callManager
        CallManager.getInstance().registerDefault();
    }
}
