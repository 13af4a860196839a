package com.alibaba.ariver.resource.api.snapshot;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A mini-app's page snapshots (written from its callers RVTemplateSnapshotUtils and the bridge
 * SnapshotBridgeExtension): the snapshot HTML a page hands over, kept in the folder the host's
 * ISnapshotProxy names for the app, and the page paths they are kept under.
 */
public class RVSnapshotUtils {
    private static final String TAG = "AriverRes:SnapshotUtils";

    /** A page's snapshot is worth keeping when it holds any text. */
    public static boolean isValidSnapshot(String snapshot) {
        return !TextUtils.isEmpty(snapshot) && !TextUtils.isEmpty(snapshot.trim());
    }

    /** The page path a page url names: its fragment (mini-app pages are routed by it) without its query. */
    public static String getPagePathFromPageUrl(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return null;
        }
        String fragment = Uri.parse(pageUrl).getFragment();
        if (fragment == null) {
            return null;
        }
        int query = fragment.indexOf('?');
        String path = query >= 0 ? fragment.substring(0, query) : fragment;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    /** Whether the page url shows the app's home, the first page its config lists (or no page at all). */
    public static boolean isHomePage(App app, String pageUrl) {
        if (app == null) {
            return false;
        }
        String pagePath = getPagePathFromPageUrl(pageUrl);
        if (TextUtils.isEmpty(pagePath)) {
            return true;
        }
        AppConfigModel config = app.getData(AppConfigModel.class);
        List<String> pages = config == null ? null : config.getPages();
        return pages != null && !pages.isEmpty() && TextUtils.equals(pagePath, pages.get(0));
    }

    /** Keeps a page's snapshot in the folder the host names for the app, when the host has snapshots on for it. */
    public static void saveSnapshot(App app, String snapshot, String pagePath) {
        if (app == null || app.isExited()) {
            return;
        }
        ISnapshotProxy proxy = RVProxy.get(ISnapshotProxy.class);
        if (proxy == null || !proxy.isSnapshotEnable(app)) {
            RVLogger.e(TAG, "snapshot switch is disabled");
            return;
        }
        if (!isValidSnapshot(snapshot)) {
            RVLogger.e(TAG, "saveSnapshot invalid snapshot string");
            return;
        }
        String dir = proxy.getSnapshotExtDir(app);
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(pagePath)) {
            RVLogger.e(TAG, "saveSnapshot no place for the snapshot");
            return;
        }
        try {
            writeToFile(snapshot, getSnapshotFile(dir, pagePath).getAbsolutePath());
        } catch (Throwable e) {
            RVLogger.e(TAG, "saveSnapshot exception!", e);
        }
    }

    /** The file a page's snapshot is kept in, in the app's snapshot folder. */
    public static File getSnapshotFile(String dir, String pagePath) {
        return new File(dir, pagePath.replace('/', '_') + "_index.snapshot.html");
    }

    public static void writeToFile(String content, String filePath) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            RVLogger.e(TAG, "readFile exception!", e);
            return null;
        }
    }
}
