/*
 * Connects the debugging tools to a PC-side server over a WebSocket and forwards operation
 * messages to it. Callers are expected to run bindApp and bindActivity before install. install
 * hands the bound App to a new JS API interceptor manager and uses the bound activity for its
 * failure toasts. It then opens the socket, starts a ServerConfigManager and performs a handshake;
 * only when the handshake succeeds does it enable the tools config and create the
 * MessageDispatcher. The dispatch methods forward messages only once that dispatcher exists and
 * the config reports the tools enabled, and uninstall tears the same pieces down.
 */
package com.alibaba.ariver.tools;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.jsapiintercept.RVToolsJsApiInterceptorManager;
import com.alibaba.ariver.tools.core.jsapiintercept.RVToolsJsApiInterceptorManagerImpl;
import com.alibaba.ariver.tools.message.HandshakeMessage;
import com.alibaba.ariver.tools.message.ParsedResponse;
import com.alibaba.ariver.tools.message.PooledMessage;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.core.AppExitListener;
import app.core.ConnectHelper;
import app.core.WebSocketConnection;
import tb.ServerConfigManager;

public class DefaultRVToolsManagerImpl implements RVToolsManager {
    private WebSocketConnection webSocketWrapper;
    private MessageDispatcher dispatcher;
    /**
     * Assigned only after a successful handshake, at the same moment as dispatcher, so both stay
     * null if install fails or returns early.
     */
    private RVToolsConfig config;
    private ServerConfigManager serverConfigManager;
    private RVToolsContext context;
    private App app;
    private WeakReference<FragmentActivity> activityRef;
    private RVToolsJsApiInterceptorManager jsApiInterceptorManager;

    public DefaultRVToolsManagerImpl() {
    }

    @Override
    public RVToolsManager install(StartClientBundle startClientBundle) {
        RVLogger.d("RVTools:RVToolsManager", "begin install");
        jsApiInterceptorManager = new RVToolsJsApiInterceptorManagerImpl();
        // Receives null here when bindApp has not run yet, since this.app is set only by bindApp.
        jsApiInterceptorManager.install(this.app);

        this.context = new RVToolsContext();
        context.setStartBundle(startClientBundle);

        String webSocketUrl = startClientBundle.startParams.getString("webSocketUrl");
        context.setWebSocketUrl(webSocketUrl);

        webSocketWrapper = new WebSocketConnection(webSocketUrl);

        try {
            // A connect failure ends install in one of two ways, depending on
            // rethrowWhenInitFailed: an RVToolsException is thrown, or the error is logged and
            // install returns this with no dispatcher, which leaves dispatch calls as no-ops.
            webSocketWrapper.connect(null, null);
        }
        catch (IOException e) {
            // activityRef is set only by bindActivity, so this toast needs bindActivity to have
            // run first.
            Toast.makeText(activityRef.get(), "连接PC服务端失败", Toast.LENGTH_LONG).show();
            if(RVProxy.get(RVToolsConfig.class).rethrowWhenInitFailed()){
                throw new RVToolsException("connectSync websocket failed", e);
            }
            else {
                RVLogger.e("RVTools:RVToolsManager", e.getMessage(), e);
                return this;
            }
        }
        RVLogger.d("RVTools:RVToolsManager", "connectSync finish");
        
        // A connect call that returns normally is still checked for an open socket; a closed one
        // takes the same throw-or-return path as an IOException.
        if(!webSocketWrapper.isOpen()){
            Toast.makeText(activityRef.get(), "连接PC服务端失败", Toast.LENGTH_LONG).show();
            if(RVProxy.get(RVToolsConfig.class).rethrowWhenInitFailed()) {
                throw new RVToolsException("connectSync websocket failed");
            }
            return this;
        }

        RVLogger.d("RVTools:RVToolsManager", "init RVToolsServerConfigManagerImpl");
        serverConfigManager = new ServerConfigManager();
        serverConfigManager.init();

        ParsedResponse handshakeResponse = ConnectHelper.handshake(webSocketWrapper, new HandshakeMessage(context.getAppId()), 5000L);

        // A null handshake response counts as failure: the socket and the server config manager
        // started above are released before the throw-or-return decision, so neither stays open.
        if(handshakeResponse != null) {

            config = RVProxy.get(RVToolsConfig.class);
            config.enableRVTool(true);
            context.setDeviceId(handshakeResponse.getDeviceId());

            RVLogger.d("RVTools:RVToolsManager", "devices id: " + handshakeResponse.getDeviceId());

            // Created last, so a non-null dispatcher is what marks install as fully successful for
            // the dispatch methods.
            dispatcher = new MessageDispatcher(webSocketWrapper);

            RVLogger.d("RVTools:RVToolsManager", "install finished");

            return this;
        }
        else {
            webSocketWrapper.close();
            serverConfigManager.destroy();
            Toast.makeText(activityRef.get(), "握手失败", Toast.LENGTH_LONG).show();
            if(RVProxy.get(RVToolsConfig.class).rethrowWhenInitFailed()) {
                throw new RVToolsException("handshakeResponse == null");
            }

            return this;
        }
    }

    @Override
    public RVToolsManager bindApp(App app) {
        this.app = app;

        this.app.getExtensionManager().getExtensionRegistry().register(AppExitListener.class, App.class);

        return this;
    }

    @Override
    public RVToolsManager bindActivity(FragmentActivity activity) {
        this.activityRef = new WeakReference<FragmentActivity>(activity);

        return this;
    }

    @Override
    public App getBindApp() {
        return this.app;
    }

    @Override
    public FragmentActivity getBindActivity() {
        return this.activityRef.get();
    }

    @Override
    public void uninstall() {
        // Expects install to have completed, because dispatcher and serverConfigManager are
        // created only on its successful path.
        jsApiInterceptorManager.uninstall();
        webSocketWrapper.close();
        dispatcher.quit();
        serverConfigManager.destroy();
    }

    @Override
    public boolean isEnableRVTools() {
        // Reads the enable state from the start params of the bundle stored by install, so config
        // and context must both be set.
        return config.isEnable(context.getStartBundle().startParams);
    }

    @Override
    public void enableRVTools(boolean enable) {
        config.enableRVTool(enable);
    }

    @Override
    public void dispatchOperationMessage(PooledMessage message) {
        // The dispatcher check comes first, so isEnableRVTools, which dereferences config and
        // context, is reached only after a successful install.
        if (dispatcher != null && isEnableRVTools()) {
            dispatcher.dispatch(message);
        }
    }

    @Override
    public void dispatchOperationMessage(PooledMessage message, long sendTime) {
        if(dispatcher != null && isEnableRVTools()) {
            // Same rules as dispatchOperationMessage(message), with sendTime passed on to
            // dispatchDelayed.
            dispatcher.dispatchDelayed(message, sendTime);
        }
    }

    @Override
    public RVToolsContext getContext() {
        return this.context;
    }

    @Override
    public RVToolsJsApiInterceptorManager getJsApiInterceptorManager() {
        return jsApiInterceptorManager;
    }

    @Override
    public WebSocketConnection getWebSocketWrapper() {
        return webSocketWrapper;
    }

    @Override
    public String getCurrentAppId() {
        // Returns null when no App has been bound.
        return this.app != null ? this.app.getAppId() : null;
    }
}
