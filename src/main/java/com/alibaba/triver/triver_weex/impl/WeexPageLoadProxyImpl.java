/*
 * Gives apps whose descriptor reports isWeex a WeexNavBar, a page attached as an action on it, and
 * their own default bar height. Every other app defers to PageLoadProxyImpl.
 */
package com.alibaba.triver.triver_weex.impl;

import android.content.Context;
import android.util.TypedValue;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.AppDescriptor;
import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.impl.PageLoadProxyImpl;
import com.taobao.homeai.R;

import app.core.NavBarController;

public class WeexPageLoadProxyImpl extends PageLoadProxyImpl{

    @Override
    public NavBarController getTitleBar(Context context, AppDescriptor callbackHandlers) {
        // callbackHandlers must be non-null here, whereas getDefaultTitleBarHeight checks it.
        if(callbackHandlers.isWeex()){
            NavBarController navBarController = new WeexNavBar(context,callbackHandlers);
            if(null != navBarController){
                return navBarController;
            }
        }
        return super.getTitleBar(context, callbackHandlers);
    }

    @Override
    public NavBarController attachPage(NavBarController navBarController, AppContext2 appContext2) {
        if(appContext2.getDescriptor().isWeex()){
            navBarController.addAction(appContext2);
            return navBarController;
        }else{
            return super.attachPage(navBarController, appContext2);
        }
    }

    @Override
    public int getDefaultTitleBarHeight(Context context, AppDescriptor handlers) {
        if (null != handlers && handlers.isWeex()) {
            TypedValue tv = new TypedValue();
            int actionBarHeight;
            // The receiver is the literal: this asks whether "TB" ends with the appName value, so
            // appName "TB" or "B" falls back to the triver_action_bar_height dimension while
            // "MyApp" uses the theme.
            if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true) && !"TB".endsWith(RVProxy.get(IEnvProxy.class).getEnvValue("appName"))) {
                // Converts the packed theme dimension to pixels, e.g. 56dp at density 3.0 gives
                // 168.
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            } else {
                actionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.triver_action_bar_height);
            }
            return actionBarHeight;
        }
        return super.getDefaultTitleBarHeight(context,handlers);
    }

}
