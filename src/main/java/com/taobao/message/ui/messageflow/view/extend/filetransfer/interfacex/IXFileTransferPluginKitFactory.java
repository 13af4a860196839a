/*
 * Supplies IXFileTransferKit instances through one creation method, hiding the concrete
 * implementation from callers.
 */
package com.taobao.message.ui.messageflow.view.extend.filetransfer.interfacex;

import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;

public interface IXFileTransferPluginKitFactory extends IKeepClassForProguard {
    public IXFileTransferKit createFileTransferKit();
}
