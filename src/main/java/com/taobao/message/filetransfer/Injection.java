/*
 * Builds the file-transfer use cases and the repository they share. Each use-case provider
 * constructs a new use-case object around the repository from provideFileTransferRepository, which
 * forwards to provideFileTransferRealRepository. That method joins the remote and local data
 * sources through FileTransferRepository.getInstance. The handler that runs use cases comes from
 * UseCaseHandler.getInstance, and the shown providers need no setup or call order.
 */
package com.taobao.message.filetransfer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.filetransfer.base.domain.usecase.UseCaseHandler;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.CancelDownload;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.DownloadFile;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.GetDownloadUrl;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.GetPreviewUrl;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.PauseDownload;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.SaveDownloadPosition;
import com.taobao.message.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.taobao.message.filetransfer.datasource.filetransferdetail.local.FileTransferLocalDataSource;
import com.taobao.message.filetransfer.datasource.filetransferdetail.remote.FileTransferRemoteDataSource;

public class Injection {

    public static volatile transient IpChange $ipChange;



    /**
     * Single indirection point: all six use-case providers below go through this method, so
     * changing what it returns changes the repository for every one of them at once.
     */
    public static FileTransferRepository provideFileTransferRepository() {
        if (($ipChange instanceof IpChange)) {
            return (FileTransferRepository) $ipChange.ipc$dispatch("provideFileTransferRepository.()Lcom/taobao/message/filetransfer/datasource/filetransferdetail/FileTransferRepository;", new Object[0]);
        }

        return provideFileTransferRealRepository();

    }


    /**
     * Resolves both data sources through their own getInstance methods on every call and passes
     * them, remote first and local second, to FileTransferRepository.getInstance, which decides
     * what object comes back.
     */
    public static FileTransferRepository provideFileTransferRealRepository() {
        if (($ipChange instanceof IpChange)) {
            return (FileTransferRepository) $ipChange.ipc$dispatch("provideFileTransferRealRepository.()Lcom/taobao/message/filetransfer/datasource/filetransferdetail/FileTransferRepository;", new Object[0]);
        }

        return FileTransferRepository.getInstance(
                FileTransferRemoteDataSource.getInstance(),
                FileTransferLocalDataSource.getInstance());
    }

    /**
     * Each call yields a new GetPreviewUrl; the other use-case providers below follow the same
     * pattern with their own class.
     */
    public static GetPreviewUrl provideGetPreviewUrl() {
        if (($ipChange instanceof IpChange)) {
            return (GetPreviewUrl) $ipChange.ipc$dispatch("provideGetPreviewUrl.()Lcom/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/GetPreviewUrl;", new Object[0]);
        }

        return new GetPreviewUrl(Injection.provideFileTransferRepository());
    }

    public static GetDownloadUrl provideGetDownloadUrl() {
        if (($ipChange instanceof IpChange)) {
            return (GetDownloadUrl) $ipChange.ipc$dispatch("provideGetDownloadUrl.()Lcom/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/GetDownloadUrl;", new Object[0]);
        }

        return new GetDownloadUrl(Injection.provideFileTransferRepository());
    }

    public static DownloadFile provideDownloadFile() {
        if (($ipChange instanceof IpChange)) {
            return (DownloadFile) $ipChange.ipc$dispatch("provideDownloadFile.()Lcom/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/DownloadFile;", new Object[0]);
        }

        return new DownloadFile(Injection.provideFileTransferRepository());
    }

    public static SaveDownloadPosition provideSaveDownloadPosition() {
        if (($ipChange instanceof IpChange)) {
            return (SaveDownloadPosition) $ipChange.ipc$dispatch("provideSaveDownloadPosition.()Lcom/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/SaveDownloadPosition;", new Object[0]);
        }

        return new SaveDownloadPosition(Injection.provideFileTransferRepository());
    }

    /**
     * The PauseDownload built here holds no reference to any DownloadFile object; the only thing
     * passed to it is the repository.
     */
    public static PauseDownload providePauseDownload() {
        if (($ipChange instanceof IpChange)) {
            return (PauseDownload) $ipChange.ipc$dispatch("providePauseDownload.()Lcom/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/PauseDownload;", new Object[0]);
        }

        return new PauseDownload(Injection.provideFileTransferRepository());
    }

    public static CancelDownload provideCancelDownload() {
        if (($ipChange instanceof IpChange)) {
            return (CancelDownload) $ipChange.ipc$dispatch("provideCancelDownload.()Lcom/taobao/message/filetransfer/base/domain/usecase/filetransferdetail/CancelDownload;", new Object[0]);
        }

        return new CancelDownload(Injection.provideFileTransferRepository());
    }


    /**
     * Unlike the use-case providers, this returns whatever UseCaseHandler.getInstance gives rather
     * than constructing a new object.
     */
    public static UseCaseHandler provideUseCaseHandler() {
        if (($ipChange instanceof IpChange)) {
            return (UseCaseHandler) $ipChange.ipc$dispatch("provideUseCaseHandler.()Lcom/taobao/message/filetransfer/base/domain/usecase/UseCaseHandler;", new Object[0]);
        }

        return UseCaseHandler.getInstance();
    }


}
