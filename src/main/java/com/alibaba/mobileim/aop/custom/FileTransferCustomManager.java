/*
 * Process-wide holder for one pluggable file-transfer customization service, created eagerly as a
 * static singleton. Callers register an implementation and later fetch it. Each fetch first asks
 * the InitUIService found in GlobalContainer, if there is one, to initialize file transfer. The
 * field is read only after that call returns, so anything registered during it is visible in the
 * result.
 */
package com.alibaba.mobileim.aop.custom;

import com.taobao.message.kit.InitUIService;
import com.taobao.message.kit.core.GlobalContainer;

/**
 * 文件传输自定义业务管理器
 */
public class FileTransferCustomManager {

    private static FileTransferCustomManager instance = new FileTransferCustomManager();
    private IFileTransferCustomService mFileTransferCustomService;

    /**
     * 不允许其他类创建实例
     */
    private FileTransferCustomManager() {
    }

    public static FileTransferCustomManager getInstance() {
        return instance;
    }

    /**
     * 获取文件传输自定义服务
     */
    public IFileTransferCustomService getFileTransferCustomService() {
        InitUIService parent = GlobalContainer.getInstance().get(InitUIService.class);
        if(parent!=null){
            parent.initFileTransfer();
        }
        // Null when nothing has been registered; hasFileTransferCustomService checks the same
        // field without triggering initialization.
        return mFileTransferCustomService;
    }

    /**
     * 判断是否注册了文件传输自定义服务
     */
    public boolean hasFileTransferCustomService() {
        if (mFileTransferCustomService == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 注册文件传输自定义服务
     */
    public void registerFileTransferCustomService(IFileTransferCustomService customService) {
        // Replaces any earlier registration, and passing null clears it.
        mFileTransferCustomService = customService;
    }

}
