/*
 * Routes follow, unfollow and follow-status requests through AccessChecker and turns its Boolean
 * answers into FollowCallback success or failure; the follow bar and favor state are not supported
 * here. Every method first reads the static $ipChange field and, when it is set, passes its
 * arguments to ipc$dispatch with a signature string instead of running its own body. Otherwise
 * doFollow gates on checkQuota, unFollow on checkLicense and checkFollowStatus on checkPermission.
 * Each of these passes an anonymous Callback that closes over the caller's FollowCallback. The
 * caller's callback may be null, in which case every outcome is dropped without notice.
 */
package com.alibaba.triver;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.triver.kit.api.proxy.IFollowProxy;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import tb.AuthParam;

public class TriverFollowProxyImpl implements IFollowProxy {
    /**
     * When non-null, every method of this class hands its call to this object and returns its
     * result instead of running the local code; being volatile, a value set on another thread is
     * seen by the next call.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void doFollow(@NonNull String appId, String cpId, @Nullable AuthParam authParam, @Nullable FollowCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doFollow.(Ljava/lang/String;Ljava/lang/String;Ltb/aeo;Lcom/alibaba/triver/kit/api/proxy/IFollowProxy$a;)V", new Object[]{this, appId, cpId, authParam, callback});
            return;
        }
        // doFollow returns nothing itself; the caller learns the outcome only when this Callback
        // calls back into the captured FollowCallback.
        com.alibaba.triver.kit.impl.AccessChecker.checkQuota(appId, new com.alibaba.triver.kit.api.common.Callback<Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Boolean bool) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, bool});
                } else if (bool == null || !bool.booleanValue()) {
                    FollowCallback listener = callback;
                    if (listener != null) {
                        listener.onFailure("5", "FavorError");
                    }
                } else {
                    FollowCallback listener = callback;
                    if (listener != null) {
                        listener.onSuccess(bool);
                    }
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errCode, errMsg});
                } else if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    @Override
    public void unFollow(@NonNull String appId, @Nullable AuthParam authParam, @Nullable FollowCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unFollow.(Ljava/lang/String;Ltb/aeo;Lcom/alibaba/triver/kit/api/proxy/IFollowProxy$a;)V", new Object[]{this, appId, authParam, callback});
            return;
        }
        // Same result mapping as doFollow: false or null becomes the "5"/"FavorError" failure, and
        // only true reaches onSuccess.
        com.alibaba.triver.kit.impl.AccessChecker.checkLicense(appId, new com.alibaba.triver.kit.api.common.Callback<Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Boolean bool) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, bool});
                } else if (bool == null || !bool.booleanValue()) {
                    FollowCallback listener = callback;
                    if (listener != null) {
                        listener.onFailure("5", "FavorError");
                    }
                } else {
                    FollowCallback listener = callback;
                    if (listener != null) {
                        listener.onSuccess(bool);
                    }
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errCode, errMsg});
                } else if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    @Override
    public void checkFollowStatus(@NonNull String appId, @Nullable FollowCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkFollowStatus.(Ljava/lang/String;Lcom/alibaba/triver/kit/api/proxy/IFollowProxy$a;)V", new Object[]{this, appId, callback});
            return;
        }
        com.alibaba.triver.kit.impl.AccessChecker.checkPermission(appId, new com.alibaba.triver.kit.api.common.Callback<Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Boolean bool) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, bool});
                } else if (bool == null) {
                    FollowCallback listener = callback;
                    if (listener != null) {
                        listener.onFailure("5", "FavorError");
                    }
                } else if (callback != null) {
                    callback.onSuccess(bool);
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errCode, errMsg});
                } else if (callback != null) {
                    // "108" is reported as not following rather than as an error
                    if (TextUtils.equals(errCode, "108")) {
                        // A caller therefore sees onSuccess(false) both when the check answers
                        // false and when it fails with "108", while any other code, such as "107",
                        // reaches onFailure with its message.
                        callback.onSuccess(Boolean.valueOf(false));
                    } else {
                        callback.onFailure(errCode, errMsg);
                    }
                }
            }
        });
    }

    @Override
    public void showFollowBar(Context context, View rootView, @NonNull HashMap params, @Nullable FollowCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showFollowBar.(Landroid/content/Context;Landroid/view/View;Ljava/util/HashMap;Lcom/alibaba/triver/kit/api/proxy/IFollowProxy$a;)V", new Object[]{this, context, rootView, params, callback});
        } else if (callback != null) {
            callback.onFailure("3", "NOT SUPPORT");
        }
    }

    @Override
    public void hideFollowBar(HashMap params, @Nullable FollowCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideFollowBar.(Ljava/util/HashMap;Lcom/alibaba/triver/kit/api/proxy/IFollowProxy$a;)V", new Object[]{this, params, callback});
        } else if (callback != null) {
            callback.onFailure("3", "NOT SUPPORT");
        }
    }

    @Override
    public boolean isFavored(@NonNull String appId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isFavored.(Ljava/lang/String;)Z", new Object[]{this, appId})).booleanValue();
        }
        // Favor state is not kept locally, so this answers false for every appId regardless of
        // earlier updateFavorStatus calls.
        return false;
    }

    @Override
    public void updateFavorStatus(@NonNull String appId, Boolean isFavored) {
        IpChange ipChange = $ipChange;
        // Only the dispatch path uses the values; otherwise the new status is discarded.
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateFavorStatus.(Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, appId, isFavored});
        }
    }
}
