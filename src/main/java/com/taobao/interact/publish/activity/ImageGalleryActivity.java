/*
 * Logs a single-image page event tagged with the config's business code, then supplies an image
 * through the gallery picker instead of a capture. getCaptureUri starts the picker with request
 * code 1 only when external storage is mounted. It returns null in both cases, so callers never
 * get a Uri from it.
 */
package com.taobao.interact.publish.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.taobao.statistic.TBS;

import java.util.Properties;

import tb.PublishEnvironment;

public class ImageGalleryActivity extends ImageChannelActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bizCode = PublishEnvironment.getInstance().getConfig().getBizCode();
        Properties properties = new Properties();
        if (bizCode == null) {
            // A single space replaces a missing code because Properties rejects null values.
            bizCode = " ";
        }
        properties.put("bizCode", bizCode);
        TBS.Ext.commitEvent("Page_ISDK_Publish_Img-SingleImg", properties);
    }

    @Override
    public Uri getCaptureUri() {
        // Opens the system gallery picker instead of producing a capture Uri
        if (Environment.getExternalStorageState().equals("mounted")) {
            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
        return null;
    }
}
