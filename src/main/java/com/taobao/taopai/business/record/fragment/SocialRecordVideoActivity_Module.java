/*
 * Hosts a SocialRecordVideoFragment inside an activity and relays activity-level events to it.
 * init puts mTaopaiParams into the launch intent and builds the fragment from the intent's extras,
 * so the fragment's arguments carry those params. The fragment field is what the permission and
 * activity-result callbacks later forward to. The base context is wrapped so that the audio
 * service comes from the application context, and any saved instance state is emptied after the
 * base class has seen it.
 */
package com.taobao.taopai.business.record.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.BaseActivity;

public class SocialRecordVideoActivity_Module extends BaseActivity {
    /**
     * When a patch object is set here, it takes over each overridden method. ipc$super and the
     * super$ helpers let it still reach BaseActivity's implementations.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Stays null until init runs, which is why both forwarding callbacks check it.
     */
    private SocialRecordVideoFragment fragment;

    @Override
    public void init() {
        final IpChange $ipChange = SocialRecordVideoActivity_Module.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        // This must come before setArguments, because getExtras returns a copy of the extras as
        // they stand at that moment; a later putExtra would not reach the fragment.
        getIntent().putExtra("pissaro_taopai_param", mTaopaiParams);
        fragment = new SocialRecordVideoFragment();
        fragment.setArguments(getIntent().getExtras());
        // The fragment fills the window's content view. commitAllowingStateLoss lets the commit go
        // ahead even after the activity's state has been saved, at the cost of the transaction not
        // being kept in that saved state.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void beforeSuperCreate(Bundle savedInstanceState) {
        final IpChange $ipChange = SocialRecordVideoActivity_Module.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("beforeSuperCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.beforeSuperCreate(savedInstanceState);
        // The bundle is cleared only after the base class has received it, so later code reading
        // this same bundle finds no saved entries. A null bundle, as on a first launch, is
        // skipped.
        if (null != savedInstanceState) {
            savedInstanceState.clear();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        final IpChange $ipChange = SocialRecordVideoActivity_Module.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("attachBaseContext.(Landroid/content/Context;)V", new Object[]{this, base});
            return;
        }
        super.attachBaseContext(new ContextWrapper(base) {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object getSystemService(String name) {
                final IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    return change.ipc$dispatch("getSystemService.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, name});
                }
                // The audio service is taken from the application context.
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                // Every other service name is resolved by the wrapped base context as usual.
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        final IpChange $ipChange = SocialRecordVideoActivity_Module.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }
        // The base class handles the result first, and then the fragment receives the same arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final IpChange $ipChange = SocialRecordVideoActivity_Module.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // Here the order is reversed: the fragment sees the result before the base class does.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        final IpChange $ipChange = SocialRecordVideoActivity_Module.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
    }

    public static Object ipc$super(SocialRecordVideoActivity_Module module, String name, Object... args)
            throws InstantReloadException {
        // Each case matches the hash of a method name that the patch asks for and calls the
        // matching super$ helper, returning null because all of them are void. Any other name
        // throws InstantReloadException.
        switch (name.hashCode()) {
            case 188604040:
                module.super$onStop();
                return null;
            case 514894248:
                module.super$attachBaseContext((Context) args[0]);
                return null;
            case 602429250:
                module.super$onRequestPermissionsResult(((Number) args[0]).intValue(), (String[]) args[1], (int[]) args[2]);
                return null;
            case 1083204245:
                module.super$beforeSuperCreate((Bundle) args[0]);
                return null;
            case 1257714799:
                module.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/taopai/business/record/fragment/SocialRecordVideoActivity_Module"));
        }
    }

    /**
     * Each super$ helper calls BaseActivity's version directly, skipping this class's override and
     * its dispatch check.
     */
    private void super$onStop() {
        super.onStop();
    }

    private void super$attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void super$beforeSuperCreate(Bundle savedInstanceState) {
        super.beforeSuperCreate(savedInstanceState);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
