/*
 * Sets the common shape for one settings section of a topic-creation form. Each subclass checks
 * its input, names the key it writes, gives a title and returns its result as a string map. The
 * base keeps the root view and update callback passed to the constructor, and offers a toast
 * helper and an activity-result hook. Every helper first hands its call to the static $ipChange
 * handler when one is set.
 */
package com.taobao.homeai.topic.ui.topic.createTopic;

import android.content.Intent;
import android.support.v4.util.SimpleArrayMap;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.HomeToast;
import com.taobao.tao.Globals;

public abstract class BaseSection {

    public static transient volatile IpChange $ipChange = null;

    public HomeToast mToast;

    /**
     * Marker for a section with no choice yet; EndTimeSection writes it under its key when neither
     * option is checked.
     */
    public static final String sUnSetValue = "NONE";

    public View mRootView;

    public UpdateCallback mCallback;

    public interface UpdateCallback {
        void update();
    }

    public abstract boolean checkData();

    public abstract String getKey();

    public abstract SimpleArrayMap<String, String> getResult();

    public abstract String getTitle();

    public BaseSection(View view, UpdateCallback updateCallback) {
        this.mRootView = view;
        this.mCallback = updateCallback;
    }

    public void showToast(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mToast = HomeToast.makeTextWithDuration(Globals.getApplication(), message, 1);
            this.mToast.show();
            return;
        }
        ipChange.ipc$dispatch("showToast.(Ljava/lang/String;)V", new Object[]{this, message});
    }

    /**
     * With no handler set this does nothing, so a subclass that needs activity results must
     * override it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
    }
}
