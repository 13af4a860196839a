// The newer message flow's file-transfer plug-in (com.taobao.message.xplugin.XFileTransferPluginFactoryImpl), named by FileTransferPluginKitFactoryMgr; written as the built com.alibaba.mobileim.xplugin.filetransfer one is
package com.taobao.message.xplugin;

import com.taobao.message.filetransfer.message.interfacex.IXFileTransferKit;
import com.taobao.message.filetransfer.message.interfacex.IXFileTransferPluginKitFactory;

public class XFileTransferPluginFactoryImpl implements IXFileTransferPluginKitFactory {
    @Override
    public IXFileTransferKit createFileTransferKit() {
        return new XFileTransferKitImpl();
    }
}
