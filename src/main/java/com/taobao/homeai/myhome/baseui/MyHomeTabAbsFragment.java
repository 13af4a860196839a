/*
 * Base for the tabs of the user home page. Subclasses supply refresh, scroll-to-top and
 * refreshing-indicator behaviour, while this class carries the tab's user id, feed tag fields and
 * alarm name. init must run before the fragment is created, because it stores these values in the
 * arguments bundle that onCreate reads back. The fields are set in both places, so they can be
 * used right after init and again after the fragment is recreated from its arguments.
 */
package com.taobao.homeai.myhome.baseui;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.myhome.network.userInfo.FeedsTag;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

public abstract class MyHomeTabAbsFragment<T extends BasePresenter2<U>, U extends BaseView2> extends BaseFragment<T, U> {

    public abstract void update(boolean isRefresh);

    public abstract boolean hasScrollToTop();

    public abstract void showRefreshing(boolean refreshing);

    public String mUserId;

    /**
     * Argument keys shared by init and onCreate; both must use the same keys or the values are
     * lost when the fragment is restored.
     */
    private final String TAG_KEY = "bundleKey";
    private final String USERID_KEY = "userId";
    private final String ALARM_KEY = "alarm";
    public String mFragName;
    public String mAlarmName;
    public String mMSCode;
    public HashMap<String, String> mTacParams;

    /**
     * The whole FeedsTag goes into the bundle as a Serializable, and its msCode, name and
     * tacParams are also copied into fields right away.
     */
    public void init(@NonNull String userId, @NonNull FeedsTag feedTag, @NonNull String alarm) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_KEY, feedTag);
        bundle.putString(USERID_KEY, userId);
        bundle.putString(ALARM_KEY, alarm);
        setArguments(bundle);
        mMSCode = feedTag.msCode;
        mFragName = feedTag.name;
        mTacParams = feedTag.tacParams;
        mUserId = userId;
        mAlarmName = alarm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Relies on init having run: with no arguments or no stored tag, bundle or tag is null
        // here and this throws.
        FeedsTag tag = (FeedsTag) bundle.getSerializable(TAG_KEY);
        mMSCode = tag.msCode;
        mFragName = tag.name;
        mTacParams = tag.tacParams;
        mUserId = bundle.getString(USERID_KEY);
        mAlarmName = bundle.getString(ALARM_KEY);
    }

    public String getUserId(){
        return mUserId;
    }

    public String getMSCode() {
        return mMSCode;
    }

    public HashMap<String, String> getTacParams() {
        return mTacParams;
    }

    /**
     * True only when this tab's user id equals the logged-in user's id; a null mUserId is never
     * treated as self.
     */
    public boolean isSelf() {
        final String nowUserId = IHomeLogin.getInstance().getUserId();
        if (this.mUserId != null && this.mUserId.equals(nowUserId)) {
            return true;
        }
        return false;
    }

}
