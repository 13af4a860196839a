/*
 * Puts a flex grid inflater and an H5 inflater behind one IViewInlfater and routes each data
 * string to the first one that reports support for it. Both are built once in the constructor from
 * the same context, listeners and action handler. Only the flex grid inflater also receives the
 * image loader, template injector and button style inflater. Each call asks the flex grid inflater
 * first, so data that both accept is handled by it.
 */
package com.taobao.wangxin.inflater.dynamic;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wangxin.inflater.data.IViewInlfater;
import com.taobao.wangxin.inflater.data.adapter.IActionHandler;
import com.taobao.wangxin.inflater.data.adapter.IButtonStyleInflater;
import com.taobao.wangxin.inflater.data.adapter.IImageLoader;
import com.taobao.wangxin.inflater.data.adapter.ITemplateInjector;
import com.taobao.wangxin.inflater.data.bean.Template;
import com.taobao.wangxin.inflater.flex.FlexGridViewInflater;
import com.taobao.wangxin.inflater.h5.H5ViewInflater;

public class DynamicInflater implements IViewInlfater {
    public static transient volatile IpChange $ipChange;

    private H5ViewInflater h5ViewInflater;
    private FlexGridViewInflater flexGridViewInflater;

    /**
     * Each instance owns its own pair of child inflaters, so settings cannot be changed after
     * construction.
     */
    public DynamicInflater(Context context, IActionHandler actionHandler, ITemplateInjector templateInjector, IImageLoader loader, IButtonStyleInflater buttonStyleInflater, View.OnClickListener onclickListener, View.OnLongClickListener onLongClickListener) {
        h5ViewInflater = new H5ViewInflater(context, onLongClickListener, onclickListener, actionHandler);
        flexGridViewInflater = new FlexGridViewInflater(context, onLongClickListener, onclickListener, loader, templateInjector, buttonStyleInflater, actionHandler);

    }

    @Override
    public Template inflateTemplate(String data) {
        IpChange $ipChange = DynamicInflater.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (Template) $ipChange.ipc$dispatch("inflateTemplate.(Ljava/lang/String;)Lcom/taobao/wangxin/inflater/data/bean/Template;", new Object[]{this, data});
        }
        // Returns null when neither inflater accepts the data.
        if (h5ViewInflater == null || flexGridViewInflater == null) return null;

        return flexGridViewInflater.isSupport(data) ? flexGridViewInflater.inflateTemplate(data) : h5ViewInflater.isSupport(data) ? h5ViewInflater.inflateTemplate(data) : null;

    }

    @Override
    public View inflate(String data) {
        IpChange $ipChange = DynamicInflater.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (View) $ipChange.ipc$dispatch("inflate.(Ljava/lang/String;)Landroid/view/View;", new Object[]{this, data});
        }
        if (h5ViewInflater == null || flexGridViewInflater == null) return null;

        // Uses the same precedence as inflateTemplate, with flex grid checked before H5.
        return flexGridViewInflater.isSupport(data) ? flexGridViewInflater.inflate(data) : h5ViewInflater.isSupport(data) ? h5ViewInflater.inflate(data) : null;
    }

    @Override
    public boolean isSupport(String data) {
        IpChange $ipChange = DynamicInflater.$ipChange;
        // True if either inflater accepts the data. The flex grid check short-circuits the H5 one.
        return (!($ipChange instanceof IpChange)) ? (flexGridViewInflater.isSupport(data) ||
                h5ViewInflater.isSupport(data)) : ((Boolean) $ipChange.ipc$dispatch("isSupport.(Ljava/lang/String;)Z", new Object[]{this, data})).booleanValue();
    }
}
