/*
 * Runs runtime permission prompts from an activity that shows no content: it is transparent,
 * fullscreen and holds only an empty FrameLayout. It reads a permission list and an explanation
 * from its launch intent. A lone overlay permission goes to the system settings page with request
 * code 123. Anything else is requested with code 0, sometimes after a confirmation dialog that
 * shows the explanation. Each result goes to a static PermissionRequest callback and the activity
 * then finishes with a fade, so one launch serves one request. Most methods first check the static
 * $ipChange field; when it is set, they hand their arguments to it instead of running their own
 * body.
 */
package com.taobao.android.pissarro.permission;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class PermissionActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * When non-null, the methods that check it pass their arguments to it along with a signature
     * string and skip their own body. When null, the local code runs.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            // Flags and theme are set before super.onCreate and setContentView, so they apply to
            // the window before its decor is built.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            setTheme(R.style.Theme_Pissarro_Permission_Transparent);
            super.onCreate(savedInstanceState);
            // The empty FrameLayout gives the activity a content view that draws nothing over the
            // transparent theme.
            setContentView(new FrameLayout(this));
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            String explain = getIntent().getStringExtra("explain");
            // The overlay branch is taken only when the array holds exactly one entry equal to
            // SYSTEM_ALERT_WINDOW. For example, {SYSTEM_ALERT_WINDOW, CAMERA} goes down the
            // runtime request path instead.
            if (permissions != null && permissions.length == 1 && permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                // The overlay permission is not granted through the runtime dialog, so this opens
                // the settings page scoped to this package. The result comes back in
                // onActivityResult with code 123.
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 123);
            } else {
                showRationaleOrRequest(permissions, explain);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
        } else {
            // Only code 0 is forwarded, which is the code used by showRationaleOrRequest and by
            // the dialog. The activity finishes either way.
            if (requestCode == 0) {
                PermissionRequest.onRequestResult(requestCode, permissions, grantResults);
            }
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // 123 matches the code passed to startActivityForResult in onCreate. Other codes are
            // ignored but still end the activity.
            if (requestCode == 123) {
                PermissionRequest.onOverlayResult(requestCode, resultCode, data);
            }
            finish();
        }
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
        } else {
            super.finish();
            // The fade replaces the default transition, so closing this invisible activity only
            // cross-fades.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void showRationaleOrRequest(final String[] permissions, String explain) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.([Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, permissions, explain});
        } else if (shouldShowRationale(permissions) && !TextUtils.isEmpty(explain)) {
            ConfirmationDialogFragment.newInstance(explain, permissions,
                    0)
                    .show(getSupportFragmentManager(), "dialog");
        } else {
            // Request code 0 matches the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
    }

    private boolean shouldShowRationale(String[] permissions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.([Ljava/lang/String;)Z", new Object[]{this, permissions});
        }
        // Returns true at the first permission for which the system suggests a rationale. An empty
        // array returns false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dialog that shows the explanation and requests the permissions once the
     * user confirms.
     */
    public static class ConfirmationDialogFragment extends DialogFragment {

        public static transient volatile IpChange $ipChange;

        /**
         * These are the bundle keys that newInstance writes and onCreateDialog reads back.
         */
        private static final String ARG_MESSAGE = "message";
        private static final String ARG_PERMISSIONS = "permissions";
        private static final String ARG_REQUEST_CODE = "request_code";

        public static ConfirmationDialogFragment newInstance(String message,
                                                             String[] permissions,
                                                             int requestCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ConfirmationDialogFragment) ipChange.ipc$dispatch("newInstance.(Ljava/lang/String;[Ljava/lang/String;I)Lcom/taobao/android/pissarro/permission/PermissionActivity$ConfirmationDialogFragment;", new Object[]{message, permissions, new Integer(requestCode)});
            } else {
                ConfirmationDialogFragment confirmationDialogFragment =
                        new ConfirmationDialogFragment();

                // The values are kept in the arguments bundle rather than in fields, so a
                // recreated fragment still has them when the button is clicked.
                Bundle bundle = new Bundle();
                bundle.putString(ARG_MESSAGE, message);
                bundle.putStringArray(ARG_PERMISSIONS, permissions);
                bundle.putInt(ARG_REQUEST_CODE, requestCode);
                confirmationDialogFragment.setArguments(bundle);
                return confirmationDialogFragment;
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Dialog) ipChange.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[]{this, savedInstanceState});
            } else {
                final Bundle arguments = getArguments();
                // The dialog has only a positive button, and only that button starts the
                // permission request.
                return new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setMessage(arguments.getString(ARG_MESSAGE))
                        .setPositiveButton(R.string.pissarro_permission_dialog_ok,
                                new DialogInterface.OnClickListener() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void
                                    onClick(DialogInterface dialog, int which) {
                                        IpChange clickIpChange = $ipChange;
                                        if (clickIpChange != null) {
                                            clickIpChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                                        } else {
                                            String[] permissions =
                                                    arguments.getStringArray(ARG_PERMISSIONS);
                                            // A missing permissions array counts as a broken
                                            // argument bundle and stops with an exception instead
                                            // of issuing an empty request.
                                            if (permissions == null) {
                                                throw new IllegalArgumentException();
                                            }
                                            // The request is made on the hosting activity, so its
                                            // result arrives in
                                            // PermissionActivity.onRequestPermissionsResult with
                                            // the stored code. That code is 0 when the fragment
                                            // was built by showRationaleOrRequest.
                                            ActivityCompat.requestPermissions
                                                    (getActivity(),
                                                            permissions, arguments.getInt(ARG_REQUEST_CODE));
                                        }
                                    }
                                }).create();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event});
        } else {
            // Returning true consumes every key press, including back. The transparent activity
            // then ends only through finish after a result.
            return true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("onKeyUp.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event});
        } else {
            // Key releases are consumed for the same reason, so no key event reaches the default
            // handling.
            return true;
        }
    }

    // Lets a hot patch call the superclass implementations by signature.
    public static Object ipc$super(PermissionActivity activity, String methodName, Object... args) throws InstantReloadException {
        // Dispatches on the hash code of the method name to the matching super$ wrapper, unpacking
        // the argument array. Any name without a case throws InstantReloadException naming the
        // method, its hash and this class. The method returns null because every wrapped call is
        // void.
        switch (methodName.hashCode()) {
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            case 1150324634:
                activity.super$finish();
                break;
            case 1257714799:
                activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        (Intent) args[2]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/pissarro/permission/PermissionActivity"));
        }
        return null;
    }

    /**
     * These wrappers expose the superclass implementations to the static ipc$super method, which
     * cannot call super itself.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The wrapper skips the fade transition that the overriding finish adds.
     */
    private void super$finish() {
        super.finish();
    }

    /**
     * Calls only the AppCompatActivity version, without the request-code check or the finish.
     */
    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
