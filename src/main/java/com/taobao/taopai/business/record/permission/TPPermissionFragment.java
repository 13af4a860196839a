/*
 * Shows a panel of camera, microphone and storage rows inside a host activity and lets the user
 * grant each missing runtime permission. The caller supplies a map from permission name to granted
 * flag through setRes. A row is made visible only for keys present in that map and is drawn
 * activated or not from the map's values, either at once if the view already exists or later in
 * onViewCreated. Tapping a row either asks the system again or opens a settings page through
 * PermissionSettingsJumper and finishes the host activity. Results update the map and the row, and
 * once the map holds no false value the fragment removes itself. The nested builder and dialog
 * request a permission set in a separate dialog fragment and report RESULT_OK or RESULT_CANCELED
 * to a target fragment.
 */
package com.taobao.taopai.business.record.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.ui.common.ResponseDialogFragment;
import com.taobao.taopai.business.util.PermissionUtils;

import java.util.Map;

public class TPPermissionFragment extends Fragment implements View.OnClickListener {
    /**
     * When this is non-null, each method of the outer class forwards its call through ipc$dispatch
     * and returns the forwarded result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These request codes are passed to ActivityCompat.requestPermissions, and
     * onRequestPermissionsResult switches on them; any other code leaves the map and rows
     * untouched.
     */
    public static final int REQ_CAMERA_PERMISSION = 3;
    public static final int REQ_MIC_PERMISSION = 4;
    public static final int REQ_STORAGE_PERMISSION = 5;
    private FrameLayout mCamLayout, mAlbumLayout, mMicLayout;
    private TextView mCamTextView, mAlbumTextView, mMicTextView, mDismissTextView;
    private ImageView mCamImageView, mAlbumImageView, mMicImageView;
    public PermissionCallback mPermissionCallback;
    /**
     * Set to true at the end of onViewCreated, once every view field is bound. setRes checks it so
     * that it never touches views that do not exist yet.
     */
    private boolean inited = false;
    /**
     * Keys are Manifest permission names and values are whether each permission is granted. setRes
     * stores the caller's map by reference, so writes from onRequestPermissionsResult are visible
     * to the caller, and checkPermissionSuccess reads this map to decide when to remove the
     * fragment. setRes must be called before the view is created, because onViewCreated reads this
     * map through setGrantedsView.
     */
    public Map<String, Boolean> permissionGranteds;

