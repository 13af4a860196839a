/*
 * Turns one file download into an RxJava Single<File>. downloadFile creates a Single whose
 * subscription calls runDownload through DownloadOnSubscribe. runDownload builds a one-item
 * request that saves into the target's parent directory under the target's name, and registers the
 * listener as the emitter's cancellable. When the download finishes, the Single emits the reported
 * path as a File; an error arrives as an ErrorCodeException; disposing the Single cancels the
 * stored task id. Progress, state and network-limit callbacks are ignored.
 */
package app.media;

import io.reactivex.functions.Cancellable;

import com.taobao.downloader.DownloadCore;
import com.taobao.taopai.io.ErrorCodeException;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;

public class DownloadEmitter implements DownloadListener, Cancellable
{

    private final DownloadCore downloader;
    private final SingleEmitter<File> emitter;
    private int taskId;

    public static Single<File> downloadFile(String url, File fileName)
    {
        return downloadFile(DownloadCore.getInstance(), url, fileName);
    }

    public static Single<File> downloadFile(DownloadCore downloadCore, String file, File fileName)
    {
        return Single.create(new DownloadOnSubscribe(fileName, file, downloadCore));
    }

    /**
     * The fileName argument becomes the item's URL, while path supplies both the stored name and
     * the directory.
     */
    private static void startDownload(File path, String fileName, DownloadCore downloadCore, SingleEmitter subscriber) throws Exception
    {
        DownloadRequest request = new DownloadRequest();
        request.downloadParam.bizId = "taopai";
        DownloadItem item = new DownloadItem();
        item.name = path.getName();
        item.url = fileName;
        request.downloadParam.fileStorePath = path.getParent();
        request.downloadList.add(item);
        DownloadEmitter listener = new DownloadEmitter(downloadCore, subscriber);
        // The listener is registered before the download starts, so any later disposal reaches
        // cancel().
        subscriber.setCancellable(listener);
        // The task id returned by download is the one that cancel() passes back to the downloader.
        listener.taskId = downloadCore.download(request, listener);
    }

    public DownloadEmitter(DownloadCore downloader, SingleEmitter<File> emitter)
    {
        this.downloader = downloader;
        this.emitter = emitter;
    }

    @Override
    public void cancel()
    {
        downloader.cancel(taskId);
    }

    @Override
    public void onDownloadError(String taskId, int errorId, String errorMessage)
    {
        emitter.onError(new ErrorCodeException(errorMessage, errorId));
    }

    @Override
    public void onDownloadFinish(String url, String path)
    {
        emitter.onSuccess(new File(path));
    }

    /**
     * Any throwable, checked ones included, is rethrown unwrapped; Single.create passes an
     * exception thrown from subscribe to the subscriber as an error.
     */
    public static void runDownload(File path, String fileName, DownloadCore downloadCore, SingleEmitter subscriber)
    {
        try {
            DownloadEmitter.startDownload(path, fileName, downloadCore, subscriber);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void onDownloadProgress(int progress)
    {

    }

    @Override
    public void onDownloadStateChange(String url, boolean paused)
    {

    }

    @Override
    public void onFinish(boolean downloadOk)
    {

    }

    @Override
    public void onNetworkLimit(int downloadSize, DownloadParam limit, DownloadListener.NetworkLimitCallback callback)
    {

    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast lets the original throwable escape unchanged, and the
        // RuntimeException return type lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
