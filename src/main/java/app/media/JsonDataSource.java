/*
 * Base for JSON sources. Subclasses implement load, and data is the LiveData through which
 * observers obtain JSONObject values. getData hands that same object out, or defers to
 * ipc$dispatch when $ipChange is set.
 */
package app.media;

import android.arch.lifecycle.MutableLiveData;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

/**
 * JSON数据源
 */
public abstract class JsonDataSource {
    public static transient volatile IpChange $ipChange;
    public MutableLiveData<JSONObject> data = new MutableLiveData<>();

    public abstract void load();

    public MutableLiveData<JSONObject> getData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return data;
        } else {
            return (MutableLiveData) ipChange.ipc$dispatch("b.()Landroid/arch/lifecycle/h;", new Object[]{this});
        }
    }
}
