package com.taobao.homeai.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;

/**
 * Opens the immersion image viewer over a gallery, as the tag feeds do: the gallery travels as
 * JSON in the "mediaParam" extra, and the viewer answers the fragment with the index it ended on.
 */
public class ImagePreviewUtils {
    public static volatile transient IpChange $ipChange;

    public static void openPreview(Fragment fragment, JSONObject mediaParam, int requestCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openPreview.(Landroid/support/v4/app/Fragment;Lcom/alibaba/fastjson/JSONObject;I)V", new Object[]{fragment, mediaParam, new Integer(requestCode)});
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mediaParam", mediaParam.toJSONString());
        Nav.from(fragment.getContext()).withFragment(fragment).withExtras(bundle).forResult(requestCode).toUri("http://m.app.example/home/immersion");
    }
}
