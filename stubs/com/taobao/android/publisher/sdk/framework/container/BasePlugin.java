// the publisher SDK's plug-in base (com.taobao.android.publisher.sdk.framework.container.BasePlugin, in no file): a piece of an edit page that its container makes from the page's plug-in list: its view from its layout, its params and data from the list, its clicks, the page's back, and the values the page's plug-ins share by key.
package com.taobao.android.publisher.sdk.framework.container;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import app.media.BasePage;
import app.media.FilterEditorList;
import app.media.ImageEditor;
import app.media.Tracker2;

public abstract class BasePlugin {

    public Context context;
    public Context activity;
    public BaseContainer container;
    private View view;
    PluginInfo pluginInfo;

    public abstract int getLayoutId();

    public View getView() {
        return view;
    }

    public View getContentView() {
        return view;
    }

    /** The page the plug-in's container is part of. */
    public BasePage getEditContext() {
        return container.page;
    }

    /** The page's pictures under edit. */
    public FilterEditorList getEditSession() {
        return container.page.getNavigator();
    }

    /** Made by its container: the plug-in's view is added to the container's content. */
    void attach(BaseContainer container, ViewGroup parent) {
        this.container = container;
        this.context = container.context;
        this.activity = container.context;
        view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            view.setLayoutParams(params);
        }
        parent.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePlugin.this.onClick();
            }
        });
    }

    public void setParams(JSONObject params) {
    }

    /** The plug-in's own layout params in its container (null: its layout's own). */
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    public void onCreate() {
        init();
    }

    /** The plug-in's own start, once its view is made. */
    public void init() {
        setupViews();
    }

    public void setupViews() {
    }

    /** Its entry in its container's list. */
    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    /** The picture editor of the plug-in's container. */
    public ImageEditor getEditor() {
        return container.getEditor();
    }

    public Tracker2 getTracker() {
        return container.page.getTracker();
    }

    /** Where the page's preview stands, one state for the page. */
    public PreviewState getPreviewState() {
        Object state = container.page.attachments.get(PreviewState.class.getName());
        if (state == null) {
            state = new PreviewState(getEditSession());
            container.page.attachments.put(PreviewState.class.getName(), state);
        }
        return (PreviewState) state;
    }

    public void onBindData(JSONObject data) {
        handleData(data);
    }

    public void handleData(JSONObject data) {
    }

    /** A hook for a change of its editor's picture (nothing in the files calls it). */
    public void onUpdate() {
    }

    public void onClick() {
    }

    public void onBackPressed() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The plug-in (this one, as a rule) that handles the page's back. */
    public void registerBackHandler(BasePlugin handler) {
        container.registerBackHandler(handler);
    }

    /** Goes back as the page's back would. */
    public void dispatchBack() {
        container.onBackPressed();
    }

    /** The page's value under the key. */
    public <T> MutableLiveData<T> getData(String key) {
        return container.page.getLiveData(key);
    }

    /** Sets the page's value under the key; the plug-ins that follow it are told. */
    public void setData(String key, Object value) {
        container.page.getLiveData(key).setValue(value);
    }

    /** The page's value under the key, as a channel the plug-ins post to and follow. */
    public <T> MutableLiveData<T> getChannel(String key) {
        return getData(key);
    }

    /** Sets the page's value under the key from any thread. */
    public void postData(String key, Object value) {
        container.page.getLiveData(key).postValue(value);
    }

    /** Follows the page's value under the key while the page's screen lives. */
    public <T> void observe(String key, Observer<T> observer) {
        container.page.getLiveData(key).observe((LifecycleOwner) context, observer);
    }
}
