/*
 * Opens a sticker document from a directory and loads the document's images ahead of use. preload
 * chains the two: DocumentOpenTask calls openDocument, which goes through loadDocumentChecked and
 * loadDocumentOrEmpty to loadDocument. ImagePrefetchMapper then calls prefetch, which goes through
 * prefetchDocument and prefetchNonEmpty to prefetchImages. A load that throws becomes a
 * StickerEmptyDocument, and prefetchNonEmpty completes that at once without fetching. Each method
 * first hands its call to $ipChange's ipc$dispatch when that field holds an IpChange.
 */
package com.taobao.taopai.business.beautysticker;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tixel.api.content.StickerDocument1;
import com.taobao.tixel.api.content.ContentLoader;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.DrawableFetcher;

public class StickerDocumentLoader {
    
    public static transient volatile IpChange $ipChange;

    /**
     * Tries stickerDir/HD first when enableHD is set, then stickerDir itself if that gave null. An
     * exception from the HD attempt is not caught here, so it skips the plain attempt and goes to
     * the caller. The result is null if both attempts return null.
     */
    public static StickerDocument1 loadDocument(@NonNull final File stickerDir, boolean enableHD) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StickerDocument1)ipChange.ipc$dispatch("a.(Ljava/io/File;Z)Lcom/taobao/tixel/api/content/StickerDocument1;", new Object[]{stickerDir, new Boolean(enableHD)});
        }
        StickerDocument1 document = null;
        // first try to open HD version
        if (enableHD) {
            File hdPath = new File(stickerDir, "HD");
            document = ContentLoader.loadStickerDocument(hdPath);
        }
        // then, simply open whatever we have.
        if (document == null) {
            document = ContentLoader.loadStickerDocument(stickerDir);
        }
        return document;
    }

    /**
     * Emits the same file once the document is opened and its image loads have completed, so
     * subscribers get the directory back as a ready signal. Nothing runs until subscription, and
     * an error from the prefetch Completable ends the Single with that error.
     */
    public static Single<File> preload(@NonNull final File file, boolean enableHD) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Single)ipChange.ipc$dispatch("b.(Ljava/io/File;Z)Lio/reactivex/ah;", new Object[]{file, new Boolean(enableHD)});
        }
        return Single.fromCallable(new DocumentOpenTask(file, enableHD))
                .flatMapCompletable(ImagePrefetchMapper.INSTANCE)
                .toSingleDefault(file);
    }

    /**
     * Delegates to loadDocumentOrEmpty, which declares no checked exception; openDocument still
     * wraps the call because of this method's throws clause.
     */
    private static StickerDocument1 loadDocumentChecked(File file, boolean enableHD) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StickerDocument1)ipChange.ipc$dispatch("e.(Ljava/io/File;Z)Lcom/taobao/tixel/api/content/StickerDocument1;", new Object[]{file, new Boolean(enableHD)});
        }
        StickerDocument1 document = loadDocumentOrEmpty(file, enableHD);
        return document;
    }

    /**
     * Declares throws Exception although prefetchNonEmpty declares none, which is why prefetch
     * wraps the call in a catch.
     */
    private static Completable prefetchDocument(final StickerDocument1 document) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Completable)ipChange.ipc$dispatch("d.(Lcom/taobao/tixel/api/content/StickerDocument1;)Lio/reactivex/a;", new Object[]{document});
        }
        return prefetchNonEmpty(document);
    }

    private static Completable prefetchNonEmpty(final StickerDocument1 document) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Completable)ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/api/content/StickerDocument1;)Lio/reactivex/a;", new Object[]{document});
        }
        // An empty document has nothing to fetch, so the Completable completes at once without
        // touching the image loader.
        if (document instanceof StickerEmptyDocument) {
            return Completable.complete();
        }
        return prefetchImages(document);
    }

    /**
     * Starts from a StickerEmptyDocument and replaces it with loadDocument's result. The empty
     * document comes back only when loadDocument throws, after the stack trace is printed; a null
     * result from loadDocument is returned as null.
     */
    private static StickerDocument1 loadDocumentOrEmpty(@NonNull final File stickerDir, boolean enableHD) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StickerDocument1)ipChange.ipc$dispatch("d.(Ljava/io/File;Z)Lcom/taobao/tixel/api/content/StickerDocument1;", new Object[]{stickerDir, new Boolean(enableHD)});
        }
        StickerDocument1 document = new StickerEmptyDocument();
        try {
            document = loadDocument(stickerDir, enableHD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return document;
    }

    private static Completable prefetchImages(final StickerDocument1 document) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Completable)ipChange.ipc$dispatch("c.(Lcom/taobao/tixel/api/content/StickerDocument1;)Lio/reactivex/a;", new Object[]{document});
        }
        // If Phenix.instance() throws anything, prefetching is skipped and the Completable
        // completes, so a failure to get the image loader does not fail preload.
        Phenix creator;
        try {
            creator = Phenix.instance();
        } catch (Throwable e) {
            // ignore it
            return Completable.complete();
        }
        // A null list completes at once, and an empty list gives Completable.merge no sources,
        // which also completes at once. Otherwise merge subscribes to every image load together
        // and completes when all have completed, or errors on the first failure.
        List<File> stickerImages = ContentLoader.listStickerImages(document);
        if (stickerImages != null) {
            ArrayList<Completable> methods = new ArrayList<>();
            for (File stickerImage : stickerImages) {
                methods.add(DrawableFetcher.loadCompletable(creator, stickerImage));
            }
            return Completable.merge(methods);
        }
        return Completable.complete();
    }

    public static Completable prefetch(final StickerDocument1 document) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Completable)ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/api/content/StickerDocument1;)Lio/reactivex/a;", new Object[]{document});
        }
        try {
            return prefetchDocument(document);
        } catch (Throwable e) {
            // rethrow always throws; writing throw in front only tells the compiler this path
            // ends, so no return is needed. The caught exception, checked or not, reaches the
            // caller unchanged.
            throw rethrow(e);
        }
    }

    public static StickerDocument1 openDocument(final File file, boolean enableHD) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StickerDocument1)ipChange.ipc$dispatch("c.(Ljava/io/File;Z)Lcom/taobao/tixel/api/content/StickerDocument1;", new Object[]{file, new Boolean(enableHD)});
        }
        try {
            return loadDocumentChecked(file, enableHD);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // passes a checked exception on without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
