/*
 * Collects the context and optional collaborators for a DynamicInflater through chained setters
 * and passes them to its constructor in build. Each setter stores its argument and returns the
 * same builder, so calls can be made in any order before build. Settings that are never made stay
 * null and are passed on as null. The only default applied is the button style, which build fills
 * in when none was set.
 */
package com.taobao.wangxin.inflater.dynamic;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wangxin.inflater.data.adapter.IActionHandler;
import com.taobao.wangxin.inflater.data.adapter.IButtonStyleInflater;
import com.taobao.wangxin.inflater.data.adapter.IImageLoader;
import com.taobao.wangxin.inflater.data.adapter.ITemplateInjector;

public class DynamicInflaterBuilder {
    public static transient volatile IpChange $ipChange;

    /**
     * Fixed by the constructor; no setter replaces it.
     */
    private Context context;
    private IImageLoader imageLoader;
    private IActionHandler actionHandler;
    private ITemplateInjector templateInjector;
    private IButtonStyleInflater buttonStyleInflater;
    private View.OnClickListener onclickListener;
    private View.OnLongClickListener onLongClickListener;

    public DynamicInflaterBuilder(Context context) {
        this.context = context;
    }

    public DynamicInflaterBuilder setImageLoader(IImageLoader imageLoader) {
        IpChange $ipChange = DynamicInflaterBuilder.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (DynamicInflaterBuilder) $ipChange.ipc$dispatch("setImageLoader.(Lcom/taobao/wangxin/inflater/data/adapter/IImageLoader;)Lcom/taobao/wangxin/inflater/dynamic/DynamicInflaterBuilder;", new Object[]{this, imageLoader});
        }
        // Passed only to the flex grid inflater; the H5 inflater never sees it.
        this.imageLoader = imageLoader;
        return this;
    }

    public DynamicInflaterBuilder setTemplateInjector(ITemplateInjector templateInjector) {
        IpChange $ipChange = DynamicInflaterBuilder.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (DynamicInflaterBuilder) $ipChange.ipc$dispatch("setTemplateInjector.(Lcom/taobao/wangxin/inflater/data/adapter/ITemplateInjector;)Lcom/taobao/wangxin/inflater/dynamic/DynamicInflaterBuilder;", new Object[]{this, templateInjector});
        }
        // Like the image loader, this reaches only the flex grid inflater.
        this.templateInjector = templateInjector;
        return this;
    }

    public DynamicInflaterBuilder setButtonStyleInflater(IButtonStyleInflater buttonStyleInflater) {
        IpChange $ipChange = DynamicInflaterBuilder.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (DynamicInflaterBuilder) $ipChange.ipc$dispatch("setButtonStyleInflater.(Lcom/taobao/wangxin/inflater/data/adapter/IButtonStyleInflater;)Lcom/taobao/wangxin/inflater/dynamic/DynamicInflaterBuilder;", new Object[]{this, buttonStyleInflater});
        }
        // Also reaches only the flex grid inflater. Leaving it unset makes build substitute the
        // Taobao default.
        this.buttonStyleInflater = buttonStyleInflater;
        return this;
    }

    public DynamicInflaterBuilder setActionHandler(IActionHandler actionHandler) {
        IpChange $ipChange = DynamicInflaterBuilder.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (DynamicInflaterBuilder) $ipChange.ipc$dispatch("setActionHandler.(Lcom/taobao/wangxin/inflater/data/adapter/IActionHandler;)Lcom/taobao/wangxin/inflater/dynamic/DynamicInflaterBuilder;", new Object[]{this, actionHandler});
        }
        // Shared by both the H5 and the flex grid inflater.
        this.actionHandler = actionHandler;
        return this;
    }

    public DynamicInflaterBuilder setOnclickListener(View.OnClickListener onclickListener) {
        IpChange $ipChange = DynamicInflaterBuilder.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (DynamicInflaterBuilder) $ipChange.ipc$dispatch("setOnclickListener.(Landroid/view/View$OnClickListener;)Lcom/taobao/wangxin/inflater/dynamic/DynamicInflaterBuilder;", new Object[]{this, onclickListener});
        }
        // Given to both child inflaters, so both kinds of view report clicks to the same listener.
        this.onclickListener = onclickListener;
        return this;
    }


    public DynamicInflaterBuilder setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        IpChange $ipChange = DynamicInflaterBuilder.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (DynamicInflaterBuilder) $ipChange.ipc$dispatch("setOnLongClickListener.(Landroid/view/View$OnLongClickListener;)Lcom/taobao/wangxin/inflater/dynamic/DynamicInflaterBuilder;", new Object[]{this, onLongClickListener});
        }
        // Also shared by both child inflaters.
        this.onLongClickListener = onLongClickListener;
        return this;
    }

    /**
     * Each call creates a new DynamicInflater, which in turn builds fresh H5 and flex grid
     * inflaters from the current settings.
     */
    public DynamicInflater build() {
        IpChange $ipChange = DynamicInflaterBuilder.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (DynamicInflater) $ipChange.ipc$dispatch("build.()Lcom/taobao/wangxin/inflater/dynamic/DynamicInflater;", new Object[]{this});
        }
        // The default is written back into the builder field, so later builds keep using it unless
        // setButtonStyleInflater is called again.
        if (buttonStyleInflater == null) {
            buttonStyleInflater = IButtonStyleInflater.TaobaoButtonStyleInflater;
        }

        // The DynamicInflater constructor takes actionHandler before templateInjector and
        // imageLoader, which is a different order from the setters. Keep the argument positions
        // matched when adding parameters.
        return new DynamicInflater(context, actionHandler, templateInjector, imageLoader, buttonStyleInflater, onclickListener, onLongClickListener);
    }
}
