package com.taobao.message.ui.expression.wangxin.expressionpkg.utils;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Where the account's downloaded expression packages lie (one folder a package, named by its shop
 * id, under the account's download folder) and what is in them: each expression a moving picture
 * (.gif) and a still preview under the same name.
 */
public class ExpressionUtils {

    /** The account's download folder for expression packages. */
    public static String getDownloadCacheDirectory(String lid) {
        File dir = new File(Env.getApplication().getFilesDir(), "expression" + File.separator + lid);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The folder a package (by its shop id) is unzipped into. */
    public static String getExpressionPkgDir(Long shopId, String lid) {
        return getDownloadCacheDirectory(lid) + File.separator + shopId;
    }

    public static String getExpressionDynamicPath(long packageId, String lid, String name) {
        return getDownloadCacheDirectory(lid) + File.separator + packageId + File.separator + name + ".gif";
    }

    public static String getExpressionPreviewPath(long packageId, String lid, String name) {
        return getDownloadCacheDirectory(lid) + File.separator + packageId + File.separator + name + ".jpg";
    }

    /**
     * The expressions of a downloaded package, read from its folder (by name, in name order); null
     * when the package has no folder.
     */
    public static List<Expression> getLocalExpressions(Long shopId, String lid) {
        File dir = new File(getExpressionPkgDir(shopId, lid));
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        Map<String, Expression> byName = new LinkedHashMap<>();
        for (File file : files) {
            String fileName = file.getName();
            int dot = fileName.lastIndexOf('.');
            if (!file.isFile() || dot <= 0) {
                continue;
            }
            String name = fileName.substring(0, dot);
            Expression expression = byName.get(name);
            if (expression == null) {
                expression = new Expression();
                expression.setName(name);
                expression.setModifyTime(file.lastModified());
                byName.put(name, expression);
            }
            if (fileName.toLowerCase().endsWith(".gif")) {
                expression.setDynamicPath(file.getAbsolutePath());
                expression.setMineType("image/gif");
            } else {
                expression.setPreviewPath(file.getAbsolutePath());
            }
        }
        List<Expression> expressions = new ArrayList<>();
        for (Expression expression : byName.values()) {
            // A new Expression's paths are empty, not null.
            if (TextUtils.isEmpty(expression.getDynamicPath())) {
                expression.setDynamicPath(expression.getPreviewPath());
            }
            if (TextUtils.isEmpty(expression.getPreviewPath())) {
                expression.setPreviewPath(expression.getDynamicPath());
            }
            expressions.add(expression);
        }
        return expressions;
    }

    /** Whether the package is downloaded: its folder holds at least one expression. */
    public static boolean isPkgDone(ExpressionPkg pkg) {
        if (pkg == null || pkg.getShopId() == null) {
            return false;
        }
        List<Expression> expressions = getLocalExpressions(pkg.getShopId(), pkg.getUserId());
        return expressions != null && !expressions.isEmpty();
    }

    /** Unzips the archive into the folder (made if missing); entries leading outside it are refused. */
    public static void unzip(ZipFile zipFile, String destDir) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        String destPath = dest.getCanonicalPath() + File.separator;
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside its folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /** Deletes the folder and all in it. */
    public static void delDir(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
