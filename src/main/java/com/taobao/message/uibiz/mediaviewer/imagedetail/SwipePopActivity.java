/*
 * Shows an image detail screen as a pop-up style activity. It hosts an ImageDetailFragment built
 * from the launching intent's extras, reports page enter and leave to a user-tracking provider,
 * and plays a popup exit animation when it closes. onCreate resolves the provider first, then sets
 * the layout and adds the fragment; any failure in that step is logged and the activity closes.
 * Back presses go to the fragment when one exists. Every method first checks the static $ipChange
 * hook and, if it is set, forwards the call there instead of running its own body.
 */
package com.taobao.message.uibiz.mediaviewer.imagedetail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.kit.util.MessageLog;

import java.util.Map;

public class SwipePopActivity extends FragmentActivity {

    /**
     * Never null once initUserTrackProvider has run, because a do-nothing fallback replaces a
     * missing configured provider; onCreate and finish both call it without a null check.
     */
    private UserTrackProvider userTrackProvider;
    public final String TAG = "SwipePopActivity";
    public ImageDetailFragment mFragment;
    /**
     * Static, so a single hook is shared by all instances of this activity.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(i), keyEvent})).booleanValue();
        }
        boolean handled = super.onKeyDown(i, keyEvent);
        // Key code 4 is the Android back key. The exit animation is set whatever super returned,
        // and that result is passed back unchanged.
        if (i == 4) {
            overridePendingTransition(0, R.anim.uik_dialog_popup_exit);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        // Android only accepts it before setContentView, so it must
        // stay above that call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must run before the try block, so that the provider exists for enterPage and for the
        // leavePage call inside finish if fragment assembly throws.
        initUserTrackProvider();

        // The layout supplies R.id.container, so it has to be set before assembleFragment adds the
        // fragment.
        setContentView(R.layout.msg_opensdk_activity_fragment_container);
        try {
            assembleFragment();
            userTrackProvider.enterPage(this, "SwipePopActivity");
        } catch (Throwable th) {
            MessageLog.e(TAG, th, new Object[0]);
            finish();
        }
    }

    private void initUserTrackProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initUserTrackProvider.()V", new Object[]{this});
            return;
        }
        // If the ConfigManager has no provider, the anonymous fallback below is used; each of its
        // methods does nothing unless its own $ipChange is set.
        userTrackProvider = ConfigManager.getInstance().getUserTrackProvider();
        if (userTrackProvider == null) {
            userTrackProvider = new UserTrackProvider() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.message.kit.provider.UserTrackProvider
                public void enterPage(Activity activity, String name) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("enterPage.(Landroid/app/Activity;Ljava/lang/String;)V", new Object[]{this, activity, name});
                    }
                }

                @Override // com.taobao.message.kit.provider.UserTrackProvider
                public void leavePage(Activity activity) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("leavePage.(Landroid/app/Activity;)V", new Object[]{this, activity});
                    }
                }

                @Override // com.taobao.message.kit.provider.UserTrackProvider
                public void ctrlClick(String name, String control) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("ctrlClick.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, name, control});
                    }
                }

                @Override // com.taobao.message.kit.provider.UserTrackProvider
                public void ctrlClick(String name, String control, Map<String, String> args) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("ctrlClick.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, name, control, args});
                    }
                }
            };
        }
    }

    public void assembleFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("assembleFragment.()V", new Object[]{this});
            return;
        }
        this.mFragment = new ImageDetailFragment();
        // The fragment reads the intent's extras directly; if the intent has no extras, the
        // fragment gets null arguments.
        this.mFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the cost of the add being lost if that state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.container, this.mFragment).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }
        super.finish();
        // Runs after super.finish, so a page leave is reported for every close, including the
        // failed-assembly path in onCreate.
        userTrackProvider.leavePage(this);
        // Enter animation 0 with the popup exit animation, the same pair that onKeyDown uses for
        // the back key.
        overridePendingTransition(0, R.anim.uik_dialog_popup_exit);
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else if (this.mFragment != null) {
            this.mFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    // Lets hot patches reach the superclass implementations by signature hash.
    public static Object ipc$super(SwipePopActivity activity, String signature, Object... args) throws InstantReloadException {
        Boolean result;
        // The signature's hashCode selects the superclass method; an unknown signature throws.
        // onKeyDown's boolean result is boxed, and the void methods return null.
        switch (signature.hashCode()) {
            case -884160602:
                {
                    boolean onKeyDown = activity.super$onKeyDown(((Number) args[0]).intValue(), (KeyEvent) args[1]);
                    result = new Boolean(onKeyDown);
                    break;
                }
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                result = null;
                break;
            case 143326307:
                activity.super$onBackPressed();
                result = null;
                break;
            case 1150324634:
                activity.super$finish();
                result = null;
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()),
                        "com/taobao/message/uibiz/mediaviewer/imagedetail/SwipePopActivity"));
        }
        return result;
    }

    /**
     * These helpers call the superclass methods directly, skipping this class's overrides and
     * their $ipChange forwarding.
     */
    private boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$finish() {
        super.finish();
    }
}
