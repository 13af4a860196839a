/*
 * When the chat component mounts, this feature reads the mExtra JSON and takes the id of the first
 * entry in downloadExpression.group_list. It asks the expression service to download that shop's
 * expression package, unless a preference flag keyed by identity, a fixed key and the id shows an
 * earlier success. The isDownloading flag stops attempts from overlapping, and every early exit
 * and both callbacks reset it. On success the flag is stored and the expression component,
 * obtained asynchronously by id, is told to update. The static selected flag is also cleared, so
 * the next "emotion" event selects the last package bar item on the UI thread.
 */
package com.taobao.message.feature.cc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.chat.component.expression.IExpressionService;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.UIHandler;

import java.util.concurrent.atomic.AtomicBoolean;

@ExportExtension
public class ExpressionDownloadFeature extends ChatBizFeature implements IExpressionService.IDownloadCallback {
    private static final String TAG = "ExpressionDownloadFeature";
    public static final String NAME = "extension.message.chat.expression.download";

    //shopId为key值，是否已经拉取过这个店铺的代码
    private static final String KEY_DOWNLOAD_EXPRESSION = "KEY_DOWNLOAD_EXPRESSION";
    private static final String DOWNLOAD_EXPRESSION = "downloadExpression";
    private static final String GROUP_LIST = "group_list";
    private static final String ID = "id";

    /**
     * Resolved for this identity and data source at mount; if it is null, each download attempt
     * exits early.
     */
    private IExpressionService expressionService;
    /**
     * Set asynchronously by the subscription in componentWillMount and null until
     * "DefaultExpressionComponent" is emitted, which is why handleEvent and onSuccess check it.
     */
    private ExpressionComponent mExpressionComponent;

    //true:表示默认选中表情
    private static boolean selected = true;
    //false:未开始拉取表情资源，true:等待拉取表情资源结束
    private AtomicBoolean isDownloading = new AtomicBoolean(false);

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
        expressionService = GlobalContainer.getInstance().get(IExpressionService.class, mIdentity, mDataSource);

        mDisposables.add(observeComponentById("DefaultExpressionComponent", ExpressionComponent.class).subscribe(expressionComponent -> {
            this.mExpressionComponent = expressionComponent;
        }, (throwable) -> {
            MessageLog.e(TAG, throwable.toString());
        }));

        // Runs right after subscribing, so the download may finish before mExpressionComponent is
        // set; onSuccess then skips notifyUpdate.
        tryDownloadExpressions();
    }

    private void tryDownloadExpressions() {
        // compareAndSet claims the flag, so a call while a download is pending returns at once;
        // each return below resets it, and a started download holds it until onSuccess or onError.
        if (!isDownloading.compareAndSet(false, true)) {
            return;
        }
        if (expressionService == null) {
            isDownloading.set(false);
            MessageLog.i(TAG, "expressionService is null");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            isDownloading.set(false);
            MessageLog.i(TAG, "没有网络");
            return;
        }
        if (mExtra == null || TextUtils.isEmpty(mExtra)) {
            isDownloading.set(false);
            //expected: {"downloadExpression": {"group_list":[{"id": ...}]}}
            return;
        }
        String shopId;
        try {
            JSONObject atlData = JSON.parseObject(mExtra);
            if (atlData == null) {
                isDownloading.set(false);
                return;
            }
            JSONObject downloadExpressionJsonObject = atlData.getJSONObject(DOWNLOAD_EXPRESSION);
            if (downloadExpressionJsonObject == null) {
                isDownloading.set(false);
                MessageLog.e(TAG, "downloadExpressionJsonObject is empty");
                return;
            }
            JSONArray groupList = downloadExpressionJsonObject.getJSONArray(GROUP_LIST);
            if (groupList == null || groupList.isEmpty()) {
                isDownloading.set(false);
                MessageLog.e(TAG, "groupList is empty");
                return;
            }
            // Only the first group entry is used:
            // {"downloadExpression":{"group_list":[{"id":"123"},{"id":"456"}]}} yields shopId
            // "123".
            JSONObject expressionPkg0 = groupList.getJSONObject(0);
            if (expressionPkg0 == null) {
                isDownloading.set(false);
                MessageLog.e(TAG, "expressionPkg0 is empty");
                return;
            }
            shopId = expressionPkg0.getString(ID);
        } catch (Throwable e) {
            // Malformed JSON or fields of the wrong type land here, releasing the flag and
            // abandoning the attempt.
            isDownloading.set(false);
            MessageLog.e(TAG, e);
            return;
        }
        if (TextUtils.isEmpty(shopId)) {
            isDownloading.set(false);
            MessageLog.e(TAG, "shopId is empty");
            return;
        }

        //是否已经存在 KEY_DOWNLOAD_EXPRESSION
        boolean isDownloaded = SharedPreferencesUtil.getBooleanSharedPreference(mIdentity + KEY_DOWNLOAD_EXPRESSION + shopId, false);
        // The key joins identity, constant and shop, e.g. identity "u1" and shop "123" give
        // "u1KEY_DOWNLOAD_EXPRESSION123", so each identity and shop pair is skipped once a
        // download has succeeded; otherwise the flag stays held while the service downloads.
        if (isDownloaded) {
            isDownloading.set(false);
            MessageLog.i(TAG, "shopId= " + shopId + " is downloaded");
            return;
        }
        //下载表情包
        expressionService.downloadShopExpressionPkg(shopId, this);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // For "emotion" events, every path returns false without passing the event to super.
        if (TextUtils.equals(event.name, "emotion")) {
            if (mExpressionComponent == null) {
                MessageLog.i(TAG, "ExpressionComponent没有生成");
                return false;
            }
            //保证只默认选中一次
            if (selected) {
                return false;
            }
            // selected is static and so shared by all instances; it starts true, so nothing is
            // auto-selected until an onSuccess clears it. The posted task sets it back to true and
            // picks the last bar item, e.g. index 2 when there are three packages.
            UIHandler.post(() -> {
                ExpressionComponent expressionComponent = mExpressionComponent;
                if (expressionComponent == null) {
                    return;
                }
                //表情包默认选中过一次
                selected = true;
                //默认选中的表情包
                expressionComponent.setCurrentBarItem(expressionComponent.getExpressioPackageVOSize() - 1);
            });
            return false;
        }
        // Events other than "emotion" go to the base feature.
        return super.handleEvent(event);
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
    }

    @Override
    public void onSuccess(String shopId) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "onSuccess() called with: shopId = [" + shopId + "]");
        }
        //表情包还未默认选中过
        selected = false;
        // The stored flag makes later mounts skip this shop for this identity.
        SharedPreferencesUtil.addBooleanSharedPreference(mIdentity + KEY_DOWNLOAD_EXPRESSION + shopId, true);
        ExpressionComponent expressionComponent = mExpressionComponent;
        if (expressionComponent != null) {
            expressionComponent.notifyUpdate();
        }
        // Released last, after the preference write and the component update.
        isDownloading.set(false);
    }

    @Override
    public void onError(String shopId) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "onError() called with: shopId = [" + shopId + "]");
        }
        // No preference is written on failure, so the next attempt for this shop tries again.
        isDownloading.set(false);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
