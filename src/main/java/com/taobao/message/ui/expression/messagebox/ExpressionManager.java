/*
 * Keeps the in-memory list of expression packages for the current account, saves and loads it as a
 * JSON conf file named by the MD5 of the user id, and downloads, unpacks, registers and removes
 * packages. readExpressionsConf should run first: it records the identity that
 * writeExpressionsConf needs, and on a background task it fills mData from the cache or builds a
 * new list. Downloads go through a lazily built DownloadDeque whose single listener maps each URL
 * back to its package id and caller listener and tracks progress in requsetList. On success the
 * listener unzips the archive, builds the package from its info.json and adds it. Access to mData
 * is guarded by mLock, and adding or deleting a package is followed by a conf write on a new
 * thread and a local broadcast.
 */
package com.taobao.message.ui.expression.messagebox;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMThread;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.FileUtil;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.uikit.media.expression.Expression;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description 整个表情模块的管理类:<br>
 * <li>全局保存：mData数据(所有的表情),包含默认文字表情包与下载的表情包<br>
 * <li>对外暴露方法：下载数据,删除数据<br>
 */
public class ExpressionManager {

    /**
     * Suffixes appended to the "<id>/<index>" paths built in generatePackage: the big image, the
     * small image, and the animated variant used instead of the big image when the entry has a
     * gifUrl.
     */
    public static final String SUFFIX_B = "_b.png";
    public static final String SUFFIX_S = "_s.png";
    public static final String SUFFIX_G = ".gif";
    public static final String DIR = "expression" + File.separator;
    /**
     * Local broadcast actions sent after a package is deleted or added, so receivers can refresh.
     */
    public static final String ACTION_DEL = "com.taobao.tao.msgcenter.EXPRESSION_DEL";
    public static final String ACTION_ADD = "com.taobao.tao.msgcenter.EXPRESSION_ADD";
    //表情文件目录
    private String fileDir;
    /**
     * Created on the first downloadPackage call, together with the two URL maps below.
     */
    private DownloadDeque mDownloadDeque;
    /**
     * Guards mData and the conf file write; requsetList and the URL maps are read and changed
     * outside it.
     */
    private final Object mLock = new Object();
    //数据
    private List<ExpressionPackage> mData = new ArrayList<>();
    /**
     * Keyed by download URL, these hold the package id and the caller listener of each pending
     * download; both entries are removed when that download succeeds or fails.
     */
    private Map<String, String> mUrl2IdMap;
    private Map<String, DownloadPackageListener> mUrl2ListenerMap;
    private String TAG = "ExpressionManager";

    //发出请求后表情包id对应的进度
    private HashMap<String, Integer> requsetList = new HashMap<>();
    /**
     * Conf format version, stored in shared preferences after each write; on read, a stored value
     * that differs makes readExpressionsConf rebuild packages from their info.json files.
     */
    private int mVersion = 0x01;
    /**
     * Stays empty until readExpressionsConf sets it, and writeExpressionsConf does nothing while
     * it is empty.
     */
    private String identity = "";

    public ExpressionManager() {
        getExpressionDirPath();
    }

