/*
 * Process-wide holder of the file transfer plugin factory, which is created lazily by reflection
 * from a fixed class name on first request.
 */
package com.taobao.message.filetransfer.message;

import com.taobao.message.filetransfer.message.interfacex.IXFileTransferPluginKitFactory;
import com.taobao.message.kit.di.ClsInstanceCreator;

public class FileTransferPluginKitFactoryMgr extends ClsInstanceCreator {

    private volatile IXFileTransferPluginKitFactory mPluginFactory;
    private boolean inited;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FileTransferPluginKitFactoryMgr instance = new FileTransferPluginKitFactoryMgr();

    public static FileTransferPluginKitFactoryMgr getInstance() {
        return instance;
    }

    public IXFileTransferPluginKitFactory getPluginFactory() {
        // 按类名反射创建插件工厂，只尝试一次
        if (mPluginFactory == null && !inited) {
            synchronized (FileTransferPluginKitFactoryMgr.class) {
                if (mPluginFactory == null && !inited) {
                    mPluginFactory = (IXFileTransferPluginKitFactory)createInstance("com.taobao.message.xplugin.XFileTransferPluginFactoryImpl");
                }
                inited = true;
            }
        }
        return mPluginFactory;
    }

    /**
     * @return String 对应插件的接入方案
     */
    public String getPluginNotFoundHint () {
        return "请集成文件传输模块";
    }
}
