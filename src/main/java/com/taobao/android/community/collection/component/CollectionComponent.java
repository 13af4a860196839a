/*
 * A collect/uncollect button view that builds on `AbsStateComponent` and works in one of two
 * modes. In StateHub mode, set by `setStateHub(true)` from `CollectionViewConstructor`, it writes
 * the new selected flag and count into the shared "collection" state for its state id. It then
 * reports through the callback and shows a toast at once, without a network call. Otherwise it
 * calls `CollectionService` `add` or `remove` with the presenter's request parameters and relays
 * the response to the caller's callback. The local `mCollectCount` is adjusted only when it is
 * known (not -1).
 */
package com.taobao.android.community.collection.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.collection.component.state.AbsStateComponent;
import com.taobao.android.community.collection.component.state.RequestState;
import com.taobao.android.community.collection.component.state.CollectionStyleConfig;
import com.taobao.android.community.collection.service.CollectionData;
import com.taobao.android.community.collection.service.CollectionService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.homeai.R;

import app.media.ConfigStringResolver;
import app.media.DpUtils;
import app.media.ResultCallback2;
import app.media.Services2;
import app.media.StateHub;

/**
 *
 * 类介绍:收藏组件
 */
public class CollectionComponent extends AbsStateComponent<CollectionData> {

    public CollectionComponent(Context context) {
        super(context);
    }

    public CollectionComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectionComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A non-null handler here takes over every method of this class, including the anonymous
     * callbacks, through `ipc$dispatch`.
     */
    public static transient volatile IpChange $ipChange;

    //收藏数量，-1表示数量获取不成功，component内部不进行收藏数量的更改和刷新
    //接口返回收藏数量后，调用CollectionComponent#setCollectCount方法进行设置；
    public int mCollectCount = -1;

    /**
     * Callers should set this once the server count is known. Until then it stays -1, and the
     * request methods leave it untouched.
     */
    public void setCollectCount(int mCollectCount) {
        IpChange ipChange = CollectionComponent.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        if (isSupport) {
            Object[] e = new Object[]{this, new Integer(mCollectCount)};
            ipChange.ipc$dispatch("setCollectCount.(I)V", e);
        } else {
            this.mCollectCount = mCollectCount;
        }
    }

    /**
     * Invoked by the state base class to perform a "collect" action. The result reaches the caller
     * only through `callback`.
     */
    @Override
    public void doSelectedRequest(final ResultCallback2<ApiResponse2<CollectionData>> callback) {

        IpChange ipChange = CollectionComponent.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        if (isSupport) {
            Object[] e = new Object[]{this, callback};
            ipChange.ipc$dispatch("doSelectedRequest.(Ltb/bni;)V", e);
        } else {


            // StateHub mode shares the state through the "collection" module, so no request goes
            // to `CollectionService` in this branch.
            if (mIsUseStateHub) {

                // Writes the next count ahead of the local increment; for example, a count of 5
                // stores `postNumber` 6. If `updataStateHub` returns false (empty `postId`),
                // nothing else in this branch happens.
                boolean success = updataStateHub(true, mCollectCount + 1);
                if (success) {
                    // The guard keeps -1 meaning "unknown" instead of turning it into 0.
                    if (mCollectCount >= 0) mCollectCount++;//收藏数量加一
                    callback.onError(null);
                    Services2.getPageLauncher().showToast(getContext(), getResources().getString(R.string.collection_success), Toast.LENGTH_LONG);
                    // Of the paths shown, this is the only one that sends the select broadcast.
                    CollectionBroadcaster.sendSelectBroadcast(true);
                }
            } else {
                // Uses the `collectType` and `postId` that
                // `CollectionRequestParam.transfer2RequestParam` filled in from `resourceType` and
                // `resourceId`.
                RequestState.RequestParam requestParam = mPresenter.status.requestParam;
                CollectionService.getInstance().addCollection(requestParam.collectType, requestParam.postId, null,
                        new ResultCallback2<ApiResponse2<CollectionData>>() {

                            @Override
                            public void onError(ApiResponse2<CollectionData> response) {

                                IpChange ipChange = CollectionComponent.$ipChange;
                                boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
                                if (isSupport) {
                                    Object[] b = new Object[]{this, response};
                                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", b);
                                } else {

                                    // The caller is notified before any toast, so its state
                                    // handling does not wait on the UI message.
                                    callback.onError(response);
                                    if (isShowToast(response.data)) { //是否显示错误toast
                                        Services2.getPageLauncher().showToast(Services2.getAppEnv().getApplication(), response.data.toastMsg, Toast.LENGTH_SHORT);
                                    }

                                }
                            }

                            @Override
                            public void onSuccess(ApiResponse2<CollectionData> response) {

                                IpChange ipChange = CollectionComponent.$ipChange;
                                boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
                                if (isSupport) {
                                    Object[] b = new Object[]{this, response};
                                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", b);
                                } else {

                                    // The count is incremented before `callback.onSuccess`, so the
                                    // callback already sees the new value.
                                    if (mCollectCount >= 0) mCollectCount++;
                                    callback.onSuccess(response);
                                    if (isShowToast(response.data)) { //是否显示成功toast
                                        Services2.getPageLauncher().showToast(Services2.getAppEnv().getApplication(), response.data.toastMsg, Toast.LENGTH_SHORT);
                                    }

                                }


                            }
                        }
                );
            }
        }
    }

