/*
 * Holds the inputs a component is built with: an OpenContext and parent ViewGroup given at
 * construction, plus optional data-source, identify and extra strings and a Bundle of parameters.
 * Every accessor first checks the static $ipChange field and, when it holds an IpChange, forwards
 * the call to ipc$dispatch instead of touching the field. copy makes a new instance that shares
 * the context and parent view. assign pushes this instance's strings and a copied Bundle into
 * another instance.
 */
package com.taobao.message.container.common.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.protocol.OpenContext;

import java.io.Serializable;

public class BaseProps implements Serializable {

    /**
     * When non-null, every method here routes its call to ipc$dispatch with a signature string and
     * an Object array of the receiver followed by the arguments, and skips its own body; when
     * null, instanceof is false and the plain body runs.
     */
    public static transient volatile IpChange $ipChange;

    private String dataSourceType;

    private String identify;

    private String extra;

    private OpenContext openContext;

    private ViewGroup parentView;

    /**
     * Starts as an empty Bundle and setParam never replaces it with null, so the local body of
     * getParam always returns a Bundle.
     */
    private Bundle param = new Bundle();

    public BaseProps(@NonNull OpenContext openContext,
                     @NonNull ViewGroup parentView) {
        this.openContext = openContext;
        this.parentView = parentView;
    }

    @NonNull
    public ViewGroup getParentView() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (ViewGroup) ipChange.ipc$dispatch("getParentView.()Landroid/view/ViewGroup;",
                new Object[]{this})
                : parentView;
    }

    public void setParentView(@NonNull ViewGroup parentView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParentView.(Landroid/view/ViewGroup;)V",
                    new Object[]{this, parentView});
        } else {
            this.parentView = parentView;
        }
    }

    @NonNull
    public OpenContext getOpenContext() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (OpenContext) ipChange.ipc$dispatch("getOpenContext.()Lcom/taobao/message/container/common/custom/protocol/OpenContext;",
                new Object[]{this})
                : openContext;
    }

    public void setOpenContext(@NonNull OpenContext openContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOpenContext.(Lcom/taobao/message/container/common/custom/protocol/OpenContext;)V",
                    new Object[]{this, openContext});
        } else {
            this.openContext = openContext;
        }
    }

    /**
     * Reads the dataSourceType field; setDataSource writes the same field.
     */
    public String getDataSource() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (String) ipChange.ipc$dispatch("getDataSource.()Ljava/lang/String;",
                new Object[]{this})
                : dataSourceType;
    }

    public void setDataSource(String dataSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDataSource.(Ljava/lang/String;)V", new Object[]{this, dataSource});
        } else {
            this.dataSourceType = dataSource;
        }
    }

    public String getIdentify() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (String) ipChange.ipc$dispatch("getIdentify.()Ljava/lang/String;",
                new Object[]{this})
                : identify;
    }

    public void setIdentify(String identify) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIdentify.(Ljava/lang/String;)V",
                    new Object[]{this, identify});
        } else {
            this.identify = identify;
        }
    }

    public String getExtra() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (String) ipChange.ipc$dispatch("getExtra.()Ljava/lang/String;",
                new Object[]{this})
                : extra;
    }

    public void setExtra(String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExtra.(Ljava/lang/String;)V", new Object[]{this, extra});
        } else {
            this.extra = extra;
        }
    }

    @NonNull
    public Bundle getParam() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (Bundle) ipChange.ipc$dispatch("getParam.()Landroid/os/Bundle;",
                new Object[]{this})
                : param;
    }

    /**
     * A null argument is ignored and the current Bundle stays; a non-null one is stored by
     * reference, so later changes made through the caller's Bundle show up here.
     */
    public void setParam(Bundle param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParam.(Landroid/os/Bundle;)V", new Object[]{this, param});
        } else if (param != null) {
            this.param = param;
        }
    }

    /**
     * Builds a new instance in which the OpenContext, parent view and strings are the same
     * references. param is a new Bundle built from the current mappings, so adding or removing
     * keys on the copy leaves the source's Bundle unchanged, though the values inside are not
     * cloned.
     */
    public BaseProps copy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BaseProps) ipChange.ipc$dispatch("copy.()Lcom/taobao/message/container/common/mvp/BaseProps;",
                    new Object[]{this});
        }
        BaseProps baseProps = new BaseProps(this.getOpenContext(), this.getParentView());
        baseProps.setExtra(this.getExtra());
        baseProps.setParam(new Bundle(this.getParam()));
        baseProps.setDataSource(this.getDataSource());
        baseProps.setIdentify(this.getIdentify());
        return baseProps;
    }

    /**
     * Copies from this instance into assignedProps, not the other way round: extra, a new Bundle
     * built from param, data source and identify overwrite the target's, while its OpenContext and
     * parent view are left as they were. A null assignedProps throws NullPointerException in the
     * local body.
     */
    public void assign(BaseProps assignedProps) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("assign.(Lcom/taobao/message/container/common/mvp/BaseProps;)V", new Object[]{this, assignedProps});
        } else {
            assignedProps.setExtra(this.getExtra());
            assignedProps.setParam(new Bundle(this.getParam()));
            assignedProps.setDataSource(this.getDataSource());
            assignedProps.setIdentify(this.getIdentify());
        }
    }
}
