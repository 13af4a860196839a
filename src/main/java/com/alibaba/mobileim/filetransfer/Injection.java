/*
 * Builds the file transfer repository and its use cases through static factory methods, acting as
 * hand-made dependency wiring for the module. Every use case provider creates a fresh use case
 * around the repository returned by provideFileTransferRepository. That method delegates to
 * provideFileTransferRealRepository, where FileTransferRepository.getInstance is handed the remote
 * and the local data source. Each method first reads $ipChange. When it is set, the call goes to
 * ipc$dispatch with the method's signature string and an empty argument array, and the cast result
 * is returned in place of the normal body.
 */
package com.alibaba.mobileim.filetransfer;

import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCaseHandler;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.CancelDownload;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.DownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.GetDownloadUrl;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.GetPreviewUrl;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.PauseDownload;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.SaveDownloadPosition;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.FileTransferRepository;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.local.FileTransferLocalDataSource;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.remote.FileTransferRemoteDataSource;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Provides the repository and the use cases of the file transfer module.
 */
public class Injection {
    /**
     * Shared by every static method below; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Single point that all use case providers go through, so changing the repository returned
     * here changes it for every one of them.
     */
    public static FileTransferRepository provideFileTransferRepository() {
        // Copying the volatile field into a local means the null check and the dispatch use one
        // and the same reference, even if another thread changes the field in between.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FileTransferRepository) ipChange.ipc$dispatch("provideFileTransferRepository.()Lcom/alibaba/mobileim/filetransfer/datasource/filetransferdetail/FileTransferRepository;", new Object[0]);
        }
        return provideFileTransferRealRepository();
    }

    /**
     * Keeps no reference of its own; whether repeated calls yield the same repository depends on
     * FileTransferRepository.getInstance.
     */
    public static FileTransferRepository provideFileTransferRealRepository() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FileTransferRepository) ipChange.ipc$dispatch("provideFileTransferRealRepository.()Lcom/alibaba/mobileim/filetransfer/datasource/filetransferdetail/FileTransferRepository;", new Object[0]);
        }
        return FileTransferRepository.getInstance(FileTransferRemoteDataSource.getInstance(), FileTransferLocalDataSource.getInstance());
    }

    public static GetPreviewUrl provideGetPreviewUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GetPreviewUrl) ipChange.ipc$dispatch("provideGetPreviewUrl.()Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/filetransferdetail/GetPreviewUrl;", new Object[0]);
        }
        // Each call returns a new GetPreviewUrl, so a caller that needs one shared object must
        // keep the returned instance.
        return new GetPreviewUrl(provideFileTransferRepository());
    }

    public static GetDownloadUrl provideGetDownloadUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GetDownloadUrl) ipChange.ipc$dispatch("provideGetDownloadUrl.()Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/filetransferdetail/GetDownloadUrl;", new Object[0]);
        }
        return new GetDownloadUrl(provideFileTransferRepository());
    }

    public static DownloadFile provideDownloadFile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DownloadFile) ipChange.ipc$dispatch("provideDownloadFile.()Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/filetransferdetail/DownloadFile;", new Object[0]);
        }
        // Like the other use case providers, builds a new DownloadFile per call over the
        // repository from provideFileTransferRepository.
        return new DownloadFile(provideFileTransferRepository());
    }

    public static SaveDownloadPosition provideSaveDownloadPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SaveDownloadPosition) ipChange.ipc$dispatch("provideSaveDownloadPosition.()Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/filetransferdetail/SaveDownloadPosition;", new Object[0]);
        }
        return new SaveDownloadPosition(provideFileTransferRepository());
    }

    public static PauseDownload providePauseDownload() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PauseDownload) ipChange.ipc$dispatch("providePauseDownload.()Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/filetransferdetail/PauseDownload;", new Object[0]);
        }
        return new PauseDownload(provideFileTransferRepository());
    }

    public static CancelDownload provideCancelDownload() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CancelDownload) ipChange.ipc$dispatch("provideCancelDownload.()Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/filetransferdetail/CancelDownload;", new Object[0]);
        }
        return new CancelDownload(provideFileTransferRepository());
    }

    public static UseCaseHandler provideUseCaseHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UseCaseHandler) ipChange.ipc$dispatch("provideUseCaseHandler.()Lcom/alibaba/mobileim/filetransfer/base/domain/usecase/UseCaseHandler;", new Object[0]);
        }
        // Unlike the use case providers, this constructs nothing and returns the handler from
        // UseCaseHandler.getInstance.
        return UseCaseHandler.getInstance();
    }
}
