/*
 * Builds the full-screen pose photo editor by hosting a PosePhotoEditFragment in the activity's
 * content area and passing it the launch arguments. onCreate sets up the window, registers four
 * image adapters on the ImageServices singleton, then either reuses a fragment the framework
 * restored or adds a new one. That new fragment's arguments merge the intent extras with the data
 * URI's query parameters. New intents and activity results are forwarded to the fragment, and
 * resume and pause are reported to the uploader registered during setup. Every method first checks
 * $ipChange and, when it is set, hands its call to that handler instead.
 */
package com.taobao.taopai.business.pose.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.adaptive.AdaptiveImageLoader;
import com.taobao.taopai.business.image.adaptive.MtopResponseConverter;
import com.taobao.taopai.business.image.adaptive.StickerDownloader;
import com.taobao.taopai.business.image.adaptive.TrackingAdapter;
import com.taobao.taopai.business.image.external.ImageServices;

/**
 * 姿势照片编辑
 */
public class PosePhotoEditActivity extends AppCompatActivity {

    /**
     * When a handler is installed here, each method forwards its name, receiver and arguments to
     * it and skips its own body; while it is null the normal body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Set in onCreate to either the restored or the newly added fragment; it is null before that,
     * which is why the forwarding methods check it.
     */
    private PosePhotoEditFragment editFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // Theme and the no-title feature are applied before super.onCreate, because window
        // features must be requested before any content is attached and the theme must be in place
        // before views are built.
        getWindow().setNavigationBarColor(0xFF000000);
        setTheme(R.style.Theme_AppBase_Light);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏模式, 隐藏通知栏
        super.onCreate(savedInstanceState);
        // Runs before the fragment is created or restored, so the fragment already finds these
        // four adapters on the ImageServices singleton.
        setupImageChain();
        // On restore the framework has already re-added the fragment into android.R.id.content;
        // reusing it here avoids stacking a second editor over the first.
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PosePhotoEditFragment) {
            editFragment = (PosePhotoEditFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
            return;
        }
        // commitAllowingStateLoss lets the add go through even if state was already saved, at the
        // cost of the fragment not being recorded for that saved state.
        editFragment = PosePhotoEditFragment.newInstance(buildFragmentArgs());
        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, editFragment)
                .commitAllowingStateLoss();
    }

    private void setupImageChain() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        ImageServices.getInstance().setImageSaver(new AdaptiveImageLoader())
                .setImageDecoder(new StickerDownloader())
                .setNetworkHandler(new MtopResponseConverter())
                .setImageUploader(new TrackingAdapter());
    }

    /**
     * Copies the intent extras first and then the data URI's query parameters as strings, so a
     * query key replaces an extra of the same name: extra id=5 with data ?id=7 gives id="7". With
     * neither present the bundle is empty.
     */
    private Bundle buildFragmentArgs() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Bundle) change.ipc$dispatch("b.()Landroid/os/Bundle;", new Object[]{this});
        }
        Bundle args = new Bundle();
        if (getIntent().getExtras() != null) {
            args.putAll(getIntent().getExtras());
        }
        if (getIntent().getData() != null) {
            for (String key : getIntent().getData().getQueryParameterNames()) {
                args.putString(key, getIntent().getData().getQueryParameter(key));
            }
        }
        return args;
    }

    @Override
    public void onNewIntent(Intent intent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        // Fragments get no onNewIntent from the framework, so the activity passes each new intent
        // on itself.
        if (editFragment != null) {
            editFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V",
                    new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // Results are handed to the fragment under its onOutActivityResult name; nothing is
        // delivered if the fragment is not yet set.
        if (editFragment != null) {
            editFragment.onOutActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Relies on setupImageChain having run in onCreate. Each resume reports this activity
        // twice to the registered uploader, once plainly and once under the page name, while
        // onPause makes a single onDebug call.
        ImageServices.getInstance().getImageUploader().onEvent(this);
        ImageServices.getInstance().getImageUploader().onEventWithName(this, "Page_SocialVideoFrameEdit");
    }

    @Override
    public void onPause() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        ImageServices.getInstance().getImageUploader().onDebug(this);
    }

    /**
     * Lets a forwarded handler reach the superclass versions: the hash of the given name selects
     * one of four super calls, and any other name throws InstantReloadException.
     */
    public static Object ipc$super(PosePhotoEditActivity activity, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            case 797441118:
                activity.super$onPause();
                break;
            case 1264052993:
                activity.super$onNewIntent((Intent) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/pose/edit/PosePhotoEditActivity"));
        }
        return null;
    }

    /**
     * These wrappers exist so the static ipc$super can call the superclass methods on a given
     * activity.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
