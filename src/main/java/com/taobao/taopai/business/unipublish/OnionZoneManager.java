/*
 * Keeps a downloadable script package and the watermark logos in step with a remote config value.
 * updateIfNeeded reads the onion_zone/watermark value from OrangeConfig and parses its JSON into
 * OnionZoneConfig. It downloads the zip only when the config's version differs from the one
 * ScriptFiles reports for the config id, and ZipInstallCallback then extracts the archive.
 * downloadLogos writes the watermark text and logo URLs into VariableStore, then downloads each
 * logo, and DownloadPathCallback replaces that logo's variable with the local path. Both paths
 * share startDownload, which stores files under the onion_zone cache directory and names each by
 * the hash of its URL.
 */
package com.taobao.taopai.business.unipublish;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.image.util.CacheDirectories;
import com.taobao.taopai.business.image.util.HashUtils;
import com.taobao.taopai.business.request.watermark.WatermarkInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.DownloadItem;
import app.media.DownloadListener;
import app.media.DownloadRequest;
import app.media.DownloadParam;
import app.core.ScriptFiles;
import app.core.UgcVisionConfig;
import app.core.VariableStore;

public class OnionZoneManager {
    /**
     * While this is non-null, each guarded method forwards its call to it with a descriptor and
     * its arguments, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public void prepare() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Both results are discarded; the method only performs the reads.
        OrangeConfig.getInstance().getConfig("onion_zone", "watermark", "");
        UgcVisionConfig.isEnabled();
    }

    public OnionZoneConfig loadConfig() {
        IpChange change = $ipChange;
        if (change != null) {
            return (OnionZoneConfig) change.ipc$dispatch("b.()Lcom/taobao/taopai/business/unipublish/t$b;", new Object[]{this});
        }
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        // The default "" makes a missing key and an empty value look the same, so both return null
        // below.
        String config = orangeConfig.getConfig("onion_zone", "watermark", "");
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        return parseConfig(config);
    }

    public void updateIfNeeded(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // A null config comes from a missing value or from a parse failure, and it stops the
        // update just as an invalid config does.
        final OnionZoneConfig config = loadConfig();
        if (config == null
                || !config.isValid()) {
            return;
        }
        final String version = ScriptFiles.readVersion(context, config.id);
        // TextUtils.equals treats two nulls as equal, and a null against any string as different.
        // Example: remote "3" and installed "3" returns early, while installed null or "2" starts
        // a download.
        if (TextUtils.equals(config.version, version)) {
            return;
        }
        downloadZip(context, config);
    }

    private OnionZoneConfig parseConfig(String config) {
        IpChange change = $ipChange;
        if (change != null) {
            return (OnionZoneConfig) change.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/unipublish/t$b;",
                    new Object[]{this, config});
        }
        // Malformed JSON, or a missing version, throws JSONException and yields null. A missing
        // id, name or zipUrl becomes an empty string through optString instead.
        try {
            OnionZoneConfig onionZoneConfig = new OnionZoneConfig();
            JSONObject jsonObject = new JSONObject(config);
            onionZoneConfig.id = jsonObject.optString("id");
            onionZoneConfig.name = jsonObject.optString("name");
            onionZoneConfig.version = jsonObject.getString("version");
            onionZoneConfig.zipUrl = jsonObject.optString("zipUrl");
            return onionZoneConfig;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // region 下载LOGO图标
    public void downloadLogos(Context context, WatermarkInfo watermarkInfo) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/taopai/business/request/watermark/a;)V",
                    new Object[]{this, context, watermarkInfo});
            return;
        }
        // All four variables get the raw info values first, so text fields are ready even while
        // downloads are pending. A null or empty logo keeps its raw value and starts no download.
        VariableStore.setVariable("title", watermarkInfo.title);
        VariableStore.setVariable("iconLogo", watermarkInfo.iconLogo);
        VariableStore.setVariable("subTitle", watermarkInfo.subTitle);
        VariableStore.setVariable("textLogo", watermarkInfo.textLogo);
        if (!TextUtils.isEmpty(watermarkInfo.iconLogo)) {
            downloadLogo(context, watermarkInfo.iconLogo, "iconLogo");
        }
        if (!TextUtils.isEmpty(watermarkInfo.textLogo)) {
            downloadLogo(context, watermarkInfo.textLogo, "textLogo");
        }
    }

    private void downloadLogo(Context context, String logo, final String logoName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{this, context, logo, logoName});
            return;
        }
        String path = getCacheDir(context).getAbsolutePath();
        // Naming the file by the hash of its URL maps the same logo to the same file name. The
        // overwrite flag is set for logos.
        startDownload(path, logo, HashUtils.hash(logo), true, new DownloadPathCallback(logoName));
    }

    public static final void storeUrl(String name, String url) {
        // Not guarded by $ipChange. The value stored is the path as returned by d.a, not the raw
        // path.
        final String formattedUrl = com.taobao.phenix.request.d.a(url);
        VariableStore.setVariable(name, formattedUrl);
    }
    // endregion

    // region 下载洋葱圈
    private void downloadZip(Context context, OnionZoneConfig config) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/taopai/business/unipublish/t$b;)V",
                    new Object[]{this, context, config});
            return;
        }
        String dir = getCacheDir(context).getAbsolutePath();
        // Uses the same cache directory as the logos, but with the overwrite flag cleared.
        // Extraction happens only when ZipInstallCallback receives a finished path.
        startDownload(dir, config.zipUrl, HashUtils.hash(config.zipUrl), false, new ZipInstallCallback(context, config));
    }

    public static final void markInstalled(Context context, OnionZoneConfig config, final String archive) {
        // Not guarded by $ipChange. It passes the same config.id that updateIfNeeded uses to read
        // the installed version back.
        ScriptFiles.extractScript(context, config.id, config.version, archive);
    }
    // endregion DOWNLOAD

    // region 下载逻辑
    private void startDownload(String dir, final String zipUrl, String hash, boolean overwrite, final DownloadCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLcom/taobao/taopai/business/unipublish/t$a;)V",
                    new Object[]{this, dir, zipUrl, hash, new Boolean(overwrite), callback});
            return;
        }
        // Each call builds one request holding a single item: the hash becomes the item name, and
        // the directory becomes the store path.
        final DownloadRequest request = new DownloadRequest();
        request.downloadParam.overwrite = overwrite;
        request.downloadParam.fileStorePath = dir;
        request.downloadParam.bizId = "onion_zone";
        final DownloadItem df = new DownloadItem();
        df.url = zipUrl;
        df.name = hash;
        request.downloadList.add(df);
        final com.taobao.downloader.DownloadCore downloader = com.taobao.downloader.DownloadCore.getInstance();
        // Only a finished download is reported back to the callback.
        final DownloadListener listener = new DownloadListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDownloadProgress(int progress) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onDownloadProgress.(I)V", new Object[]{this, new Integer(progress)});
                }
            }

            @Override
            public void onDownloadError(String url, int errorCode, String msg) {
                // Nothing is forwarded to the callback on error, so a logo variable keeps its raw
                // URL and a zip is not extracted.
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onDownloadError.(Ljava/lang/String;ILjava/lang/String;)V",
                            new Object[]{this, url, new Integer(errorCode), msg});
                }
            }

            @Override
            public void onDownloadFinish(String url, final String path) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onDownloadFinish.(Ljava/lang/String;Ljava/lang/String;)V",
                            new Object[]{this, url, path});
                    return;
                }
                // For a logo the path becomes a variable value; for the zip it is the archive
                // handed to extraction.
                callback.onResult(path);
            }

            @Override
            public void onDownloadStateChange(String url, boolean success) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onDownloadStateChange.(Ljava/lang/String;Z)V",
                            new Object[]{this, url, new Boolean(success)});
                }
            }

            @Override
            public void onFinish(boolean success) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onFinish.(Z)V", new Object[]{this, new Boolean(success)});
                }
            }

            @Override
            public void onNetworkLimit(int i, DownloadParam networkState, DownloadListener.NetworkLimitCallback networkLimitReason) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onNetworkLimit.(ILtb/cer;Ltb/cen$a;)V",
                            new Object[]{this, new Integer(i), networkState, networkLimitReason});
                }
            }
        };
        // The callback is reached only through this listener, never directly from this method.
        downloader.download(request, listener);
    }
    // endregion 下载逻辑

    // region 下载配置以及存储目录
    public static File getCacheDir(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            // Although the method is static, the forwarded call still goes through $ipChange, with
            // only the context as its argument.
            return (File) change.ipc$dispatch("b.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        }
        // Creates the subdirectory under the shared cache directory when it is absent, and returns
        // the File either way.
        File cacheDir = new File(CacheDirectories.getCacheDir(context), "onion_zone");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Parsed form of the config JSON. Absent keys leave empty strings, except version, whose
     * absence makes parseConfig return null.
     */
    public static class OnionZoneConfig {
        public static transient volatile IpChange $ipChange;
        public String name;
        public String id;
        public String zipUrl;
        public String version;

        public boolean isValid() {
            IpChange change = $ipChange;
            if (change != null) {
                return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
            }
            // Requires a non-empty id and zipUrl. Version is not checked here, so an empty version
            // string passes.
            return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(zipUrl) && !TextUtils.isEmpty(zipUrl);
        }
    }
    // endregion 洋葱圈洋葱圈

    interface DownloadCallback {
        /**
         * Receives the local path of a finished download; DownloadPathCallback and
         * ZipInstallCallback implement it.
         */
        void onResult(String path);
    }
}