    /**
     * Mirror of `doSelectedRequest` for "uncollect", using `removeCollection` and a decrement.
     */
    @Override
    public void doUnSelectedRequest(final ResultCallback2<ApiResponse2<CollectionData>> callback) {

        IpChange ipChange = CollectionComponent.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        if (isSupport) {
            Object[] e = new Object[]{this, callback};
            ipChange.ipc$dispatch("doUnSelectedRequest.(Ltb/bni;)V", e);
        } else {


            if (mIsUseStateHub) {
                // With a count of 0 this passes -1, so `postNumber` is not written. With an
                // unknown count (-1) it passes -2, with the same effect.
                boolean success = updataStateHub(false, mCollectCount - 1);
                if (success) {
                    // Decrements only above 0, so the count never goes negative, and -1 (unknown)
                    // stays as it is.
                    if (mCollectCount > 0) mCollectCount--;//收藏数量减一
                    callback.onError(null);
                    Services2.getPageLauncher().showToast(getContext(), getResources().getString(R.string.cancel_collection_success), Toast.LENGTH_LONG);
                }
            } else {
                // Reads the same request parameters as the select path, so both calls target the
                // same post and type.
                RequestState.RequestParam requestParam = mPresenter.status.requestParam;
                CollectionService.getInstance().removeCollection(requestParam.collectType, requestParam.postId, null,
                        new ResultCallback2<ApiResponse2<CollectionData>>() {
                            @Override
                            public void onError(ApiResponse2<CollectionData> response) {

                                IpChange ipChange = CollectionComponent.$ipChange;
                                boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
                                if (isSupport) {
                                    Object[] b = new Object[]{this, response};
                                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", b);
                                } else {

                                    callback.onError(response);
                                    if (isShowToast(response.data)) { //是否显示错误toast
                                        Services2.getPageLauncher().showToast(Services2.getAppEnv().getApplication(), response.data.toastMsg, Toast.LENGTH_SHORT);
                                    }

                                }
                            }

                            @Override
                            public void onSuccess(ApiResponse2<CollectionData> response) {

                                IpChange ipChange = CollectionComponent.$ipChange;
                                boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
                                if (isSupport) {
                                    Object[] b = new Object[]{this, response};
                                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", b);
                                } else {

                                    // Same guard as the StateHub path: 0 stays 0 and -1 stays
                                    // unknown.
                                    if (mCollectCount > 0) mCollectCount--;
                                    callback.onSuccess(response);
                                    if (isShowToast(response.data)) { //是否显示成功toast
                                        Services2.getPageLauncher().showToast(Services2.getAppEnv().getApplication(), response.data.toastMsg, Toast.LENGTH_SHORT);
                                    }

                                }


                            }
                        }
                );
            }
        }
    }