    /**
     * Returns at once; the list is replaced later on a background task, so getExpressions may
     * return the old list until that task finishes.
     */
    public void readExpressionsConf(final String identity) {
        this.identity = identity;
        Coordinator.doBackGroundTask(new BaseRunnable() {

            @Override
            public void execute() {
                File f = new File(getExpressionDirPath());
                f.mkdir();
                // The conf file is "<MD5 of user id>.conf" inside the expression directory, so
                // each account has its own saved list.
                String userId = "" + AccountContainer.getInstance().getAccount(identity).getUserId();
                String path = MD5Util.getInstance().getMD5String(userId) + ".conf";
                boolean doUpdate = false;
                List<ExpressionPackage> cacheData = null;
                synchronized (mLock) {
                    try {
                        byte[] bytes = FileUtil.readFile(getExpressionDirPath().concat(path));
                        if (bytes != null) {
                            String s = new String(bytes, "UTF-8");
                            cacheData = JSON.parseArray(s, ExpressionPackage.class);
                            // doUpdate is true when no version was stored yet (default 0) or when
                            // the stored version differs from mVersion.
                            doUpdate = mVersion != SharedPreferencesUtil.getIntSharedPreference("ExpressionsConfVersion", 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A cache counts only if it is non-empty and its first package has type 0, the
                    // type the default package keeps; packages from generatePackage get type 1. In
                    // any other case the list starts with only the default package.
                    if (cacheData != null && cacheData.size() > 0 && cacheData.get(0).type == 0) {
                        // On a version mismatch each cached entry is rebuilt: "default" from
                        // ExpressionTable, others from their info.json on disk; entries that fail
                        // to rebuild are dropped.
                        if (doUpdate) {
                            mData = new ArrayList<>();
                            for (ExpressionPackage pkg : cacheData) {
                                if ("default".equals(pkg.id)) {
                                    mData.add(generateDefaultPackage());
                                } else {
                                    ExpressionPackage generated = generatePackage(pkg.id);
                                    if (generated != null) {
                                        mData.add(generated);
                                    }
                                }
                            }
                        } else {
                            // When the version matches, the deserialized objects are used as they
                            // are.
                            mData = cacheData;
                        }
                    } else {
                        mData = new ArrayList<>();
                        mData.add(generateDefaultPackage());
                    }
                }

                LocalLog.d(TAG, "readExpressionsConf " + path);
            }
        });

    }

    /**
     * Resolves the directory on the first call and caches it; if resolution throws, fileDir stays
     * empty, the call returns that value, and the next call tries again.
     */
    public synchronized String getExpressionDirPath() {
        if (TextUtils.isEmpty(fileDir)) {
            try {
                fileDir = FileUtil.getDiskFileDir(Env.getApplication(), DIR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fileDir;
    }

    public List<ExpressionPackage> getExpressions() {
        return mData;
    }


    /**
     * Maps package id to download progress from 0 to 95; an id is present only while its download
     * is requested or running.
     */
    public Map<String, Integer> getRequsetList() {
        return requsetList;
    }

    public String getExpressionPath(String path) {
        return getExpressionDirPath() + path;
    }

    /**
     * index is 1-based: index 1 reads list entry 0. Returns null when no package has the id, the
     * index is out of range, or the entry has no source.
     */
    public String getExpressionPath(@NonNull String cid, int index) {
        synchronized (mLock) {
        for (ExpressionPackage entry : mData) {
            if (entry.id.equals(cid)) {
                try {
                    String path = entry.list.get(index - 1).source;
                    if (TextUtils.isEmpty(path)) {
                        return null;
                    }
                    return getExpressionDirPath() + path;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        }
        return null;
    }

    public Drawable loadExpression(String path) {
        return null;
    }

    /**
     * 查询表情包状态：已添加、下载中或可下载
     *
     * @param cid 表情包id
     * @return 104 已添加, 102 下载中, 101 可下载
     */
    public int queryPackage(@NonNull String cid) {
        synchronized (mLock) {
            for (ExpressionPackage pkag : getExpressions()) {
                // Matching here ignores case, while deletePackage and getExpressionPath compare
                // ids exactly.
                if (pkag.id.equalsIgnoreCase(cid)) {
                    return 104;
                }
            }
        }
        // Reached only when the package is not added; an id present in requsetList means a
        // download is queued or running.
        if (requsetList.containsKey(cid)) {
            return 102;
        }
        return 101;
    }

    /**
     * On a new thread it removes the first package with this id, broadcasts ACTION_DEL, calls the
     * listener with cid and then schedules a conf write; the broadcast and callback happen even
     * when no package matched.
     */
    public void deletePackage(@NonNull final String cid, @Nullable final DownloadPackageListener listener) {

        new CMThread(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    Iterator<ExpressionPackage> itePkg = mData.iterator();
                    while (itePkg.hasNext()) {
                        ExpressionPackage pkg = itePkg.next();
                        if (cid.equals(pkg.id)) {
                            itePkg.remove();
                            break;
                        }
                    }
                }
                LocalLog.d(TAG, "deletePackage " + cid);
                Intent i = new Intent(ACTION_DEL);
                LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(i);
                if (listener != null) {
                    listener.onFinished(cid);
                }
                writeExpressionsConf();
            }
        }, "expression_async", "expression_async").start();
    }

    public void downloadPackage(@NonNull String url, @NonNull final String cid, @Nullable DownloadPackageListener listener) {

        // The first call builds the deque and the maps and registers one listener that serves all
        // downloads, looking up the id and caller listener by URL.
        if (mDownloadDeque == null) {
            mDownloadDeque = new DownloadDeque();
            mUrl2IdMap = new HashMap<>();
            mUrl2ListenerMap = new HashMap<>();
            mDownloadDeque.setmDownloadListener(new DownloadDeque.DownloadListener() {
                @Override
                public void onStartDownload(String uRL) {
                    String cid = mUrl2IdMap.get(uRL);
                    DownloadPackageListener listener = mUrl2ListenerMap.get(uRL);
                    requsetList.put(cid, 0);
                    if (listener != null) {
                        listener.onRecive(cid, 0);
                    }
                }

                @Override
                public void onSuccess(String uRL, String localPath) {
                    File zipFile = new File(localPath);
                    String cid = mUrl2IdMap.get(uRL);
                    DownloadPackageListener listener = mUrl2ListenerMap.get(uRL);
                    try {
                        if (zipFile.canRead()) {
                            // The archive is unpacked into the expression directory and is
                            // expected to create "<cid>/info.json", which generatePackage reads
                            // next.
                            FileUtil.unZipFile(zipFile, getExpressionDirPath());
                            ExpressionPackage pkg = generatePackage(cid);
                            requsetList.remove(cid);
                            if (pkg == null) {
                                throw new IOException();
                            } else {
                                synchronized (mLock) {
                                    // Inserts at position 1, after whatever sits at position 0
                                    // (the default package when the list came from
                                    // readExpressionsConf's fallback); on an empty list this
                                    // throws, and the catch reports "Fail".
                                    mData.add(1, pkg);
                                }
                                writeExpressionsConf();
                                Intent i = new Intent(ACTION_ADD);
                                LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(i);
                            }
                        } else {
                            throw new IOException();
                        }
                        // With no listener, the throw only leads into the catch, which removes the
                        // requsetList entry again; the package stays added and its conf write is
                        // already scheduled.
                        if (listener != null) {
                            listener.onFinished(cid);
                        } else {
                            throw new IOException();
                        }
                    } catch (Exception e) {
                        requsetList.remove(cid);
                        if (listener != null) {
                            listener.onFinished("Fail");
                        }
                    }
                    mUrl2IdMap.remove(uRL);
                    mUrl2ListenerMap.remove(uRL);
                }

                @Override
                public void onFail(String uRL, int errorCode, String errorMessage) {
                    String cid = mUrl2IdMap.get(uRL);
                    DownloadPackageListener listener = mUrl2ListenerMap.get(uRL);
                    requsetList.remove(cid);
                    if (listener != null) {
                        listener.onFinished("Fail");
                    }
                    mUrl2IdMap.remove(uRL);
                    mUrl2ListenerMap.remove(uRL);
                }

                @Override
                public void onProgress(String uRL, long done, long total) {
                    String cid = mUrl2IdMap.get(uRL);
                    DownloadPackageListener listener = mUrl2ListenerMap.get(uRL);
                    // Scales progress to the 0–95 range, for example done 512 of total 1024 gives
                    // 0.5 × 95 = 47.5, cast to 47.
                    int progress = (int) ((float) done / (float) total * 95);
                    requsetList.put(cid, progress);

                    if (listener != null) {
                        listener.onRecive(cid, progress);
                    }
                }
            });
        }
        // Each archive is saved as "msgcenter_expression_<cid>.zip"; the URL maps are filled right
        // after queueing so the callbacks can resolve the URL.
        mDownloadDeque.add(url, "msgcenter_expression_" + cid + ".zip");
        mUrl2IdMap.put(url, cid);
        mUrl2ListenerMap.put(url, listener);
        requsetList.put(cid, 0);
        if (listener != null) {
            listener.onRecive(cid, 0);
        }

    }

    /**
     * @param uniqKey 表情包id
     * @return 表情包描述文件info.json的路径,不存在时返回null
     */
    public String isExistPackageJson(@NonNull String uniqKey) {
        // Builds "<dir><uniqKey>/info.json" and returns it only if that file exists, otherwise
        // null.
        StringBuilder sb = new StringBuilder(getExpressionDirPath());
        sb.append(uniqKey).append(File.separator).append("info.json");
        File f = new File(sb.toString());
        if (!f.exists()) {
            sb = null;
        }
        return sb == null ? null : sb.toString();
    }

    /**
     * Reads the package's info.json and builds one Expression per "list" item; any exception while
     * reading or parsing returns null.
     */
    public ExpressionPackage generatePackage(@NonNull String uniqKey) {
        String prefix = uniqKey + File.separator;
        try {
            byte[] info = FileUtil.readFile(isExistPackageJson(uniqKey));
            com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) JSON.parse(info);
            com.alibaba.fastjson.JSONArray list = json.getJSONArray("list");
            List<Expression> expressions = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                JSONObject it = list.getJSONObject(j);
                // Local file base is "<id>/<index>", to which the image suffixes are added.
                String path = prefix + it.getIntValue("index");
                String pathGif = it.getString("gifUrl");

                String highUrl = it.getString("imgUrl");
                // The thumbnail URL appends "&<width>x<height>", e.g. imgUrl "a.png?x", width 120,
                // height 96 gives "a.png?x&120x96".
                String thumURL = highUrl + String.format("&%dx%d", it.getIntValue("width"), it.getIntValue("height"));
                expressions.add(new Expression(1, it.getString("cid")
                        , it.getIntValue("index")
                        , path + (TextUtils.isEmpty(pathGif) ? SUFFIX_B : SUFFIX_G)
                        , path + SUFFIX_S
                        , thumURL
                        , it.getString("name")
                        , pathGif));//gif
            }
            ExpressionPackage result = new ExpressionPackage(expressions, prefix + "icon.png", uniqKey, json.getString("name"), json.getString("desc"));
            result.icon4Bar = prefix + "icon_bar.png";
            result.type = 1;
            // Downloaded packages use a 4 × 2 grid, 8 entries per page.
            result.setColumAndRow(4, 2);
            LocalLog.d(TAG, "generatePackage " + uniqKey);
            // Schedules a conf write on every successful build, including each rebuild done by
            // readExpressionsConf.
            writeExpressionsConf();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ExpressionPackage generateDefaultPackage() {
        List<Expression> list = new ArrayList<>();
        for (int i = 0; i < ExpressionTable.getExpressionMap().size(); i++) {
            //每一页23个表情后追加一个删除表情
            if (i != 0 && 0 == (i % 23)) {
                Expression delete = new Expression(-1, "-1", "删除");
                delete.index = -1;
                list.add(delete);
            }
            Expression ep = new Expression(String.valueOf(i), ExpressionTable.getExpressionMap().get(i).value, ExpressionTable.getExpressionMap().get(i).meaning);
            ep.index = i;
            list.add(ep);
        }
        Expression delete = new Expression(-1, "-1", "删除");
        delete.index = -1;
        list.add(delete);
        // The icon "0" is read by getIconResInt as ExpressionTable index 0.
        ExpressionPackage result = new ExpressionPackage(list, String.valueOf(0), "default");
        result.setColumAndRow(8, 3);
        return result;
    }

    /**
     * Each call starts a new thread that serializes the whole of mData under mLock into the
     * account's conf file.
     */
    public void writeExpressionsConf() {
        new CMThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(identity)) {
                    return;
                }
                String path = MD5Util.getInstance().getMD5String(AccountContainer.getUserId(identity)) + ".conf";
                synchronized (mLock) {
                    boolean success = FileUtil.writeFile(getExpressionDirPath().concat(path), JSON.toJSONBytes(mData));
                    // Stores the current version so that the next readExpressionsConf uses the
                    // cache as it is.
                    SharedPreferencesUtil.addIntSharedPreference("ExpressionsConfVersion", mVersion);
                    LocalLog.d(TAG, "writeExpressionsConf " + path + success);
                }
            }
        }, "expression_async", "expression_async").start();
    }

    /**
     * 回调
     */
    public interface DownloadPackageListener {
        /**
         * @param cid 表情包id
         * @param progress 进度可由百分比表示
         */
        void onRecive(String cid, int progress);

        /**
         * @param cid 当cid为"Fail"时为下载失败
         */
        void onFinished(String cid);
    }

    /**
     * The holder class, and with it the single instance, is initialized on the first call.
     */
    public static ExpressionManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 此处使用一个内部类来维护单例
     */
    public static class SingletonHolder {
        private static ExpressionManager instance = new ExpressionManager();

        private SingletonHolder() {
        }
    }
}
