/*
 * Process-wide holder that lazily obtains the optional file transfer plugin factory. getInstance
 * returns one eagerly created manager, and getPluginFactory makes a single attempt to build the
 * factory from a fixed class name through the inherited createInstance, then caches the result for
 * FilePresenter.
 */
package com.taobao.message.ui.messageflow.view.extend.filetransfer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.di.ClsInstanceCreator;
import com.taobao.message.ui.messageflow.view.extend.filetransfer.interfacex.IXFileTransferPluginKitFactory;

public class FileTransferPluginKitFactoryMgr extends ClsInstanceCreator {
    public static transient volatile IpChange $ipChange;

    private static FileTransferPluginKitFactoryMgr instance = new FileTransferPluginKitFactoryMgr();

    /**
     * Volatile, so readers that skip the lock still see a factory that was published inside it.
     */
    private volatile IXFileTransferPluginKitFactory mPluginFactory;
    private boolean inited;

    public static FileTransferPluginKitFactoryMgr getInstance() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (FileTransferPluginKitFactoryMgr) ipChange$.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/messageflow/view/extend/filetransfer/FileTransferPluginKitFactoryMgr;", new Object[0]);
        }
        return instance;
    }

    public IXFileTransferPluginKitFactory getPluginFactory() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (IXFileTransferPluginKitFactory) ipChange$.ipc$dispatch("getPluginFactory.()Lcom/taobao/message/ui/messageflow/view/extend/filetransfer/interfacex/IXFileTransferPluginKitFactory;", new Object[]{this});
        }
        // The check is repeated under the class lock, so concurrent first calls make only one
        // creation attempt.
        if (mPluginFactory == null && !inited) {
            synchronized (FileTransferPluginKitFactoryMgr.class) {
                if (mPluginFactory == null && !inited) {
                    mPluginFactory = (IXFileTransferPluginKitFactory) createInstance("com.alibaba.mobileim.xplugin.filetransfer.XFileTransferPluginFactoryImpl");
                }
                // inited is set even when creation yields null, so later calls return null at once
                // without retrying.
                inited = true;
            }
        }
        return mPluginFactory;
    }

    public String getPluginNotFoundHint() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("getPluginNotFoundHint.()Ljava/lang/String;", new Object[]{this});
        }
        // Fixed hint text for use when no plugin factory is available.
        return "请集成文件传输模块";
    }
}
