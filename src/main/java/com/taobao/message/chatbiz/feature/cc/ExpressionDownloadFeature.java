/*
 * Downloads a shop expression package once per identity and shop when the chat layer mounts, and
 * later moves the expression bar to its last item. On mount it fetches the expression service and
 * subscribes to the "DefaultExpressionComponent", then reads the shop id from the first entry of
 * "downloadExpression.group_list" in the extra JSON. A shared-preference flag keyed by identity
 * plus shop id stops a repeat download. The AtomicBoolean blocks overlapping attempts and is reset
 * on every early return and in both download callbacks. A successful download stores the flag,
 * clears the static selected flag and refreshes the component, so the next "emotion" event selects
 * the last bar item on the UI thread.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.uibiz.service.expression.IExpressionService;

import java.util.concurrent.atomic.AtomicBoolean;

@ExportExtension
public class ExpressionDownloadFeature extends ChatBizFeature implements IExpressionService.IDownloadCallback{
    public static final String NAME = "extension.message.chat.expression.download";
    private static final String TAG = "ExpressionDownloadFeature";
    /**
     * SharedPreference key
     */
    private static final String KEY_DOWNLOAD_EXPRESSION = "KEY_DOWNLOAD_EXPRESSION";
    /**
     * extension json field
     */
    private static final String DOWNLOAD_EXPRESSION = "downloadExpression";
    private static final String GROUP_LIST = "group_list";
    private static final String ID = "id";

    private IExpressionService expressionService;
    private ExpressionComponent mExpressionComponent;
    /**
     * 是否处于选中状态
     */
    private static boolean selected = true;
    /**
     * 是否正在下载表情包
     */
    private AtomicBoolean isDownloading = new AtomicBoolean(false);

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer componentContainer) {
        super.componentWillMount(componentContainer);
        // May yield null, in which case tryDownloadExpressions gives up and resets the guard.
        expressionService = GlobalContainer.getInstance().get(IExpressionService.class, mIdentity, mDataSource);
        // The component arrives asynchronously, so mExpressionComponent may still be null when
        // events or download callbacks come in, and both paths check it.
        mDisposables.add(this.observeComponentById("DefaultExpressionComponent", ExpressionComponent.class)
                .subscribe(component -> {
                    mExpressionComponent = component;
                }, throwable -> {
                    MessageLog.e(TAG, throwable.toString());
                })
        );
        // Runs right after subscribing; if onSuccess fires before the component appears,
        // notifyUpdate is skipped for that download.
        tryDownloadExpressions();
    }

    /**
     * 尝试下载表情包
     */
    private void tryDownloadExpressions() {
        // compareAndSet lets only one attempt run at a time; a call made while a download is in
        // flight does nothing.
        if (isDownloading.compareAndSet(false, true)) {
            //初始化失败或者没有网络，则直接返回
            if (null == expressionService) {
                isDownloading.set(false);
                MessageLog.i(TAG, "expressionService is null");
                return;
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                isDownloading.set(false);
                MessageLog.i(TAG, "没有网络");
                return;
            }

            //mExtra为空，则表明不需要下载表情
            if (null == mExtra || TextUtils.isEmpty(mExtra)) {
                isDownloading.set(false);
                return;
            }

            String shopId = null;
            try {
                JSONObject siteJsonObject = JSON.parseObject(mExtra);
                if (null == siteJsonObject) {
                    isDownloading.set(false);
                    return;
                }
                JSONObject downloadExpressionJsonObject = siteJsonObject.getJSONObject(DOWNLOAD_EXPRESSION);
                if (null == downloadExpressionJsonObject) {
                    isDownloading.set(false);
                    MessageLog.e(TAG, "downloadExpressionJsonObject is empty");
                    return;
                }
                JSONArray groupList = downloadExpressionJsonObject.getJSONArray(GROUP_LIST);
                if (null == groupList || groupList.isEmpty()) {
                    isDownloading.set(false);
                    MessageLog.e(TAG, "groupList is empty");
                    return;
                }
                // Only the first group is used: for
                // {"downloadExpression":{"group_list":[{"id":"123"},{"id":"456"}]}} the shop id
                // becomes "123".
                JSONObject expressionPkg0 = groupList.getJSONObject(0);
                if (null == expressionPkg0) {
                    isDownloading.set(false);
                    MessageLog.e(TAG, "expressionPkg0 is empty");
                    return;
                }
                shopId = expressionPkg0.getString(ID);
            } catch (Throwable e) {
                isDownloading.set(false);
                MessageLog.e(TAG, e);
                return;
            }
            if (TextUtils.isEmpty(shopId)) {
                isDownloading.set(false);
                MessageLog.e(TAG, "shopId is empty");
                return;
            }
            // Identity "u1" and shop "123" give the key "u1KEY_DOWNLOAD_EXPRESSION123"; onSuccess
            // writes the same key, so each shop downloads once per identity.
            String key = mIdentity + KEY_DOWNLOAD_EXPRESSION + shopId;
            if (SharedPreferencesUtil.getBooleanSharedPreference(key, false)) {
                isDownloading.set(false);
                MessageLog.i(TAG, "shopId= " + shopId + " is downloaded");
                return;
            }
            // The guard stays set until this feature's onSuccess or onError resets it.
            expressionService.downloadShopExpressionPkg(shopId, this);
        }
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (TextUtils.equals(event.name, "emotion")) {
            if (null == mExpressionComponent) {
                MessageLog.i(TAG, "ExpressionComponent没有生成");
                return false;
            }
            // Acts only after a successful download has cleared selected; the bar change is posted
            // to the UI thread and checks the component again there.
            if (!selected) {
                UIHandler.post(() ->
                {
                    if (null != mExpressionComponent) {
                        selected = true;
                        // Selects the last package in the bar, for example index 4 when five
                        // packages are shown.
                        mExpressionComponent.setCurrentBarItem(mExpressionComponent.getExpressioPackageVOSize() - 1);
                    }
                });
            }
        } else {
            return super.handleEvent(event);
        }
        // Handled "emotion" events return false without calling super.
        return false;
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
        // Makes the next "emotion" event move the bar to the last package.
        selected = false;
        String key = mIdentity + KEY_DOWNLOAD_EXPRESSION + shopId;
        SharedPreferencesUtil.addBooleanSharedPreference(key, true);
        if (null != mExpressionComponent) {
            mExpressionComponent.notifyUpdate();
        }
        isDownloading.set(false);
    }

    @Override
    public void onError(String shopId) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "onError() called with: shopId = [" + shopId + "]");
        }
        // Resets the guard without storing the flag, so a later mount tries the same shop again.
        isDownloading.set(false);
    }
}
