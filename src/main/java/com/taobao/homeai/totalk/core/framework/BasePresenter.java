/*
 * Base presenter that holds the activity, UI and model it was built with and exposes the launch
 * URI's query parameters as a map. BaseMVPActivity constructs it with (activity, ui, model) and
 * forwards lifecycle callbacks to the empty hooks here, which subclasses override.
 */
package com.taobao.homeai.totalk.core.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public abstract class BasePresenter<U extends BaseUI, M extends BaseModel> implements UiLifecycle {

    public static transient volatile IpChange $ipChange;

    public  BaseActivity    activity;
    public     M               model;
    public     U               ui;
    public HashMap<String, Object> queryParams = new HashMap<>();

    /**
     * BasePresenter 会被自动分配给activity
     **/
    public BasePresenter(BaseActivity activity, U ui, M model) {
        this.activity = activity;
        this.ui = ui;
        this.model = model;
        // Must come after activity is assigned, because loadQueryParams reads the field, not its
        // argument.
        loadQueryParams(this.activity);
    }


    public void loadQueryParams(BaseActivity activity) {


        // With no data URI the map stays empty; otherwise each name maps to its first value, so
        // ?id=7&id=8&tab=a gives id=7 and tab=a.
        if (this.activity.getIntent().getData() != null) {
            for (String query : this.activity.getIntent().getData().getQueryParameterNames()) {
                queryParams.put(query, this.activity.getIntent().getData().getQueryParameter(query));
            }


        }
    }

    public U getUi() {
        return this.ui;
    }

    public M getModel() {
        return this.model;
    }

    public String getString(@StringRes int resId) {
        return activity.getString(resId);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return activity.getString(resId, formatArgs);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStop() {

    }


    public void onResume() {

    }


    public void onDestroy() {
    }

}
