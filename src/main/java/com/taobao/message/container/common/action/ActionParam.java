/*
 * Holds an action's uri in both parsed and string form, the data derived from it, and an optional
 * context and callback. Instances come only from the create factories, which fill in whichever uri
 * form is missing and compute the data; bindData later rewrites the uri and recomputes the data.
 */
package com.taobao.message.container.common.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.container.common.action.util.ActionUtil;
import com.taobao.message.container.common.util.MDCUtil;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Carries an action's uri together with its data, context and callback.
 */
public class ActionParam {

    private Context context;
    private Uri uri;
    private String uriString;
    private Map<String, Object> data;
    private ActionCallback callback;

    private ActionParam(){
    }

    private ActionParam(String urlString){
        this.uriString = urlString;
        refreshData();
    }

    private ActionParam(Uri uri){
        this.uri = uri;
        refreshData();
    }

    /**
     * Data is always rebuilt from the uri, discarding any map set or merged earlier. For example,
     * create(Uri) leaves uriString empty, so the second check fills it from uri.toString().
     */
    private void refreshData(){
        if(uri==null && !TextUtils.isEmpty(uriString))
            uri = Uri.parse(uriString);
        if(uri!=null && TextUtils.isEmpty(uriString))
            uriString = uri.toString();
        data = ActionUtil.getData(uri);
    }

    public static ActionParam create(@NonNull String uriString){
        return new ActionParam(uriString);
    }

    public static ActionParam create(@NonNull Uri uri){
        return new ActionParam(uri);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public ActionCallback getCallback() {
        return callback;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public String getKey(){
        return ActionUtil.getKey(uri);
    }

    /**
     * Binds the bundle's params and expressions into the uri asynchronously and refreshes the data.
     */
    public Observable<String> bindData(Bundle bundle){
        // Deferred, so nothing is bound until subscription. Each emitted string becomes the new
        // uri, and because both forms are then set, refreshData only recomputes the data.
        return Observable.defer(() -> MDCUtil.bindParamAndExpressionAsync(uriString, bundle).doOnNext(s -> {
            uriString = s;
            uri = Uri.parse(uriString);
            refreshData();
        }));
    }

}