    public void setRes(Map<String, Boolean> permissionGranteds) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRes.(Ljava/util/Map;)V", new Object[]{this, permissionGranteds});
            return;
        }

        this.permissionGranteds = permissionGranteds;
        // If the view already exists the rows refresh now; otherwise onViewCreated draws them from
        // the map stored above.
        if (inited) {
            setGrantedsView();
        }
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPermissionCallback.(Lcom/taobao/taopai/business/record/permission/TPPermissionFragment$a;)V", new Object[]{this, permissionCallback});
            return;
        }

        mPermissionCallback = permissionCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    new Object[]{this, inflater, container, savedInstanceState});
        }

        return inflater.inflate(R.layout.fragment_tp_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        mCamLayout = (FrameLayout) view.findViewById(R.id.permission_camera_layout);
        mCamTextView = (TextView) view.findViewById(R.id.permission_camera_textview);
        mCamImageView = (ImageView) view.findViewById(R.id.permission_camera_imageview);

        mAlbumLayout = (FrameLayout) view.findViewById(R.id.permission_album_layout);
        mAlbumTextView = (TextView) view.findViewById(R.id.permission_album_textview);
        mAlbumImageView = (ImageView) view.findViewById(R.id.permission_album_imageview);

        mMicLayout = (FrameLayout) view.findViewById(R.id.permission_mic_layout);
        mMicTextView = (TextView) view.findViewById(R.id.permission_mic_textview);
        mMicImageView = (ImageView) view.findViewById(R.id.permission_mic_imageview);

        mDismissTextView = (TextView) view.findViewById(R.id.permission_dismiss_textview);

        mCamLayout.setOnClickListener(this);
        mAlbumLayout.setOnClickListener(this);
        mMicLayout.setOnClickListener(this);
        mDismissTextView.setOnClickListener(this);
        // inited is set before setGrantedsView so that later setRes calls refresh the rows too.
        inited = true;
        setGrantedsView();
    }

    private void setGrantedsView() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGrantedsView.()V", new Object[]{this});
            return;
        }

        // Rows are only made visible here, never hidden. The camera and microphone values are
        // unboxed into boolean parameters, so their keys must map to non-null values. Each
        // setXxxPermisssionConfim call also runs checkPermissionSuccess, so drawing a map that is
        // already fully granted removes the fragment right away.
        if (permissionGranteds.containsKey(Manifest.permission.CAMERA)) {
            mCamLayout.setVisibility(View.VISIBLE);
            setCamPermisssionConfim(permissionGranteds.get(Manifest.permission.CAMERA));
        }
        if (permissionGranteds.containsKey(Manifest.permission.RECORD_AUDIO)) {
            mMicLayout.setVisibility(View.VISIBLE);
            setMicPermisssionConfim(permissionGranteds.get(Manifest.permission.RECORD_AUDIO));
        }
        // The album row covers both storage permissions and counts as granted when either one is
        // TRUE. For example, READ=false and WRITE=true shows the row activated, although the map
        // still holds a false, so the fragment stays.
        if (permissionGranteds.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE) || permissionGranteds.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mAlbumLayout.setVisibility(View.VISIBLE);
            setAlbumPermisssionConfim(Boolean.TRUE.equals(permissionGranteds.get(Manifest.permission.READ_EXTERNAL_STORAGE)) || Boolean.TRUE.equals(permissionGranteds.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        }
    }

    @Override
    public void onClick(View v) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        int id = v.getId();
        if (id == R.id.permission_camera_layout) {
            // A row reacts only while its permission is not granted. When
            // shouldShowRequestPermissionRationale returns true the system dialog is requested
            // again; when it returns false the user is sent to a settings page and the host
            // activity finishes. Below API 23 a camera tap does nothing.
            if (!permissionGranteds.get(Manifest.permission.CAMERA) && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CAMERA)) {
                    ActivityCompat.
                            requestPermissions(getActivity(),
                                    PermissionUtils.PERMISSION_CAMERA,
                                    REQ_CAMERA_PERMISSION);
                } else {
                    new com.taobao.taopai.business.record.permission.PermissionSettingsJumper(getContext()).jumpToPermissionPage();
                    getActivity().finish();
                }
            }
        } else if (id == R.id.permission_album_layout) {
            // Boolean.FALSE.equals treats a missing key as not denied, so this row acts only when
            // a storage entry is explicitly false. The rationale check looks at
            // READ_EXTERNAL_STORAGE alone, for both permissions.
            if ((Boolean.FALSE.equals(permissionGranteds.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)) || Boolean.FALSE.equals(permissionGranteds.get(Manifest.permission.READ_EXTERNAL_STORAGE))) && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.
                            requestPermissions(getActivity(),
                                    PermissionUtils.PERMISSION_STORAGE,
                                    REQ_STORAGE_PERMISSION);
                } else {
                    new PermissionSettingsJumper(getContext()).jumpToPermissionPage();
                    getActivity().finish();
                }
            }
        } else if (id == R.id.permission_mic_layout) {
            if (!permissionGranteds.get(Manifest.permission.RECORD_AUDIO)) {
                // Below API 23 the microphone row requests the permission directly instead of
                // choosing between the system dialog and a settings page.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.RECORD_AUDIO)) {
                        ActivityCompat.
                                requestPermissions(getActivity(),
                                        PermissionUtils.PERMISSION_MIC,
                                        REQ_MIC_PERMISSION);
                    } else {
                        new PermissionSettingsJumper(getContext()).jumpToPermissionPage();
                        getActivity().finish();
                    }
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            PermissionUtils.PERMISSION_MIC,
                            REQ_MIC_PERMISSION);
                }
            }
        } else if (id == R.id.permission_dismiss_textview) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }

        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, requestCode, permissions, grantResults});
            return;
        }

        // An empty grantResults, which the platform delivers when a request is interrupted, is
        // ignored. Only grantResults[0] is examined. A denial opens a settings page without
        // finishing the activity and leaves the map and rows unchanged, so every case past this
        // check records true.
        if (grantResults.length == 0) {
            return;
        } else {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new PermissionSettingsJumper(getContext()).jumpToPermissionPage();
                return;
            }
        }
        switch (requestCode) {
            case REQ_CAMERA_PERMISSION:
                permissionGranteds.put(Manifest.permission.CAMERA, grantResults[0] == PackageManager.PERMISSION_GRANTED);
                setCamPermisssionConfim(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                break;
            case REQ_MIC_PERMISSION:
                permissionGranteds.put(Manifest.permission.RECORD_AUDIO, grantResults[0] == PackageManager.PERMISSION_GRANTED);
                setMicPermisssionConfim(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                break;
            // Both storage keys are written from the single first result. For example,
            // grantResults {GRANTED, DENIED} stores true for READ and WRITE alike.
            case REQ_STORAGE_PERMISSION:
                permissionGranteds.put(Manifest.permission.READ_EXTERNAL_STORAGE, grantResults[0] == PackageManager.PERMISSION_GRANTED);
                permissionGranteds.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantResults[0] == PackageManager.PERMISSION_GRANTED);
                setAlbumPermisssionConfim(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                break;
        }
    }

    /**
     * Copies the flag onto the row layout's activated state and onto the enabled state of its text
     * and icon. It then re-checks the whole map, so a call with true can remove the fragment.
     */
    public void setCamPermisssionConfim(boolean isConfimed) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCamPermisssionConfim.(Z)V", new Object[]{this, isConfimed});
            return;
        }

        if (isConfimed) {
            mCamLayout.setActivated(true);
            mCamTextView.setEnabled(true);
            mCamImageView.setEnabled(true);
        } else {
            mCamLayout.setActivated(false);
            mCamTextView.setEnabled(false);
            mCamImageView.setEnabled(false);
        }
        checkPermissionSuccess();
    }

    public void setAlbumPermisssionConfim(boolean isConfimed) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAlbumPermisssionConfim.(Z)V", new Object[]{this, isConfimed});
            return;
        }

        if (isConfimed) {
            mAlbumLayout.setActivated(true);
            mAlbumTextView.setEnabled(true);
            mAlbumImageView.setEnabled(true);
        } else {
            mAlbumLayout.setActivated(false);
            mAlbumTextView.setEnabled(false);
            mAlbumImageView.setEnabled(false);
        }
        checkPermissionSuccess();
    }

    public void setMicPermisssionConfim(boolean isConfimed) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMicPermisssionConfim.(Z)V", new Object[]{this, isConfimed});
            return;
        }

        if (isConfimed) {
            mMicLayout.setActivated(true);
            mMicTextView.setEnabled(true);
            mMicImageView.setEnabled(true);
        } else {
            mMicLayout.setActivated(false);
            mMicTextView.setEnabled(false);
            mMicImageView.setEnabled(false);
        }
        checkPermissionSuccess();
    }

    public void checkPermissionSuccess() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkPermissionSuccess.()V", new Object[]{this});
            return;
        }

        // false is autoboxed to Boolean.FALSE. An empty map or a map holding only true values
        // finishes; null values do not count as false.
        if (!permissionGranteds.containsValue(false)) {
            finish();
        }
    }

    public void finish() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }

        finish(true);
    }

    public void finish(boolean showAnim) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finish.(Z)V", new Object[]{this, showAnim});
            return;
        }

        // Removes this fragment through the host activity's support FragmentManager, so it needs
        // an attached activity. With showAnim set, only an exit animation is applied, because the
        // enter resource is 0.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (showAnim) {
            ft.setCustomAnimations(0, R.anim.taopai_fragment_out_bottom);
        }
        ft.remove(this);
        ft.commit();
    }

    public interface PermissionCallback {
    }

    // Lets patched code reach the superclass implementations by name hash.
    public static Object ipc$super(final TPPermissionFragment tpPermissionFragment,
                                   final String name,
                                   final Object... objects) throws InstantReloadException {
        // A name whose hash matches no case throws InstantReloadException, which reports the name,
        // its hash and this class's path.
        switch (name.hashCode()) {
            case 462397159:
                tpPermissionFragment.super$onDestroyView();
                return null;
            case 1860817453:
                tpPermissionFragment.super$onViewCreated((View) objects[0], (Bundle) objects[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/taobao/taopai/business/record/permission/TPPermissionFragment"));
        }
    }

    /**
     * These helpers give ipc$super, a static method that cannot use super itself, a way to run the
     * Fragment superclass versions.
     */
    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Builds the dialog that asks the system for the given permissions and answers its target
     * with RESULT_OK once all are granted, else RESULT_CANCELED.
     */
    public static class PermissionRequestBuilder extends ResponseDialogFragment.Builder<PermissionRequestDialog> {
        /**
         * Written by addExtras into the dialog's argument Bundle under "permissions", the same key
         * that PermissionRequestDialog reads back in onCreate.
         */
        private String[] permissions;

        public PermissionRequestBuilder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequestBuilder setStyle(int style, int theme) {
            setStyleAndTheme(style, theme);
            return this;
        }

        public PermissionRequestDialog createForResult(Fragment target, int requestCode) {
            return createForTargetFragment(target, requestCode);
        }

        @Override
        public void addExtras(Bundle extras) {
            super.addExtras(extras);
            // super.addExtras runs first so that the base builder's extras are kept, and the
            // permissions array is then added to the same Bundle.
            extras.putStringArray("permissions", permissions);
        }

        @Override
        public PermissionRequestDialog newFragment() {
            return new PermissionRequestDialog();
        }
    }

    public static class PermissionRequestDialog extends ResponseDialogFragment {
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The permissions are requested only on first creation; a recreated instance has saved
            // state and does not ask again. The request code 1 is fixed, and the result handler
            // ignores it.
            if (savedInstanceState == null) {
                requestPermissions(getArguments().getStringArray("permissions"), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // granted starts true only when there is at least one result and is then ANDed with
            // each one. For example, {GRANTED, DENIED} gives false and so RESULT_CANCELED, and an
            // empty array also yields RESULT_CANCELED.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            sendResult(granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            // dismissAllowingStateLoss does not throw when the host has already saved its state,
            // which dismiss would.
            dismissAllowingStateLoss();
        }
    }
}
