/*
 * Hosts the audio message recorder screen. It inflates the layout, wires up a recorder controller,
 * a view model and two view binders, and hands the result back to the host activity once upload
 * succeeds. Setup follows the lifecycle in order: onCreateView makes the binders,
 * onActivityCreated builds the controller and view model and binds them, and onResume prepares
 * recording and asks for permissions if that fails. Teardown also follows the lifecycle: onPause
 * cancels, onDestroyView unbinds, and onDestroy resets the controller and closes the publisher.
 * The host activity must implement ObjectLocator and supply TaopaiParams. Each override first
 * defers to $ipChange.ipc$dispatch when that field holds an IpChange.
 */
package com.taobao.taopai.lite.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.api.publish.PublishService;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.permission.TPPermissionFragment;

import java.io.File;

import app.media.AudioTracker;
import app.media.CacheDirectoryProvider;
import app.media.PublishModule;

public class AudioMessageFragment extends Fragment {

    /**
     * Request code given to the permission dialog; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;
    private PublishService publishManager;
    private AudioRecorderController model;
    private AudioRecordViewModel viewModel;
    private AudioPanelBinder panelBinder;
    private AudioMessageViewBinding viewBinding;
    
    public static transient /* synthetic */ volatile IpChange $ipChange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        View root = inflater.inflate(R.layout.taopai_lite_fragment_audio_message, container, false);
        // The binders are created here but bound only in onActivityCreated, once the view model
        // exists.
        panelBinder = new AudioPanelBinder(root);
        viewBinding = new AudioMessageViewBinding(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }
        // Unbinding before super removes the view model callbacks and any pending binding update
        // while the views still exist.
        panelBinder.unbindViewModel();
        viewBinding.unbind();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);

        Context context = getContext();
        publishManager = PublishModule.providePublisher(context);

        // Recordings go to a dedicated audio-message subdirectory of the cache.
        File cacheDir = CacheDirectoryProvider.getSubDirectory(context, "audio-message");

        // The cast throws ClassCastException if the host activity does not implement
        // ObjectLocator. AudioMessageOverlayActivity's locate ignores the null key.
        ObjectLocator locator = (ObjectLocator) getActivity();
        TaopaiParams taopaiParams = (TaopaiParams) locator.locate(null, TaopaiParams.class);

        AudioTracker tracker = AudioTracker.TRACKER;
        model = new AudioRecorderController(context, cacheDir, publishManager, taopaiParams, tracker);
        // Upload success ends the screen through onUploadCompletion, which returns the
        // controller's result bundle to the activity.
        model.setSuccessCallback(new Runnable() {
            @Override
            public void run() {
                onUploadCompletion();
            }
        });

        viewModel = new AudioRecordViewModel(context, model, tracker);
        // Both binders observe the same view model; setViewModel also triggers a full initial
        // refresh of the displays.
        panelBinder.bindViewModel(viewModel);
        viewBinding.setViewModel(viewModel);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // When prepare fails and the controller names the permissions it needs, a dialog is shown
        // whose result returns with REQUEST_CODE_PERMISSION. A null permission list shows nothing.
        if (!model.prepare()) {
            String[] permissions = model.getRequiredPermissions();
            if (permissions != null) {
                ((DialogFragment) new TPPermissionFragment.PermissionRequestBuilder()
                        .setPermissions(permissions)
                        .setStyle(2, R.style.Theme_Taopai_Light_PermissionDialog)
                        .createForResult(this, REQUEST_CODE_PERMISSION))
                        .show(getFragmentManager(), null);
            }
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        if (null != viewModel) {
            viewModel.startRecording();
        }
        // The controller's current work is cancelled each time the fragment leaves the foreground,
        // before super.onPause.
        model.cancel();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        model.reset();
        // The publisher obtained in onActivityCreated is closed here, together with the controller
        // reset.
        publishManager.close();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else if (requestCode == REQUEST_CODE_PERMISSION) {
            onPermissionDialogResult(resultCode);
        }
    }

    private void onPermissionDialogResult(int resultCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPermissionDialogResult.(I)V", new Object[]{this, new Integer(resultCode)});
        } else if (Activity.RESULT_OK != resultCode) {
            getActivity().finish();
        }
    }

    private void onUploadCompletion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUploadCompletion.()V", new Object[]{this});
            return;
        }
        // The result intent carries the controller's bundle as extras with RESULT_OK, and the
        // activity then finishes.
        Bundle result = model.getResultBundle();
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtras(result));
        activity.finish();
    }
}
