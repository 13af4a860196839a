/*
 * Holds the pieces tied to one template key: the template itself, a single view and/or a list of
 * views, and a ViewHelper built from the same key. The setters store references exactly as given,
 * and the getters return them. isReady and isAvailable give the same answer. They return false
 * only once a helper has been created and its isValid reports false, so before the first getHelper
 * call both return true.
 */
package com.taobao.android.dinamic.view;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.tempate.DinamicTemplate;

import java.util.ArrayList;

public class TemplateViewHolder {
    /**
     * When non-null, every method except the constructor sends its call through ipc$dispatch
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by the constructor; it is passed to the ViewHelper when the helper is first built.
     */
    private String key;

    private DinamicTemplate template;

    /**
     * Stays null until getHelper is called; a null helper counts as ready and available.
     */
    private ViewHelper helper;

    /**
     * These two fields are independent, and neither setter clears the other.
     */
    private ArrayList<View> views;
    private View view;

    public TemplateViewHolder(String str) {
        this.key = str;
    }

    public DinamicTemplate getTemplate() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.template : (DinamicTemplate) ipChange.ipc$dispatch("a.()Lcom/taobao/android/dinamic/tempate/DinamicTemplate;", new Object[]{this});
    }

    public void setTemplate(DinamicTemplate dinamicTemplate) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.template = dinamicTemplate;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamic/tempate/DinamicTemplate;)V", new Object[]{this, dinamicTemplate});
        }
    }

    /**
     * Later calls return the same helper, built with the key given to the constructor.
     */
    public ViewHelper getHelper() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Created lazily on first access
            if (this.helper == null) {
                this.helper = new ViewHelper(this.key);
            }
            return this.helper;
        }
        return (ViewHelper) ipChange.ipc$dispatch("b.()Lcom/taobao/android/dinamic/view/a;", new Object[]{this});
    }

    /**
     * With no helper this returns true; with a helper whose isValid is false it returns false.
     */
    public boolean isReady() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            ViewHelper viewHelper = this.helper;
            if (viewHelper != null && !viewHelper.isValid()) {
                return false;
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Same check as isReady: true when there is no helper or the helper is valid.
     */
    public boolean isAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            ViewHelper viewHelper = this.helper;
            if (viewHelper != null && !viewHelper.isValid()) {
                return false;
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }

    public View getView() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.view : (View) ipChange.ipc$dispatch("e.()Landroid/view/View;", new Object[]{this});
    }

    public void setView(View view2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.view = view2;
        } else {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view2});
        }
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up here; it is null until
     * setViews is called.
     */
    public ArrayList<View> getViews() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.views : (ArrayList) ipChange.ipc$dispatch("f.()Ljava/util/ArrayList;", new Object[]{this});
    }

    public void setViews(ArrayList<View> arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.views = arrayList;
        } else {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, arrayList});
        }
    }
}
