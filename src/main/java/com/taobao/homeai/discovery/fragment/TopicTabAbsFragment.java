/*
 * Base fragment for a topic tab that carries its tab type through the fragment arguments. init
 * stores the type in a Bundle under "type", and onCreate reads it back into mType, so init must be
 * called before the fragment is created. Subclasses supply refresh, scroll-to-top and
 * refreshing-indicator behavior.
 */
package com.taobao.homeai.discovery.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

public abstract class TopicTabAbsFragment<T extends BasePresenter2<U>, U extends BaseView2> extends BaseFragment<T, U> {
    private final String TAG_KEY = "bundleKey";
    private final String USERID_KEY = "userId";
    private final String ALARM_KEY = "alarm";

    private String KEY_TYPE = "type";

    public String mMSCode;
    public HashMap<String, String> mTacParams;
    public String mType;

    public void init(@NonNull String type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        setArguments(bundle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the type saved by init, and because arguments are kept across fragment recreation,
        // the type survives it; setType can still override it later.
        mType = getArguments().getString(KEY_TYPE);
    }

    public abstract void update(boolean isRefresh);


    public abstract boolean hasScrollToTop();

    public abstract void showRefreshing(boolean b);


    public String getMSCode() {
        return mMSCode;
    }

    public HashMap<String, String> getTacParams() {
        return mTacParams;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
