/*
 * Recording entry activity. It builds TaopaiParams from the launching intent, marks them as the
 * degraded flow, writes them back into the intent extras and hosts a fresh
 * DegradeRecordVideoFragment in the content container with those extras as arguments. Its base
 * context is wrapped in DegradeRecordVideoActivity$1, so audio service lookups resolve against the
 * application context. Activity results reach the fragment before the superclass, and the back key
 * goes to the fragment's processBack. Each method defers to a patch in $ipChange when one is
 * installed, and ipc$super maps patch calls back to the four superclass methods overridden here.
 */
package com.taobao.taopai.business.degrade.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bizrouter.BaseControllerActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.WindowInsetsUtils;

public class DegradeRecordVideoActivity extends BaseControllerActivity {

    public static transient volatile IpChange $ipChange;

    /**
     * Filled by parseParams before super.onCreate runs, then put into the extras the fragment
     * receives.
     */
    private TaopaiParams params;
    /**
     * Assigned in every onCreate. The back key handling and result forwarding below depend on it.
     */
    private DegradeRecordVideoFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            Intent intent = getIntent();
            // Must run before the extras are copied into the fragment arguments, since the parsed
            // params are added to the intent in between.
            parseParams(intent);//参数处理
            if (savedInstanceState != null) {
                // Clearing the bundle leaves super.onCreate nothing to restore. No old fragment
                // comes back, and the single fresh fragment added below is the only one in the
                // container.
                savedInstanceState.clear();
            }
            super.onCreate(savedInstanceState);

            // Stored under this key so that the fragment arguments set below carry the parsed
            // params.
            intent.putExtra("pissaro_taopai_param", params);

            fragment = new DegradeRecordVideoFragment();
            fragment.setArguments(intent.getExtras());

            // Commits even after state has been saved; the add could then be lost rather than
            // throwing.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commitAllowingStateLoss();
        }
    }

    private void parseParams(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Intent;)V", new Object[]{this, intent});
        } else {
            // The serialized taopai_enter_param extra wins whenever it is present. The data URI is
            // parsed only when that extra is absent and a URI exists.
            if (intent.getSerializableExtra("taopai_enter_param") == null &&
                    intent.getData() != null) {
                params = TaopaiParams.from(intent.getData());
                // Both branches apply the same restrictions and set isDegradeTaopai, so later code
                // sees the flag however the params arrived.
                WindowInsetsUtils.disableRestrictedFeatures(params);
                params.isDegradeTaopai = true;
            } else {
                // This branch is also reached when neither the extra nor a URI is present, in
                // which case params is null here.
                params = (TaopaiParams) intent.getSerializableExtra("taopai_enter_param");
                WindowInsetsUtils.disableRestrictedFeatures(params);
                params.isDegradeTaopai = true;
            }
        }
    }


    @Override
    public void attachBaseContext(Context newBase) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("attachBaseContext.(Landroid/content/Context;)V", new Object[]{this, newBase});
        } else {
            // From here on, every service lookup through this activity's base context goes through
            // the wrapper's getSystemService.
            super.attachBaseContext(new DegradeRecordVideoActivity$1(this, newBase));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            // Null only if a result arrives before onCreate has created the fragment.
            if (this.fragment != null) {
                this.fragment.onActivityResult(requestCode, resultCode, data);
            }
            // The fragment sees the result first; the superclass handles it afterwards.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event})).booleanValue();
        } else if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            // Back is always consumed here and the superclass is skipped, so the default back
            // handling does not run; processBack decides what happens instead.
            this.fragment.processBack();
            return true;
        }
    }

    // Lets a patch call the superclass implementations by their signatures.
    public static Object ipc$super(DegradeRecordVideoActivity activity, String name, Object... args)
            throws InstantReloadException {
        // Each case bridges one overridden method by the hash of its patch name. Void methods
        // return null, and onKeyDown's result is boxed.
        switch (name.hashCode()) {
            case -884160602: {
                boolean handled = activity.super$onKeyDown(((Number) args[0]).intValue(), (KeyEvent) args[1]);
                return new Boolean(handled);
            }
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 514894248:
                activity.super$attachBaseContext((Context) args[0]);
                return null;
            case 1257714799:
                // Arguments are unboxed in the order requestCode, resultCode, then the Intent.
                activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        (Intent) args[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/taopai/business/degrade/record/DegradeRecordVideoActivity"));
        }
    }

    private boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
