package app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

/**
 * The base of a Weex page's navigation bar adapter (push, pop and the bar's items, which
 * NavBarAdapter takes from IActivityNavBarSetter for its activity): the bar of the page's screen
 * shown, hidden or made transparent ("transparence": "true"); each answers whether the screen has a
 * bar.
 */
public abstract class AbstractNavBarAdapter {

    public boolean showNavBar(WXSDKInstance instance, JSONObject param) {
        return applyToBar(instance, Boolean.TRUE, null);
    }

    public boolean hideNavBar(WXSDKInstance instance, JSONObject param) {
        return applyToBar(instance, Boolean.FALSE, null);
    }

    public boolean setTransparent(WXSDKInstance instance, JSONObject param) {
        boolean transparent = param != null && "true".equals(param.getString("transparence"));
        return applyToBar(instance, null, transparent ? new ColorDrawable(Color.TRANSPARENT) : null);
    }

    private boolean applyToBar(WXSDKInstance instance, Boolean shown, ColorDrawable background) {
        Context context = instance == null ? null : instance.getContext();
        if (context instanceof AppCompatActivity && ((AppCompatActivity) context).getSupportActionBar() != null) {
            android.support.v7.app.ActionBar bar = ((AppCompatActivity) context).getSupportActionBar();
            if (shown != null) {
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
            }
            if (background != null) {
                bar.setBackgroundDrawable(background);
            }
            return true;
        }
        if (context instanceof Activity && ((Activity) context).getActionBar() != null) {
            android.app.ActionBar bar = ((Activity) context).getActionBar();
            if (shown != null) {
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
            }
            if (background != null) {
                bar.setBackgroundDrawable(background);
            }
            return true;
        }
        return false;
    }
}
