package app.core;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A card of a page's header over part of the page's view: it keeps the page's tracking name, a
 * title, and the module data it was last handed, and binds each new data (bindData, whose default
 * is bind).
 */
public abstract class BaseCardHolder {
    public View itemView;
    public Context context;
    public JSONObject data;
    public String pageName;
    public String title;
    /** The page's parameters, when the page hands them on (none does here). */
    public Map<String, String> params;

    public BaseCardHolder(View itemView) {
        this.itemView = itemView;
        this.context = itemView.getContext();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setData(JSONObject data) {
        this.data = data;
        bindData(data);
    }

    public void bindData(JSONObject data) {
        bind(data);
    }

    public void bind(JSONObject data) {
    }
}
