/*
 * Downloads a URL into a cache path resolved by the FileLocator, either renaming the file into
 * place (loadFile) or unzipping it into a staging directory that is then renamed into place
 * (prefetchFile). Concurrent requests for one base path share a single cached Single through
 * pendingCache. Each entry is removed when its stream ends or is disposed, after which the file on
 * disk answers. The helper classes reach the private steps through the static Safe methods, and
 * results are delivered on the main thread.
 */
package com.taobao.taopai.download;

import com.taobao.taopai.business.ut.ErrorLogger;

import app.media.DownloadEmitter;
import app.core.MainThreadScheduler2;
import app.media.TaopaiFiles;

import io.reactivex.Single;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class DownloadCacheManager implements MaterialFileSource {
    /**
     * In-flight downloads keyed by base cache path; read and written only inside synchronized
     * methods.
     */
    private final HashMap<File, Single<File>> pendingCache = new HashMap<>();

    private final FileLocator locator;

    public DownloadCacheManager(FileLocator locator) {
        this.locator = locator;
    }

    @Override
    public File findCachedFile(int type, String key, String from) {
        // The int type becomes the path segment, e.g. 9 gives "9"; null means nothing, file or
        // directory, exists there.
        File path = locator.locate(type + "", key, from);
        return path.exists() ? path : null;
    }

    @Override
    public Single<File> loadFile(int type, String key, String from) {
        // A null key or URL yields a logged error Single instead of a throw, so the failure
        // reaches callers through the stream.
        if (key == null || from == null) {
            return errorResult(type, key, from);
        }
        final File baseFile = locator.locate(type + "", key, from);
        final File tempFile = locator.locate(baseFile, "download");
        // The rename runs only on success; doOnDispose drops the entry and the temp file if
        // cancelled; doOnEvent clears the entry after success or error, so later calls check the
        // disk instead.
        return getOrCache(
                baseFile,
                DownloadEmitter.downloadFile(from, tempFile)
                        .map(new DownloadRenameMapper(baseFile))
                        .doOnDispose(new DownloadDisposeAction(this , baseFile, tempFile))
                        .doOnEvent(new DownloadEventConsumer(this , baseFile, tempFile))
                        .observeOn(MainThreadScheduler2.mainThread())
        );
    }

    /**
     * Moves the finished download onto the cache path and emits that path.
     */
    private static File renameFile(File baseFile, File tempFile) throws Exception {
        tempFile.renameTo(baseFile);
        return baseFile;
    }

    private void discardDownload(File file, File tempFile) throws Exception {
        evictCache(file);
        TaopaiFiles.deleteRecursively(tempFile);
    }

    /**
     * Runs after success as well as failure; after a successful rename the temp path no longer
     * holds the download, so the eviction is what matters then.
     */
    private void onDownloadError(File file, File tempFile, File anotherFile, Throwable error) throws Exception {
        evictCache(file);
        TaopaiFiles.deleteRecursively(tempFile);
    }

    @Override
    public Single<File> prefetchFile(int fileType, String fileKey, String from) {
        if (fileKey == null || from == null) {
            return errorResult(fileType, fileKey, from);
        }
        final File baseFile = locator.locate(fileType + "", fileKey, from);
        final File tempFile = locator.locate(baseFile, "download");
        final File unpackDir = locator.locate(baseFile, "unpack");
        // Same pattern as loadFile, but the emitted base path is the unpacked directory.
        return getOrCache(
                baseFile,
                DownloadEmitter.downloadFile(from, tempFile)
                        .map(new UnpackMapper(unpackDir , baseFile))
                        .doOnDispose(new FileOperationTask(this , baseFile, unpackDir, tempFile))
                        .doOnEvent(new FileOperationConsumer(this , baseFile , unpackDir , tempFile))
                        .observeOn(MainThreadScheduler2.mainThread())
        );
    }

    private static File unpackFile(File unpackDir, File baseFile, File zipFile) throws Exception {
        // Clears leftovers of an earlier interrupted run so only this zip's entries are moved into
        // place.
        TaopaiFiles.deleteRecursively(unpackDir);
        TaopaiFiles.unzipFile(zipFile.getAbsolutePath(), unpackDir.getAbsolutePath(), false);
        // The base path appears only once unpacking is complete, which getOrCache relies on when
        // it treats an existing path as done.
        unpackDir.renameTo(baseFile);
        return baseFile;
    }

    private void discardUnpack(File baseFile, File unpackDir, File tempFile) throws Exception {
        evictCache(baseFile);
        TaopaiFiles.deleteRecursively(unpackDir);
        TaopaiFiles.deleteRecursively(tempFile);
    }

    /**
     * Also runs on success, which is when the downloaded zip is removed after unpacking.
     */
    private void onUnpackError(File baseFile, File unpackDir, File tempFile, File anotherFile, Throwable error) throws Exception {
        evictCache(baseFile);
        TaopaiFiles.deleteRecursively(unpackDir);
        TaopaiFiles.deleteRecursively(tempFile);
    }

    /**
     * cache() runs the download at most once, starting with the first subscriber, and replays its
     * single result to every subscriber.
     */
    private synchronized Single<File> getOrCache(File key, Single<File> source) {
        if (key.exists()) {
            return Single.just(key);
        }
        Single<File> result = pendingCache.get(key);
        if (result != null) {
            return result;
        }
        result = source.cache();
        pendingCache.put(key, result);
        return result;
    }

    private synchronized void evictCache(File key) {
        pendingCache.remove(key);
    }

    private Single<File> errorResult(int fileType, String fileKey, String from) {
        // E.g. type 9, tid null and a URL give "type=9 tid=null url=...". Locale.ROOT keeps the
        // digits independent of the device locale.
        final NullPointerException error = new NullPointerException(
                String.format(
                        Locale.ROOT,
                        "type=%d tid=%s url=%s",
                        fileType,
                        fileKey,
                        from
                )
        );
        ErrorLogger.logError(0, error);
        return Single.error(error);
    }

    /**
     * These static wrappers let the helper classes reach the private steps; any exception, checked
     * or not, is rethrown unwrapped.
     */
    public static File renameFileSafe(File baseFile, File tempFile) {
        try {
            return renameFile(baseFile, tempFile);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static File unpackFileSafe(File unpackDir, File baseFile, File zipFile) {
        try {
            return unpackFile(unpackDir, baseFile, zipFile);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void discardDownloadSafe(DownloadCacheManager manager, File file, File tempFile) {
        try {
            manager.discardDownload(file, tempFile);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void discardUnpackSafe(DownloadCacheManager manager, File baseFile, File unpackDir, File tempFile) {
        try {
            manager.discardUnpack(baseFile, unpackDir, tempFile);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void onUnpackErrorSafe(DownloadCacheManager manager, File baseFile, File unpackDir, File tempFile,
                                         File anotherFile, Throwable error) {
        try {
            manager.onUnpackError(baseFile, unpackDir, tempFile, anotherFile, error);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void onDownloadErrorSafe(DownloadCacheManager manager, File file, File tempFile, File anotherFile,
                                           Throwable error) {
        try {
            manager.onDownloadError(file, tempFile, anotherFile, error);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
