/*
 * Runs a camera preview screen with a toolbar, a close button and a lower panel that swaps between
 * capture controls and a posture picker. Each captured bitmap is stored in BitmapCache and either
 * a multi-edit activity or a preview activity is started for a result; an OK result from them
 * closes the host activity with RESULT_OK. Toolbar and close-button visibility are kept as flags
 * and applied through messages to a main-looper Handler, so showToolbar, hideToolbar and
 * showCloseButton may be called before the view exists and are replayed in setupView. The camera
 * starts in onResume and stops in onPause. onDestroy detaches the capture callback and recycles
 * the secondary cached bitmap. Every method first hands its call to $ipChange when that field is
 * set, skipping its own body.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.album.BitmapCache;
import com.taobao.android.pissarro.camera.CameraActivity;
import com.taobao.android.pissarro.camera.CameraPreviewActivity;
import com.taobao.android.pissarro.camera.base.CallbackHandlers;
import com.taobao.android.pissarro.camera.widget.CameraView;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.android.pissarro.util.ToastUtils;
import com.taobao.android.pissarro.view.IconFontTextView;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Two child fragments share the fragment_container: the bottom controls and the posture picker.
 * Exactly one of them is shown at a time by showBottomFragment and showPostureFragment.
 */
public class CameraFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message codes handled by mHandler; they are public, but this class posts them only through
     * its own show and hide methods.
     */
    public static final int SHOW_TOOLBAR_WHAT = 1001;

    public static final int SHOW_CLOSE_WHAT = 1002;

    public static final int HIDE_TOOLBAR_WHAT = 1003;

    /**
     * Parallel to FLASH_ICONS: index mCurrentFlash picks both the mode passed to
     * CameraView.setFlash and the icon text, so both arrays must keep the same length and order.
     */
    private static final int[] FLASH_OPTIONS = {0, 1, 3};

    private static final int[] FLASH_ICONS = {R.string.pissarro_icon_light_forbid, R.string.pissarro_icon_light, R.string.pissarro_icon_light_auto};

    /**
     * When set, each method passes its name, signature and arguments to this object and returns
     * its result instead of running the code below the guard.
     */
    public static transient volatile IpChange $ipChange;

    private CameraView mCameraView;

    /**
     * Read once when the fragment is built; only setupView uses it, while onPictureTaken reads the
     * config again from PissarroSettings.
     */
    private Config mConfig = PissarroSettings.getInstance().getConfig();

    private AlbumClickListener mOnAlbumClicklistener;

    /**
     * Both child fragments are created eagerly and reused, so repeated panel switches hide and
     * show the same instances rather than recreating them.
     */
    private CameraBottomFragment mCameraBottomFragment = new CameraBottomFragment();

    private CameraPostureFragment mCameraPoseFragment = new CameraPostureFragment();

    View mToolbar;

    View mCloseButton;

    /**
     * Starts at 0 and is only changed by taps on switch_flash.
     */
    private int mCurrentFlash;

    /**
     * These flags remember the last requested state so setupView can apply it when the views are
     * created after the request.
     */
    private boolean mIsShowToolbar;

    private boolean mIsShowClose;

    public interface AlbumClickListener {
        void onAlbumClick();
    }

    public void setOnAlbumClicklistener(AlbumClickListener onAlbumClicklistener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnAlbumClicklistener.(Lcom/taobao/android/pissarro/album/fragment/CameraFragment$a;)V", new Object[] { this, onAlbumClicklistener });
            return;
        }
        mOnAlbumClicklistener = onAlbumClicklistener;
    }

    /**
     * Bound to the main looper so the view changes below always run on the UI thread, whatever
     * thread posts the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        transient volatile IpChange $ipChange;

        @Override public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[] { this, msg });
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_TOOLBAR_WHAT:
                    mToolbar.setVisibility(View.VISIBLE);
                    mToolbar.animate().translationY(0).start();
                    break;

                case HIDE_TOOLBAR_WHAT:
                    // Hiding keeps the toolbar VISIBLE and slides it up by its own height. Before
                    // layout, getHeight() is 0, so the slide moves it by 0 and it stays in place.
                    mToolbar.setVisibility(View.VISIBLE);
                    mToolbar.animate().translationY(-mToolbar.getHeight()).start();
                    break;

                case SHOW_CLOSE_WHAT:
                    mCloseButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Registered in setupView and removed in onDestroy.
     */
    private CameraView.Callback mCallback = new CameraView.Callback() {
        transient volatile IpChange $ipChange;

        @Override
        public void onPictureTaken(CameraView cameraView, Bitmap bitmap) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/camera/widget/CameraView;Landroid/graphics/Bitmap;)V", new Object[] { this, cameraView, bitmap });
            } else if (PissarroSettings.getInstance().isFilter() && PissarroSettings.getInstance().getConfig().isMultipleEdit()) {
                BitmapCache.setPrimaryBitmap(bitmap);
                Intent intent = new Intent(getActivity(), ImageMultipleEditActivity.class);
                // The bitmap travels through BitmapCache rather than the Intent. This extra is set
                // only on the multi-edit path.
                intent.putExtra("RUNTIME_BITMAP", true);
                startActivityForResult(intent, 138);
            } else {
                BitmapCache.setSecondaryBitmap(bitmap);
                Intent intent = new Intent(getActivity(), CameraPreviewActivity.class);
                startActivityForResult(intent, 137);
            }
        }
    };

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getLayoutResId.()I", new Object[] { this })).intValue();
        }
        return R.layout.pissarro_camera_fragment;
    }

    /**
     * If start() throws, the host is finished only when it is a CameraActivity. Any other host
     * keeps the fragment, with no preview.
     */
    @Override public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[] { this });
            return;
        }
        super.onResume();
        try {
            mCameraView.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() instanceof CameraActivity) {
                getActivity().finish();
            }
        }
        PissarroSettings.getInstance().getEditor();
        getActivity();
    }

    /**
     * setupView must run before setupFragment, because the bottom-panel listener installed there
     * calls mCameraView.takePicture().
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[] { this, view, savedInstanceState });
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
        setupFragment();
        Map<String, String> params = new HashMap<>();
        params.put("spm-cnt", "a2116i.11566223");
        params.put("bizid", PissarroSettings.getInstance().getConfig().getBizId());
        PissarroSettings.getInstance().getEditor();
        getActivity();
        PissarroSettings.getInstance().getEditor();
        getActivity();
    }

    /**
     * Results other than RESULT_OK return early, leaving the user on the camera. Request codes
     * 134, 137 and 138 all end the host with RESULT_OK, and any other code is ignored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[] { this, new Integer(requestCode), new Integer(resultCode), data });
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 134:
            case 137:
            case 138:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    private void setupView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupView.(Landroid/view/View;)V", new Object[] { this, view });
            return;
        }
        // The camera setup is skipped if the layout has no camera view. The toolbar, close button
        // and switch listeners below are wired either way.
        mCameraView = (CameraView)view.findViewById(R.id.camera);
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
            // Only facings 0 and 1 are applied. Any other configured value leaves the CameraView's
            // own default facing.
            switch (mConfig.getCameraFacing()) {
                case 0:
                    mCameraView.setFacing(0);
                    break;

                case 1:
                    mCameraView.setFacing(1);
                    break;
            }

            // A camera error closes the host activity whatever its type, unlike a start failure in
            // onResume.
            mCameraView.setExceptionHandler(new CallbackHandlers.ExceptionHandler() {
                public transient volatile IpChange $ipChange;

                @Override public void onException() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.()V", new Object[] { this });
                        return;
                    }
                    getActivity().finish();
                }
            });
        }

        view.findViewById(R.id.switch_camera).setOnClickListener(this);
        view.findViewById(R.id.switch_flash).setOnClickListener(this);
        mToolbar = view.findViewById(R.id.camera_toolbar);
        mCloseButton = view.findViewById(R.id.close);
        mCloseButton.setOnClickListener(this);
        // Replays the state requested before the view existed. For example, showToolbar() called
        // before onViewCreated leaves mIsShowToolbar true and mToolbar null, so only this line
        // shows the toolbar.
        mHandler.obtainMessage(mIsShowToolbar ? SHOW_TOOLBAR_WHAT : HIDE_TOOLBAR_WHAT).sendToTarget();
        if (mIsShowClose) {
            mHandler.obtainMessage(SHOW_CLOSE_WHAT).sendToTarget();
        }
    }

    /**
     * Can be called at any time. The flag is always updated, but a message is posted only once
     * mToolbar exists; otherwise setupView applies the flag later.
     */
    public void hideToolbar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideToolbar.()V", new Object[] { this });
            return;
        }
        mIsShowToolbar = false;
        if (mToolbar != null) {
            mHandler.obtainMessage(HIDE_TOOLBAR_WHAT).sendToTarget();
        }
    }

    public void showToolbar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showToolbar.()V", new Object[] { this });
            return;
        }
        mIsShowToolbar = true;
        if (mToolbar != null) {
            mHandler.obtainMessage(SHOW_TOOLBAR_WHAT).sendToTarget();
        }
    }

    /**
     * Like showToolbar: there is no way back to hidden here, and SHOW_CLOSE_WHAT only makes the
     * button visible.
     */
    public void showCloseButton() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showCloseButton.()V", new Object[] { this });
            return;
        }
        mIsShowClose = true;
        if (mCloseButton != null) {
            mHandler.obtainMessage(SHOW_CLOSE_WHAT).sendToTarget();
        }
    }

    @Override public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[] { this });
            return;
        }
        super.onPause();
        // A failure to stop is reported to the user with the camera-permission-denied toast rather
        // than rethrown.
        try {
            mCameraView.stop();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getActivity(), getString(R.string.pissarro_camera_permission_denied));
        }
        PissarroSettings.getInstance().getEditor();
        getActivity();
    }

    @Override public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[] { this });
            return;
        }
        super.onDestroy();
        if (mCameraView != null) {
            mCameraView.removeCallback(mCallback);
        }
        // Only the secondary slot is recycled, which is the one filled on the preview path of
        // onPictureTaken.
        BitmapCache.recycleSecondary();
    }

    private void setupFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupFragment.()V", new Object[] { this });
            return;
        }
        // Shows the capture controls first, so the bottom panel is visible as soon as the view is
        // set up.
        showBottomFragment();
        mCameraBottomFragment.setOnCameraBottomClickListener(new CameraBottomFragment.CameraBottomClickListener() {
            public transient volatile IpChange $ipChange;

            @Override public void onClickType(int type) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(I)V", new Object[] { this, new Integer(type) });
                    return;
                }
                // Type 1 forwards to the album listener if one is set, 2 captures a picture and 3
                // opens the posture picker. Other values do nothing.
                switch (type) {
                    case 1:
                        if (mOnAlbumClicklistener != null) {
                            mOnAlbumClicklistener.onAlbumClick();
                        }
                        break;

                    case 2:
                        mCameraView.takePicture();
                        break;

                    case 3:
                        showPostureFragment();
                        break;
                }
            }

        });

        mCameraPoseFragment.setOnPostureCallback(new CameraPostureFragment.PostureCallback() {
            public transient volatile IpChange $ipChange;

            // Cancelling the posture picker swaps the panel back to the capture controls.
            @Override public void onPostureCancel() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[] { this });
                    return;
                }
                showBottomFragment();
            }
        });
    }

    @Override public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
            return;
        }
        int id = v.getId();
        if (id == R.id.switch_camera) {
            if (mCameraView != null) {
                // Toggles the facing: 1 becomes 0, and any other value, including 0, becomes 1.
                int facing = mCameraView.getFacing();
                mCameraView.setFacing(facing != 1 ? 1 : 0);
            }
        } else if (id == R.id.switch_flash) {
            if (mCameraView != null) {
                // Cycle through the flash modes and update the icon to match
                mCurrentFlash = (mCurrentFlash + 1) % FLASH_OPTIONS.length;
                ((IconFontTextView)v).setText(FLASH_ICONS[mCurrentFlash]);
                // Worked example: FLASH_OPTIONS has 3 entries, so from index 0 successive taps
                // give 1, 2, 0, 1 …, each time with the icon and mode taken from the same index.
                mCameraView.setFlash(FLASH_OPTIONS[mCurrentFlash]);
            }
        } else if (id == R.id.close) {
            // The broadcast is sent after finish() with the same activity reference; finish() only
            // schedules the close, so getActivity() still returns the activity here.
            getActivity().finish();
            ImagePickerUtils.sendCancelBroadcast(getActivity());
        }
    }

    /**
     * The picker is added to the container on its first use only. Later calls just hide the bottom
     * panel and show the picker, with a slide-in from the bottom as its enter animation.
     */
    private void showPostureFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showPostureFragment.()V", new Object[] { this });
            return;
        }

        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.pissarro_fragment_in_bottom, 0);
        if (!mCameraPoseFragment.isAdded()) {
            transaction.add(R.id.fragment_container, mCameraPoseFragment);
        }
        transaction.hide(mCameraBottomFragment).show(mCameraPoseFragment);
        // State loss is allowed so that a switch requested after the host saved its state does not
        // throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds the bottom panel on its first use and shows it while hiding the picker. The exit
     * animation slides the outgoing picker down.
     */
    private void showBottomFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showBottomFragment.()V", new Object[] { this });
            return;
        }

        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(0, R.anim.pissarro_fragment_out_bottom);
        if (!mCameraBottomFragment.isAdded()) {
            transaction.add(R.id.fragment_container, mCameraBottomFragment);
        }
        transaction.hide(mCameraPoseFragment).show(mCameraBottomFragment);
        transaction.commitAllowingStateLoss();
    }

}
