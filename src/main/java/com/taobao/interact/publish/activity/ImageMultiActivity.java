/*
 * Hosts the image selection fragment and picks the tracking event by whether the config allows
 * multiple images. The activity registers with PublishManager2 as a FinishCallback, so outside
 * finish requests arrive through onFinishRequested; it unregisters in onDestroy. Its own finish is
 * gated by the fragment's isFinishable, except in the second runnable, which calls the superclass
 * directly. The fragment is created in onCreate but is only attached to the content view when the
 * first runnable runs.
 */
package com.taobao.interact.publish.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.taobao.homeai.R;
import com.taobao.interact.publish.fragment.ImageMultiFragment;
import com.taobao.interact.publish.service.PublishConfig;
import com.taobao.runtimepermission.b;
import com.taobao.statistic.TBS;

import java.util.Properties;

import tb.FinishCallback;
import tb.IntentHelper;
import tb.PublishEnvironment;
import tb.PublishManager2;

public class ImageMultiActivity extends BaseFragmengActivity implements FinishCallback {
    private ImageMultiFragment fragment;
    private PublishManager2 listenerRegistry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Holo_NoActionBar);
        super.onCreate(savedInstanceState);
        PublishConfig config = PublishEnvironment.getInstance().getConfig();
        String bizCode = config.getBizCode();
        Properties properties = new Properties();
        if (bizCode == null) {
            // A single space replaces a missing code because Properties rejects null values.
            bizCode = " ";
        }
        properties.put("bizCode", bizCode);
        if (config.isMultiable()) {
            TBS.Ext.commitEvent("Page_ISDK_Publish_Img-MultiImg", properties);
        } else {
            TBS.Ext.commitEvent("Page_ISDK_Publish_Img-SingleImg", properties);
        }
        this.listenerRegistry = PublishManager2.getInstance();
        this.listenerRegistry.register(this);
        // Created before requestStoragePermission, so the runnables and the finish override see a
        // non-null fragment even if it is never attached.
        this.fragment = new ImageMultiFragment();
        requestStoragePermission();
    }

    @Override
    public void finish() {
        // A finish call, including one from onFinishRequested, is silently dropped while the
        // fragment reports it cannot finish.
        if (this.fragment.isFinishable()) {
            super.finish();
        }
    }

    private void requestStoragePermission() {
        // Two runnables are passed in. The first attaches the fragment under the imageMulti tag;
        // the second closes the screen and shows the storage permission string as a toast.
        b.a(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}).a(getString(R.string.interact_read_storage_permission)).a(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction t = ImageMultiActivity.this.getSupportFragmentManager().beginTransaction();
                t.add(android.R.id.content, ImageMultiActivity.this.fragment, "imageMulti");
                t.commitAllowingStateLoss();
            }
        }).b(new Runnable() {
            @Override
            public void run() {
                // Finish directly, skipping the fragment's finishable check
                ImageMultiActivity.super.finish();
                IntentHelper.showToast(ImageMultiActivity.this, ImageMultiActivity.this.getString(R.string.interact_read_storage_permission));
            }
        }).b();
    }

    @Override
    public void onFinishRequested() {
        // Goes through the overridden finish, so the fragment can still block it.
        finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the registry stops calling back into this
        // destroyed activity.
        this.listenerRegistry.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper is notified, and the key still reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            IntentHelper.onBackKeyPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
