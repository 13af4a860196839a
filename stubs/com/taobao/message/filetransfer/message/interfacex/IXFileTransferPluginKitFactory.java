// The newer message flow's file-transfer plug-in factory (com.taobao.message.filetransfer.message.interfacex.IXFileTransferPluginKitFactory), as FileTransferPluginKitFactoryMgr loads it by name and FilePresenter asks it for a kit
package com.taobao.message.filetransfer.message.interfacex;

public interface IXFileTransferPluginKitFactory {

    IXFileTransferKit createFileTransferKit();
}
