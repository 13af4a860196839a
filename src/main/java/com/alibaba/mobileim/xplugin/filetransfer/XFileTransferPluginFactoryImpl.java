/*
 * Factory that returns a fresh XFileTransferKitImpl on each call, so kits share no state through
 * it.
 */
package com.alibaba.mobileim.xplugin.filetransfer;

import com.taobao.message.ui.messageflow.view.extend.filetransfer.interfacex.IXFileTransferKit;
import com.taobao.message.ui.messageflow.view.extend.filetransfer.interfacex.IXFileTransferPluginKitFactory;

public class XFileTransferPluginFactoryImpl implements IXFileTransferPluginKitFactory {
    @Override
    public IXFileTransferKit createFileTransferKit() {
        return new XFileTransferKitImpl();
    }
}
