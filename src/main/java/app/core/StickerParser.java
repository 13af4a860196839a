/*
 * Loads sticker documents from a zip archive or an already extracted folder. parseZip unpacks
 * dirPath/zipName into dirPath/.zip/<text before the first dot>, optionally deletes the archive,
 * and passes the folder to parseDirectory, which prefers an HD subfolder when isHarkBack is set.
 * parse and parseSafe run this synchronously and turn any Throwable into null, while
 * parseDirectoryAsync runs parseDirectory on an AsyncTask. A static parseIdle flag gates
 * parseAsync so a second request is refused while it is false; within this class only setParseIdle
 * sets it back to true.
 */
package app.core;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.api.content.StickerDocument1;
import com.taobao.tixel.api.content.ContentLoader;

import java.io.File;

public class StickerParser {

    public static transient volatile IpChange $ipChange;
    /**
     * Starts true; parseAsync sets it false just before starting a task.
     */
    private static boolean parseIdle = true;

    /**
     * Returns the value just stored.
     */
    public static boolean setParseIdle(boolean status) {
        parseIdle = status;
        return parseIdle;
    }

    public static StickerDocument1 parse(String dirPath, String zipName, boolean isDel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StickerDocument1) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)Lcom/taobao/tixel/api/content/StickerDocument1;", new Object[]{dirPath, zipName, new Boolean(isDel)});
        }
        // Same as parseSafe without the HD subfolder lookup.
        return parseSafe(dirPath, zipName, isDel, false);
    }

    public static StickerDocument1 parseSafe(String dirPath, String zipName, boolean isDel, boolean isHarkBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StickerDocument1) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ZZ)Lcom/taobao/tixel/api/content/StickerDocument1;", new Object[]{dirPath, zipName, new Boolean(isDel), new Boolean(isHarkBack)});
        }
        try {
            return parseZip(dirPath, zipName, isDel, isHarkBack);
        } catch (Throwable e) {
            // Any failure, errors included, is logged and becomes null, so callers get null both
            // for missing input and for a failed parse.
            LogUtils2.logError("StickerParse", "", e);
            return null;
        }
    }

    public static void parseAsync(String dirPath, String zipName, boolean isDel, boolean isHarkBack, @NonNull ParseCallback parseCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ZZLtb/dpy$a;)V", new Object[]{dirPath, zipName, new Boolean(isDel), new Boolean(isHarkBack), parseCallback});
        } else if (!parseIdle) {
            parseCallback.onParsed(null);
        } else {
            parseIdle = false;
            new StickerParseTask(dirPath, zipName, isDel, isHarkBack, parseCallback).execute(new Void[0]);
        }
    }

    public static StickerDocument1 parseZip(@NonNull String dirPath, @NonNull String zipName, boolean isDel, boolean isHarkBack) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StickerDocument1) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;ZZ)Lcom/taobao/tixel/api/content/StickerDocument1;", new Object[]{dirPath, zipName, new Boolean(isDel), new Boolean(isHarkBack)});
        } else if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(zipName)) {
            return null;
        } else {
            File file = new File(dirPath);
            if (!file.exists()) {
                // The directory is created even when the archive then turns out to be missing.
                file.mkdirs();
            }
            String[] split = zipName.split("\\.");
            // Example: "cat.zip" gives the folder name "cat"; a name with no dot gives null, which
            // string concatenation turns into a folder named "null".
            String baseName = split.length > 1 ? split[0] : null;
            String zipPath = dirPath + File.separator + zipName;
            File zipFile = new File(zipPath);
            if (!zipFile.exists()) {
                return null;
            }
            String unzipDir = dirPath + File.separator + ".zip" + File.separator + baseName;
            TaopaiFileUtils.extractZipFile(zipPath, unzipDir, false);
            // The archive is deleted only after extraction returned without throwing.
            if (isDel) {
                zipFile.delete();
            }
            return parseDirectory(unzipDir, isHarkBack);
        }
    }

    public static StickerDocument1 parseDirectory(@NonNull String dirPath, boolean isHarkBack) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StickerDocument1) ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)Lcom/taobao/tixel/api/content/StickerDocument1;", new Object[]{dirPath, new Boolean(isHarkBack)});
        }
        // The HD folder is used only if it exists; otherwise dirPath is loaded as given.
        if (isHarkBack) {
            String hdPath = dirPath + File.separator + "HD";
            if (new File(hdPath).exists()) {
                dirPath = hdPath;
            }
        }
        // A null document leads to a second load of the same folder, and that second result is
        // returned as is, null included.
        StickerDocument1 document = ContentLoader.loadStickerDocument(new File(dirPath));
        if (document == null) {
            return ContentLoader.loadStickerDocument(new File(dirPath));
        }
        return document;
    }

    public static void parseDirectoryAsync(@NonNull String dirPath, boolean isHarkBack, @NonNull ParseCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ZLtb/dpy$a;)V", new Object[]{dirPath, new Boolean(isHarkBack), callback});
            return;
        }
        AsyncTask<Void, Void, StickerDocument1> executor = new AsyncTask<Void, Void, StickerDocument1>() {
            public static transient volatile IpChange $ipChange;

            @Override // android.os.AsyncTask
            public StickerDocument1 doInBackground(Void... params) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (StickerDocument1) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Lcom/taobao/tixel/api/content/StickerDocument1;", new Object[]{this, params});
                }
                // Failures become null silently on the background thread; onPostExecute then hands
                // the result to the callback on the main thread.
                try {
                    return StickerParser.parseDirectory(dirPath, isHarkBack);
                } catch (Throwable e) {
                    return null;
                }
            }

            @Override // android.os.AsyncTask
            public void onPostExecute(StickerDocument1 stickerDocument) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPostExecute.(Lcom/taobao/tixel/api/content/StickerDocument1;)V", new Object[]{this, stickerDocument});
                } else {
                    callback.onParsed(stickerDocument);
                }
            }
        };
        executor.execute(new Void[0]);
    }

    public interface ParseCallback {
        void onParsed(StickerDocument1 stickerDocument);
    }
}
