/*
 * Routes an image path to ItemSearchManager.search: a path already in urlCache is searched by its
 * stored value, a path starting with "http" is searched as is while the network is up, and an
 * existing local file is compressed, uploaded on an AsyncTask, and searched from the upload
 * success callback. That callback stores its result in the static urlCache under the original
 * path, so a later call for the same path skips compression and upload. The tap position (posX,
 * posY) travels unchanged from loadImage into whichever search runs. Every method first reads its
 * class's $ipChange hook and, when one is set, forwards its arguments with a method descriptor
 * string instead of running its own body.
 */
package app.media;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.SearchTab;
import com.taobao.tao.util.NetWorkUtils;
import com.uploader.export.d;
import com.uploader.export.e;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.l;

import java.util.HashMap;
import java.util.Map;

public class ImageUploader {
    // Hot-patch hook: when set, calls are forwarded to the patch instead of running here.
    public static transient volatile IpChange $ipChange;

    // Local image path -> URL of the uploaded image.
    private static HashMap<String, String> urlCache = new HashMap<>();

    /**
     * Hands out the live static map, not a copy, so the put in onSuccess and the lookups in
     * loadImage share one cache; no code here removes entries.
     */
    public static HashMap getUrlCache() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? urlCache : (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[0]);
    }

    /**
     * Branch order matters. A cached path wins even when offline. A path starting with "http"
     * (which also matches "https") is searched directly only while the network is up. A null or
     * empty path never reaches that branch. If no branch matches, nothing is searched. posX and posY
     * are passed through unchanged.
     */
    public static void loadImage(Context context, String path, float posX, float posY) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Both calls run before any branch is chosen, so the search manager is cleared even
            // when no branch matches and nothing new is searched.
            SearchTab.prefetchSearchTab();
            ItemSearchManager.getInstance().clear();
            if (urlCache.containsKey(path)) {
                // Searches the stored value for the path rather than the path itself, with no
                // network check.
                ItemSearchManager.getInstance().search(urlCache.get(path), posX, posY);
            } else if (NetWorkUtils.isNetworkAvailable(context) && !TextUtils.isEmpty(path) && path.startsWith("http")) {
                ItemSearchManager.getInstance().search(path, posX, posY);
            } else if (MediaFileUtils.fileExists(path)) {
                // Returns at once; the search for an uploaded file happens later, from the upload
                // success callback.
                uploadAndSearch(context, path, posX, posY);
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;FF)V", context, path, Float.valueOf(posX), Float.valueOf(posY));
        }
    }

    /**
     * path, posX and posY are final so the anonymous task and callbacks below can capture them;
     * all later work runs on the task's background thread or in the upload callbacks.
     */
    private static void uploadAndSearch(final Context context, final String path, final float posX, final float posY) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Executed with an empty parameter array; the task's Void result is never used.
            new AsyncTask<Void, Void, Void>() {
                public static transient volatile IpChange $ipChange;

                // Called only from doInBackground below, so compression and the upload request run
                // off the main thread.
                public Void compressAndUpload(Void... voidArr) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        return (Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", this, voidArr);
                    }
                    // Reads the original path. An empty result means no compressed file exists,
                    // and the task ends without uploading.
                    // The picture compression to a file is app.core's ImageCompressor2 (the same sampling and JPEG save).
                    final String compressedPath = app.core.ImageCompressor2.compressToFile(context, path, 1000, 75);
                    if (TextUtils.isEmpty(compressedPath)) {
                        return null;
                    }
                    // The network is checked here, after compression; being offline at this point
                    // ends the task without uploading.
                    if (!NetWorkUtils.isNetworkAvailable(context)) {
                        return null;
                    }
                    // uploadAsync receives the anonymous i below, the anonymous d listener and
                    // null; the outcome arrives only through the d callbacks, and this method
                    // returns null either way.
                    l.a().uploadAsync(new i() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.uploader.export.i
                        @NonNull
                        public String getBizType() {
                            IpChange ipChange = $ipChange;
                            // Unpatched, returns a fixed string for every upload.
                            return (ipChange == null || !(ipChange instanceof IpChange)) ? "ihomepublish" : (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", this);
                        }

                        @Override // com.uploader.export.i
                        @Nullable
                        public Map<String, String> getMetaInfo() {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // No metadata is supplied; the @Nullable contract allows null
                                // here.
                                return null;
                            }
                            return (Map) ipChange.ipc$dispatch("getMetaInfo.()Ljava/util/Map;", this);
                        }

                        @Override // com.uploader.export.i
                        @NonNull
                        public String getFileType() {
                            IpChange ipChange = $ipChange;
                            // Unpatched, always reports ".jpg", whatever the file at
                            // compressedPath contains.
                            return (ipChange == null || !(ipChange instanceof IpChange)) ? ".jpg" : (String) ipChange.ipc$dispatch("getFileType.()Ljava/lang/String;", this);
                        }

                        @Override // com.uploader.export.i
                        @NonNull
                        public String getFilePath() {
                            IpChange ipChange = $ipChange;
                            // Points the upload at the compressed copy captured from the enclosing
                            // method, not at the original path.
                            return (ipChange == null || !(ipChange instanceof IpChange)) ? compressedPath : (String) ipChange.ipc$dispatch("getFilePath.()Ljava/lang/String;", this);
                        }
                    }, new d() {
                        public static transient volatile IpChange $ipChange;

                        // This and every other callback except onSuccess does nothing unless a
                        // patch is installed, so failure, cancel or progress produce no search and
                        // no cache entry.
                        @Override // com.uploader.export.d
                        public void onResume(i iVar) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("onResume.(Lcom/uploader/export/i;)V", this, iVar);
                            }
                        }

                        @Override // com.uploader.export.d
                        public void onPause(i iVar) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("onPause.(Lcom/uploader/export/i;)V", this, iVar);
                            }
                        }

                        @Override // com.uploader.export.d
                        public void onFailure(i iVar, j jVar) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("onFailure.(Lcom/uploader/export/i;Lcom/uploader/export/j;)V", this, iVar, jVar);
                            }
                        }

                        @Override // com.uploader.export.d
                        public void onProgress(i iVar, int progress) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("onProgress.(Lcom/uploader/export/i;I)V", this, iVar, Integer.valueOf(progress));
                            }
                        }

                        @Override // com.uploader.export.d
                        public void onCancel(i iVar) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("onCancel.(Lcom/uploader/export/i;)V", this, iVar);
                            }
                        }

                        @Override // com.uploader.export.d
                        public void onSuccess(i iVar, e eVar) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Keys the cache by the original path, not compressedPath, so a
                                // later loadImage for the same picture takes the cache branch and
                                // skips compression and upload.
                                ImageUploader.getUrlCache().put(path, eVar.b());
                                // Searches with the tap position captured when loadImage was
                                // called.
                                ItemSearchManager.getInstance().search(eVar.b(), posX, posY);
                                // The compressed copy is deleted only after its result has been
                                // cached and searched; the original file at path is left
                                // untouched.
                                MediaFileUtils.deleteFile(compressedPath);
                                return;
                            }
                            ipChange.ipc$dispatch("onSuccess.(Lcom/uploader/export/i;Lcom/uploader/export/e;)V", this, iVar, eVar);
                        }

                        @Override // com.uploader.export.d
                        public void onWait(i iVar) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("onWait.(Lcom/uploader/export/i;)V", this, iVar);
                            }
                        }

                        @Override // com.uploader.export.d
                        public void onStart(i iVar) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("onStart.(Lcom/uploader/export/i;)V", this, iVar);
                            }
                        }
                    }, null);
                    return null;
                }

                @Override // android.os.AsyncTask
                public Void doInBackground(Void[] voidArr) {
                    IpChange ipChange = $ipChange;
                    // Delegates to compressAndUpload, which runs on the AsyncTask background
                    // thread.
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? compressAndUpload(voidArr) : (Void) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Object;)Ljava/lang/Object;", this, voidArr);
                }
            }.execute(new Void[0]);
        } else {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;FF)V", context, path, Float.valueOf(posX), Float.valueOf(posY));
        }
    }
}
