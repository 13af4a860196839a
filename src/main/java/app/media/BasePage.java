/*
 * Abstract base for a page in a stack of pages. It holds state that pages share: a context, string
 * maps for extras and params, a map of attachment objects and a cache of MutableLiveData by key,
 * plus a navigator and a helper. Subclasses supply view attachment, dismissal, push/pop, live data
 * and tracking. Each concrete method first reads the static $ipChange; when an IpChange instance
 * is installed there, the call goes to it with this and the arguments and its result is returned,
 * otherwise the local body runs.
 */
package app.media;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePage {
    /**
     * Returns the navigator's current ImageEditor, or null while no navigator has been set through
     * setNavigator or the public field.
     */
    public ImageEditor getPageData() {
        IpChange $ipChange = BasePage.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ImageEditor) $ipChange.ipc$dispatch("d.()Ltb/cxa;", new Object[]{this});
        }
        FilterEditorList localNavigator = this.navigator;
        if (localNavigator == null) {
            return null;
        }
        return localNavigator.getCurrent();
    }

    public FilterEditorList getNavigator() {
        IpChange $ipChange = BasePage.$ipChange;
        return ($ipChange instanceof IpChange) ? (FilterEditorList) $ipChange.ipc$dispatch("t.()Ltb/cxi;", new Object[]{this}) : this.navigator;
    }

    public VideoEditor getHelper() {
        IpChange $ipChange = BasePage.$ipChange;
        return ($ipChange instanceof IpChange) ? (VideoEditor) $ipChange.ipc$dispatch("u.()Ltb/cxf;", new Object[]{this}) : this.helper;
    }

    public void setNavigator(FilterEditorList navigator) {
        IpChange $ipChange = BasePage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/cxi;)V", new Object[]{
                    this, navigator
            });
        } else {
            this.navigator = navigator;
        }
    }

    public void setHelper(VideoEditor helper) {
        IpChange $ipChange = BasePage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/cxf;)V", new Object[]{
                    this, helper
            });
        } else {
            this.helper = helper;
        }
    }

    /**
     * Set by subclasses, either at construction or copied from a parent page.
     */
    public Context context;
    public Map<String, String> extras = new HashMap<>();
    public FilterEditorList navigator;
    public VideoEditor helper;

    public Map<String, String> params = new HashMap<>();

    public abstract void attachView(View view);

    public abstract void dismiss();

    public abstract MutableLiveData getLiveData(String str);

    public abstract Tracker2 getTracker();

    public abstract void pop();

    public abstract void push(ChildPage childPage);

    public Map<String, Object> attachments = new HashMap<>();
    /**
     * Filled lazily by a subclass that owns the live data, such as DialogPage, so every key maps
     * to one instance.
     */
    public Map<String, MutableLiveData> liveDatas = new HashMap<>();

    /**
     * While this is null or not an IpChange, every method in the class runs its own body.
     */
    public static transient volatile IpChange $ipChange;
}
