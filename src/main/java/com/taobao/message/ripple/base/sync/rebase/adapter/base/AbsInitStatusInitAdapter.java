/*
 * Tracks one adapter's init status (initing, failed or success) and uses it to decide whether a
 * subclass's init work runs. Both init and rebase go through initData, which reports lifecycle
 * events through initLifeCallback. It calls initDataImpl only when no run is underway or already
 * finished, and rebase first forces the status to failed so that the work runs again. The status
 * is cached in memory per identifier and backed by a shared preference under getSpKey, which is
 * read lazily. Each non-abstract method first hands the call to $ipChange when that is set, and
 * then skips its own body.
 */
package com.taobao.message.ripple.base.sync.rebase.adapter.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IModuleInitAdapter;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsInitStatusInitAdapter implements IModuleInitAdapter {

    public static transient volatile IpChange $ipChange;
    /**
     * These status codes are kept in initStatus and in the preference; an identifier with nothing
     * stored reads as INIT_FAILED.
     */
    public final int INITING = 1;
    public final int INIT_FAILED = 2;
    public final int INIT_SUCCESS = 3;
    /**
     * A subclass field named TAG hides this one, so code in this class keeps logging under this
     * value.
     */
    public String TAG;
    public int userType;
    public String identifier;
    public String type;
    public String userId;
    private Map<String, Integer> initStatus = new HashMap<>();

    public AbsInitStatusInitAdapter(String identifier, String type, String userId, String userType) {
        TAG = "AbsInitStatusInitAdapter" + identifier + "_" + type;
        this.identifier = identifier;
        this.type = type;
        this.userId = userId;
        // userType must be a decimal integer string, or the constructor throws
        // NumberFormatException.
        this.userType = Integer.valueOf(userType);
    }

    @Override
    public boolean init(final InitLifeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("init.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, callback}));
        }

        return initData(callback);
    }

    @Override
    public boolean rebase(final InitLifeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("rebase.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, callback}));
        }

        // Overwrites any status, even INITING, with a persisted INIT_FAILED, so initData cannot
        // stop early on success and starts the work again.
        setInitStatus(INIT_FAILED, true);
        return initData(callback);
    }

    private boolean initData(InitLifeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("initData.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, callback}));
        }

        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "begin init identifier = " + identifier);
        }
        initLifeCallback(callback, "BEGIN_INIT", null);
        // The logged-out identity never starts work: after BEGIN_INIT it reports INIT_FAILED and
        // leaves the status untouched.
        if (TextUtils.equals(identifier, "default_identity_no_login")) {
            MessageLog.e(TAG, "current identifier = default_identity_no_login");
            initLifeCallback(callback, "INIT_FAILED", null);
            return true;
        }

        final Integer initStatus = getInitStatus();
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "init status = " + initStatus);
        }

        if (initStatus == INIT_SUCCESS) {
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "init status == success");
            }
            initLifeCallback(callback, "INIT_SUCCESS", null);
            return true;
        }
        if (initStatus == INITING) {
            MessageLog.w(TAG, "init status == initing");
            initLifeCallback(callback, "INITING", null);
            return true;
        }
        // The status is checked again under the lock so that a caller who passed the unlocked
        // check cannot start a second run while one is marked INITING. initDataImpl runs with the
        // lock held, so callers of the synchronized status methods wait until it returns.
        synchronized (this) {
            if (getInitStatus() == INITING) {
                MessageLog.w(TAG, "init status == initing");
                initLifeCallback(callback, "INITING", null);
                return true;
            }
            // INITING is kept only in memory, so after a restart a cold read returns the last
            // persisted value instead.
            setInitStatus(INITING, false);
            initDataImpl(callback);
        }

        // Every path returns true, so the outcome is reported only through the callback.
        return true;
    }

    public abstract void initLifeCallback(InitLifeCallback callback, String STATUS, Map<String, Object> params);

    public abstract void initDataImpl(InitLifeCallback callback);

    /**
     * With persist set, the status is also written to the preference at getSpKey, which is what a
     * later cold read by getInitStatus loads.
     */
    public synchronized void setInitStatus(int status, boolean persist) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setInitStatus.(IZ)V", new Object[]{this, new Integer(status), new Boolean(persist)});
            return;
        }

        initStatus.put(identifier, status);
        if (persist) {
            SharedPreferencesUtil.addIntSharedPreference(getSpKey(), status);
        }
    }

    /**
     * On first access for an identifier, the value is loaded from the preference (default
     * INIT_FAILED) and cached, so later reads never go back to the preference.
     */
    public synchronized Integer getInitStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Integer) ipChange.ipc$dispatch("getInitStatus.()Ljava/lang/Integer;", new Object[]{this}));
        }

        Integer status = initStatus.get(identifier);
        if (status == null) {
            status = SharedPreferencesUtil.getIntSharedPreference(getSpKey(), INIT_FAILED);
            initStatus.put(identifier, status);
        }

        return status;
    }

    public abstract String getSpKey();

}
