/*
 * Keeps the chat expression packages for one account in memory. It loads them from a per-account
 * JSON config file on a background task and writes them back on a separate thread after each
 * change. A package is either the built-in default grid built from ExpressionTable or a downloaded
 * zip that is unpacked into the expression directory and rebuilt from its info.json. Downloads go
 * through a lazily created DownloadDeque whose callbacks map each URL back to its package id and
 * listener, record progress in requsetList and broadcast ACTION_ADD, while deletion broadcasts
 * ACTION_DEL. readExpressionsConf sets the account identity, and config writes do nothing until it
 * has been called.
 */
package com.taobao.message.chat.component.expression.messagebox;
import com.taobao.message.ui.expression.messagebox.DownloadDeque;
import com.taobao.message.ui.expression.messagebox.ExpressionPackage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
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
import com.taobao.message.ui.expression.messagebox.ExpressionTable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExpressionManager {

    /**
     * Monitor held around most reads and replacements of mData and around reading or writing the
     * config file.
     */
    private final Object mLock = new Object();
    /**
     * Packages in display order; downloads are inserted at index 1, so index 0 is reserved for the
     * default package.
     */
    private List<ExpressionPackage> mData = new ArrayList<>();
    private String TAG = ExpressionManager.class.getSimpleName();

    /**
     * Package id mapped to download percent while a download is running; entries are removed on
     * success or failure, and queryPackage reports 102 for any id still present here.
     */
    private HashMap<String, Integer> requsetList = new HashMap<>();
    /**
     * Cached expression directory, filled lazily by getExpressionDirPath; it stays empty and is
     * retried if resolving it throws.
     */
    private String fileDir;
    /**
     * Config format version, stored in the "ExpressionsConfVersion" preference on every write; a
     * mismatch on read rebuilds every package from disk.
     */
    private int mVersion = 1;
    /**
     * Account identity set by readExpressionsConf; writeExpressionsConf returns early while it is
     * empty.
     */
    private String identity = "";
    private DownloadDeque mDownloadDeque;
    /**
     * Download URL to package id and URL to listener, filled per request and cleared when that URL
     * succeeds or fails.
     */
    private Map<String, String> mUrl2IdMap;
    private Map<String, DownloadPackageListener> mUrl2ListenerMap;
    /**
     * Grid sizes read from resources: the default pair lays out the built-in package, the other
     * pair lays out downloaded packages.
     */
    private int defaultExpressionColumn;
    private int defaultExpressionRow;
    private int expressionRow;
    private int expressionColumn;

    private ExpressionManager() {

        getExpressionDirPath();
        defaultExpressionColumn = Env.getApplication().getResources().getInteger(R.integer.mp_chat_default_expression_column);
        defaultExpressionRow = Env.getApplication().getResources().getInteger(R.integer.mp_chat_default_expression_row);
        expressionRow = Env.getApplication().getResources().getInteger(R.integer.mp_chat_expression_row);
        expressionColumn = Env.getApplication().getResources().getInteger(R.integer.mp_chat_expression_column);
    }

    public void readExpressionsConf(final String identity) {
        this.identity = identity;
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                new File(getExpressionDirPath()).mkdir();
                // One config file per account, named by the MD5 of the user id plus ".conf".
                String conf = MD5Util.getInstance().getMD5String("" + AccountContainer.getInstance()
                        .getAccount(identity).getUserId()) + ".conf";//账号隔离
                List<ExpressionPackage> data = null;
                boolean version = false;
                synchronized (mLock) {
                    try {
                        byte[] buffer = FileUtil.readFile(getExpressionDirPath().concat(conf));
                        if (buffer != null)
                            data = JSON.parseArray(new String(buffer, "UTF-8"),
                                    ExpressionPackage.class);
                        // True when the stored version differs from mVersion, including the first
                        // run, where the preference falls back to 0 while mVersion is 1.
                        version = mVersion != SharedPreferencesUtil.getIntSharedPreference(
                                "ExpressionsConfVersion", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Loaded data is accepted only if it is non-empty and its first entry has type
                    // 0; generatePackage marks downloaded packages as type 1.
                    if (data != null && data.size() > 0 && data.get(0).type == 0) {// 解析正确，并且数据没有问题的情况下

                        // On a version change each package is rebuilt from its unpacked files, and
                        // ids whose info.json cannot be read are dropped; each successful rebuild
                        // schedules a write that waits for mLock, so it sees the rebuilt list.
                        if (version) {// 新版本
                            mData = new ArrayList<>();
                            for (ExpressionPackage ep : data) {
                                if ("default".equals(ep.id)) {// 默认的 走统一的默认路线
                                    mData.add(generateDefaultPackage());
                                } else {
                                    ExpressionPackage generated = generatePackage(ep.id);
                                    if (generated != null) {
                                        mData.add(generated);
                                    }
                                }
                            }
                        } else {
                            mData = data;
                        }
                    } else {
                        // Missing, unreadable or malformed config: start with only the default
                        // package, which is not written back here.
                        mData = new ArrayList<>();
                        mData.add(generateDefaultPackage());
                    }
                }

                LocalLog.d("BaseRunnable", "readExpressionsConf " + conf);
            }
        });
    }

    /**
     * Locks on this object, not mLock. Callers append file names directly to the result, e.g. dir
     * + "p1/info.json", so the path must end with a separator.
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

    /**
     * Returns the live list without copying or locking, and readExpressionsConf may later replace
     * it.
     */
    public List<ExpressionPackage> getExpressions() {
        return mData;
    }

    public Drawable loadExpression(String iconPath) {
        return null;
    }

    public Map<String, Integer> getRequsetList() {
        return requsetList;
    }

    /**
     * @param fileName 文件名
     */
    public String getExpressionPath(String fileName) {
        // The file name is appended to the directory as given, without adding a separator.
        return getExpressionDirPath() + fileName;
    }

    /**
     * index is 1-based, so index 1 reads list element 0; an out-of-range index, a missing list or
     * an empty source all yield null, and the search stops at the first id match.
     */
    public String getExpressionPath(@NonNull String packageId, int index) {

        synchronized (mLock) {
        for (ExpressionPackage ep : mData) {
            if (ep.id.equals(packageId)) {
                try {
                    String source = ep.list.get(index - 1).source;
                    return TextUtils.isEmpty(source) ? null : getExpressionDirPath() + source;
                } catch (Exception e) {
                }

                break;
            }
        }
        }

        return null;
    }

    /**
     * Returns 104 when installed (id matched ignoring case), 102 when still in requsetList,
     * otherwise 101; the installed check is made first.
     */
    public int queryPackage(@NonNull String packageId) {
        synchronized (mLock) {
            for (ExpressionPackage ep : getExpressions()) {
                if (ep.id.equalsIgnoreCase(packageId)) {
                    // 已安装
                    return 104;
                }
            }
        }
        if (requsetList.containsKey(packageId)) {
            // 下载中
            return 102;
        }
        // 不存在
        return 101;
    }

    /**
     * Runs on a new thread and removes at most the first package whose id matches exactly; the
     * broadcast, the listener call and the config write happen even if nothing matched.
     */
    public void deletePackage(@NonNull final String packageId,
                              @Nullable final DownloadPackageListener downloadPackageListener) {

        new CMThread(new Runnable() {

            @Override
            public void run() {
                synchronized (mLock) {
                    for (Iterator<ExpressionPackage> it = mData.iterator(); it.hasNext(); ) {
                        ExpressionPackage ep = it.next();

                        if (packageId.equals(ep.id)) {
                            it.remove();
                            break;
                        }
                    }
                }

                LocalLog.d(TAG, "deletePackage " + packageId);

                Intent msgIntent = new Intent(ACTION_DEL);
                LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(msgIntent);

                if (downloadPackageListener != null) {
                    downloadPackageListener.onFinished(packageId);
                }

                writeExpressionsConf();
            }
        }, "expression_async", "expression_async").start();
    }

    /**
     * onRecive reports 0 to 95 during a download; onFinished gets the package id on success or the
     * literal "Fail" on failure.
     */
    public interface DownloadPackageListener {
        void onRecive(String packageId, int percent);

        void onFinished(String packageId);
    }

    public void downloadPackage(@NonNull final String packageUrl, @NonNull String packageId,
            @Nullable DownloadPackageListener downloadPackageListener) {
        // The deque and both maps are created on the first download and reused; this check is not
        // synchronized.
        if (mDownloadDeque == null) {
            mDownloadDeque = new DownloadDeque();
            mUrl2IdMap = new HashMap<>();
            mUrl2ListenerMap = new HashMap<>();
            mDownloadDeque.setmDownloadListener(new DownloadDeque.DownloadListener() {
                @Override
                public void onStartDownload(String url) {
                    String pid = mUrl2IdMap.get(url);
                    DownloadPackageListener l = mUrl2ListenerMap.get(url);
                    // A started download resets the recorded progress of its package to 0.
                    requsetList.put(pid, 0);
                    if(l != null){
                        l.onRecive(pid, 0);
                    }
                }

                @Override
                public void onSuccess(String url, String localFile) {
                    File f = new File(localFile);
                    String pid = mUrl2IdMap.get(url);
                    DownloadPackageListener l = mUrl2ListenerMap.get(url);
                    try{
                        // Success path: unzip into the expression directory, rebuild the package
                        // from info.json, then insert it; every failure is raised as IOException
                        // so the catch block reports "Fail".
                        if (f.canRead()) {
                            FileUtil.unZipFile(f, getExpressionDirPath());

                            ExpressionPackage ep = generatePackage(pid);
                            // Removed before the null check, so a package that fails to build also
                            // leaves the downloading state.
                            requsetList.remove(pid);
                            if (ep == null) {
                                throw new IOException();
                            }

                            synchronized (mLock) {
                                // Insert after the default package; an empty list makes this
                                // throw, which ends in the "Fail" path.
                                mData.add(1, ep);
                            }
                            writeExpressionsConf();

                            Intent msgIntent = new Intent(ACTION_ADD);
                            LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(msgIntent);
                        } else {
                            throw new IOException();
                        }
                        if (l != null) {
                            l.onFinished(pid);
                        }else {
                            // With no listener this reaches the catch block, which then only
                            // clears requsetList again; the package added above stays installed.
                            throw new IOException();
                        }

                    }catch (Exception e){
                        requsetList.remove(pid);
                        if(l != null){
                            l.onFinished("Fail");
                        }
                    }
                    // Both URL mappings are dropped after success or failure alike.
                    mUrl2IdMap.remove(url);
                    mUrl2ListenerMap.remove(url);

                }

                @Override
                public void onFail(String url, int errno, String msg) {
                    String pid = mUrl2IdMap.get(url);
                    DownloadPackageListener l = mUrl2ListenerMap.get(url);
                    requsetList.remove(pid);

                    if(l != null){
                        l.onFinished("Fail");
                    }
                    mUrl2IdMap.remove(url);
                    mUrl2ListenerMap.remove(url);
                }

                @Override
                public void onProgress(String url, long completed, long total) {

                    // Progress is scaled to 95 rather than 100; e.g. 500 of 1000 bytes gives 0.5 *
                    // 95 = 47.5, truncated to 47.
                    int percent = (int) ((float) completed / total * 95);
                    String pid = mUrl2IdMap.get(url);
                    DownloadPackageListener l = mUrl2ListenerMap.get(url);
                    requsetList.put(pid, percent);
                    if (l != null) {
                        l.onRecive(pid, percent);
                    }
                }
            });


        }
        // The file is saved as "msgcenter_expression_<id>.zip"; the maps are keyed by URL, so a
        // second request for the same URL replaces the earlier id and listener.
        mDownloadDeque.add(packageUrl, "msgcenter_expression_"+packageId + ".zip");
        mUrl2IdMap.put(packageUrl, packageId);
        mUrl2ListenerMap.put(packageUrl, downloadPackageListener);

        // Progress is recorded as 0 right away, before the deque reports onStartDownload.
        requsetList.put(packageId, 0);
        if (downloadPackageListener != null) {
            downloadPackageListener.onRecive(packageId, 0);
        }
    }

    /**
     * 判断是否存在表情包 和json
     *
     * @param packageId <p/>
     *                  表情包id
     * @return 存在返回 json 路径
     */
    public String isExistPackageJson(@NonNull String packageId) {
        File file;
        // Builds dir + id + separator + "info.json" and returns that path only if the file exists.
        StringBuilder builder = new StringBuilder(getExpressionDirPath());
        builder.append(packageId);
        builder.append(File.separator);
        builder.append("info.json");
        file = new File(builder.toString());

        if (file.exists()) {
            return builder.toString();
        } else {
            return null;
        }
    }

    public ExpressionPackage generatePackage(@NonNull String packageId) {
        String prefix = packageId + File.separator;
        List<Expression> expressions = new ArrayList<>();
        try {
            // Any failure to find, read or parse info.json, or a missing "list", is caught below
            // and yields null.
            JSONObject root = (JSONObject) JSON.parse(FileUtil.readFile(isExistPackageJson(packageId)));
            JSONArray array = root.getJSONArray("list");
            for (int i = 0; i < array.size(); ++i) {
                JSONObject object = array.getJSONObject(i);
                int index = object.getIntValue("index");
                // Images live under "<id>/<index>"; e.g. id "p1", index 3 with a gifUrl gives
                // "p1/3.gif" and thumbnail "p1/3_s.png", and without one the large image is
                // "p1/3_b.png".
                String path = prefix + index;
                String gifUrl = object.getString("gifUrl");
                // The image URL gets "&<width>x<height>" appended, e.g. width 120 and height 80
                // give "&120x80".
                String img = object.getString("imgUrl") + String.format("&%dx%d",
                        object.getIntValue("width"), object.getIntValue("height"));
                expressions.add(new Expression(1, object.getString("cid"),
                        object.getIntValue("index"), path.concat(TextUtils.isEmpty(gifUrl) ? SUFFIX_B : SUFFIX_G),
                        path.concat(ExpressionManager.SUFFIX_S), img, object.getString("name"), gifUrl));
            }

            ExpressionPackage ep = new ExpressionPackage(expressions, prefix + "icon.png",packageId, root.getString("name"), root.getString("desc"));
            ep.icon4Bar = prefix + "icon_bar.png";
            ep.type = 1;
            ep.setColumAndRow(expressionColumn,expressionRow);
            LocalLog.d(TAG, "generatePackage " + packageId);
            // Schedules a write before the caller adds this package, so that write holds whatever
            // mData contains when it gets mLock.
            writeExpressionsConf();
            return ep;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public ExpressionPackage generateDefaultPackage() {
        // One cell per page is kept for a delete key; e.g. 7 columns by 3 rows gives 21 cells and
        // a page size of 20, so a delete key goes before items 20, 40 and so on, plus one after
        // the last item.
        int pageSize = defaultExpressionColumn * defaultExpressionRow - 1;
        ArrayList<Expression> list = new ArrayList<>();
        for (int i = 0; i < ExpressionTable.getExpressionMap().size(); i++) {
            if (i != 0 && i % pageSize == 0) {
                Expression deleteImage = new Expression(-1, "-1", "删除");
                deleteImage.index = -1;
                list.add(deleteImage);
            }
            Expression expression = new Expression(String.valueOf(i),
                    ExpressionTable.getExpressionMap().get(i).value,
                    ExpressionTable.getExpressionMap().get(i).meaning);
            expression.index = i;
            list.add(expression);
        }
        Expression deleteImage = new Expression(-1, "-1", "删除");
        deleteImage.index = -1;
        list.add(deleteImage);
        // The built-in package uses the id "default", which readExpressionsConf matches to rebuild
        // it from ExpressionTable.
        ExpressionPackage ep = new ExpressionPackage(list, String.valueOf(0), "default");
        ep.setColumAndRow(defaultExpressionColumn,defaultExpressionRow);
        return ep;
    }

    /**
     * Runs on a new thread; it serializes the whole mData list under mLock to the account's config
     * file and stores mVersion so the next read skips the rebuild.
     */
    public void writeExpressionsConf() {
        new CMThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(identity))
                    return;
                String conf = MD5Util.getInstance().getMD5String(AccountContainer.getUserId(identity)) + ".conf";//账号隔离
                synchronized (mLock) {
                    boolean flag = FileUtil.writeFile(getExpressionDirPath().concat(
                            conf), JSON.toJSONBytes(mData));
                    SharedPreferencesUtil.addIntSharedPreference(
                            "ExpressionsConfVersion", mVersion);
                    LocalLog.d(TAG, "writeExpressionsConf " + conf + flag);
                }
            }
        }, "expression_async", "expression_async").start();
    }

    /**
     * Lazy holder: the instance is created when SingletonHolder is first initialized by this call.
     */
    public static ExpressionManager getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        private static ExpressionManager instance = new ExpressionManager();

        private SingletonHolder() {}
    }

    /**
     * Small thumbnail, static large image and animated image suffixes appended to "<id>/<index>"
     * paths.
     */
    public static final String SUFFIX_S = "_s.png";
    public static final String SUFFIX_B = "_b.png";
    public static final String SUFFIX_G = ".gif";
    /**
     * Local broadcast actions sent after a package is added or deleted.
     */
    public static final String ACTION_ADD = "com.taobao.tao.msgcenter.EXPRESSION_ADD";
    public static final String ACTION_DEL = "com.taobao.tao.msgcenter.EXPRESSION_DEL";
    /**
     * Subdirectory under the app's disk directory where packages and config files are stored.
     */
    public static final String DIR = "expression" + File.separator;
}