    /**
     * Merges this post's selection into the StateHub entry keyed by module "collection" and this
     * view's state id. It returns true once written, and false without writing when `postId` is
     * empty.
     */
    private boolean updataStateHub(boolean isSelected, int number) {
        IpChange ipChange = CollectionComponent.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        Object[] args;
        if (isSupport) {
            args = new Object[]{this, new Boolean(isSelected), new Integer(number)};
            return ((Boolean) ipChange.ipc$dispatch("updataStateHub.(ZI)Z", args)).booleanValue();
        } else {
            if (TextUtils.isEmpty(mPresenter.status.requestParam.postId)) {
                return false;
            }
            JSONObject json = new JSONObject();
            // Reusing the existing object keeps any fields already stored for this state id. It is
            // mutated in place and then put back.
            Object stateHubData = StateHub.getInstance().getState("collection", getStateId());
            if (stateHubData != null) {
                // The stored state must be a fastjson `JSONObject`, or this cast throws
                // `ClassCastException`.
                json = (JSONObject) stateHubData;
            }
            json.put("postId", mPresenter.status.requestParam.postId);
            json.put("postSelected", Boolean.valueOf(isSelected));
            // A negative number leaves out `postNumber`, so any previously stored count is kept.
            if (number >= 0) {
                json.put("postNumber", Integer.valueOf(number));
            }
            StateHub.getInstance().putStateWithPolicy("collection", getStateId(), json, 1);
            return true;
        }
    }

    /**
     * Shows a server-provided toast only when `toastMsg` is non-empty and the `showToast` boolean
     * resource resolves to true.
     */
    private boolean isShowToast(CollectionData data) {

        IpChange ipChange = CollectionComponent.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        Object[] args;
        if (isSupport) {
            args = new Object[]{this, data};
            return ((Boolean) ipChange.ipc$dispatch("isShowToast.(Lcom/taobao/android/community/collection/service/CollectionData;)Z", args)).booleanValue();
        } else {

            return !(TextUtils.isEmpty(data.toastMsg) || !ConfigStringResolver.getBoolean2(R.bool.showToast));
        }
    }

    /**
     * Returns a new config on each call, so `CollectionViewConstructor` can overwrite its fields
     * without affecting other views.
     */
    @Override
    public CollectionStyleConfig getDefStyleConfig() {

        IpChange ipChange = CollectionComponent.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);

        Object[] args;
        if (isSupport) {
            args = new Object[]{this};
            return ((CollectionStyleConfig) ipChange.ipc$dispatch("getDefStyleConfig.()Lcom/taobao/android/community/collection/component/state/d;", args));
        } else {

            CollectionStyleConfig config = new CollectionStyleConfig();
            // 22 dp is converted to pixels for both sides, giving a square icon by default.
            config.iconWidth = DpUtils.dpToPx(22.0F);
            config.iconHeight = DpUtils.dpToPx(22.0F);
            config.normalIconRes = R.drawable.icon_collection;
            config.selectedIconRes = R.drawable.icon_collection_on;
            return config;
        }
    }

    /**
     * Reports the presenter's current `selected` flag, which the base class keeps in step with the
     * requests above.
     */
    public boolean isCollected() {
        IpChange ipChange = CollectionComponent.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        if (isSupport) {
            Object[] e = new Object[]{this};
            return ((Boolean) ipChange.ipc$dispatch("isCollected.()Z", e)).booleanValue();
        } else {
            final boolean collected = mPresenter.status.selected;
            return collected;
        }
    }


}
