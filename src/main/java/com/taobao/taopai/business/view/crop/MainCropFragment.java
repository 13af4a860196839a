/*
 * Shows the crop view and drives loading, cropping and saving. The activity sets the source path,
 * ratio and output path before the fragment is attached; onViewCreated then binds the views and
 * loads the image. The confirm button runs cropImage, which shows a progress dialog, prepares the
 * output file and starts the crop with callbacks. The save callback dismisses the dialog and asks
 * MainCropActivity to finish with a result. The load callbacks, used for images chosen through
 * pickImage, only dismiss the dialog, and both dialog methods find it by the PROGRESS_DIALOG tag.
 */
package com.taobao.taopai.business.view.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.util.FileUtils2;

import java.io.File;
import java.io.IOException;

import app.media.Activatable;
import app.media.DocumentUriResolver;
import app.media.Logger7;
import app.media.Marker5;
import app.media.UriSource;

public class MainCropFragment extends Fragment {
    public static transient volatile IpChange $ipChange;
    /**
     * Tag under which showProgress adds the dialog and dismissProgress finds it, so both must use
     * the same value.
     */
    private static final String PROGRESS_DIALOG = "ProgressDialog";
    /**
     * Separate request codes let onActivityResult tell the legacy content picker from the document
     * picker.
     */
    private static final int REQUEST_PICK_IMAGE = 10011;
    private static final int REQUEST_SAF_PICK_IMAGE = 10012;

    private CropImageView mCropView;
    private LinearLayout mRootLayout;
    private String mLocalImagePath;
    private String mOutCropImagePath;

    /**
     * -1 means no ratio was requested; onViewCreated applies a ratio only when both values are
     * above zero.
     */
    private int mRatioX = -1;
    private int mRatioY = -1;

    /**
     * Returns a new fragment with an empty arguments Bundle; configuration goes through the
     * setters, not the arguments.
     */
    public static MainCropFragment getInstance() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (MainCropFragment) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/taopai/business/view/crop/MainCropFragment;", new Object[0]);
        }

        MainCropFragment fragment = new MainCropFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setLocalImagePath(String mLocalImagePath) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setLocalImagePath.(Ljava/lang/String;)V", new Object[]{this, mLocalImagePath});
            return;
        }
        this.mLocalImagePath = mLocalImagePath;
    }

    public void setOutCropImagePath(String mOutCropImagePath) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setOutCropImagePath.(Ljava/lang/String;)V", new Object[]{this, mOutCropImagePath});
            return;
        }
        this.mOutCropImagePath = mOutCropImagePath;
    }

    /**
     * Stores the ratio for onViewCreated and applies it at once if the view is already bound. This
     * path passes the values on without the positive check that onViewCreated makes.
     */
    public void setRatio(int x, int y){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setRatio.(II)V", new Object[]{this, new Integer(x), new Integer(y)});
            return;
        }
        this.mRatioX = x;
        this.mRatioY = y;
        if (this.mCropView != null){
            this.mCropView.setCustomRatio(x, y);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The paths and ratio live only in fields, not in the arguments, so retaining the instance
        // is what keeps them across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated without a parent, so the root's layout parameters are not taken from the
        // container.
        return inflater.inflate(R.layout.taopai_fragment_share_crop_main, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        // Both must be set: the path comes from the activity and the crop view from bindViews.
        if (mLocalImagePath != null && mCropView != null) {
            File file = new File(mLocalImagePath);
            // The path is first tried as a URI, such as a content string. If FileUtils2 does not
            // report it readable, it is treated as a plain file path and loaded only if that file
            // exists. If neither works, nothing is loaded.
            Uri uri = Uri.parse(mLocalImagePath);
            if(FileUtils2.isUriReadable(view.getContext(), uri)) {
                mCropView.startLoad(uri, null);
                // No load callback is passed here, so no progress dialog is involved in the
                // initial load; the ratio is set after loading starts.
                if(mRatioX > 0 && mRatioY > 0){
                    mCropView.setCustomRatio(mRatioX, mRatioY);
                }
            }else if(file.exists()){
                mCropView.startLoad(Uri.fromFile(file), null);
                if(mRatioX > 0 && mRatioY > 0){
                    mCropView.setCustomRatio(mRatioX, mRatioY);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from pickImage. Both branches show the dialog that mLoadCallback later
        // dismisses on success or error. Canceled picks and other request codes are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            showProgress();
            mCropView.startLoad(data.getData(), mLoadCallback);
        } else if (requestCode == REQUEST_SAF_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            showProgress();
            // The document picker's result Intent is turned into a loadable Uri by
            // DocumentUriResolver instead of being read directly.
            Uri uri = DocumentUriResolver.getUri(getContext(), data);
            mCropView.startLoad(uri, mLoadCallback);
        }
    }

    /**
     * Load callbacks: success and error both only close the progress dialog.
     */
    private final Activatable mLoadCallback = new Activatable() {
        @Override
        public void activate() {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            dismissProgress();
        }

        @Override
        public void onError() {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }
            dismissProgress();
        }
    };


    private final Marker5 mCropCallback = new Marker5() {
        @Override
        public void onError() {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }
        }
    };

    /**
     * On success, closes the dialog and passes the Uri to MainCropActivity.finishWithResult; the
     * cast requires that this fragment is hosted by MainCropActivity. On error, it only closes the
     * dialog and leaves the screen open.
     */
    private final UriSource mSaveCallback = new UriSource() {
        @Override
        public void setUri(Uri uri) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("a.(Landroid/net/Uri;)V", new Object[]{this, uri});
                return;
            }
            dismissProgress();
            ((MainCropActivity) getActivity()).finishWithResult(uri);
        }

        @Override
        public void onError() {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }
            dismissProgress();
        }
    };

    /**
     * Must run before anything that uses mCropView, which stays null until this lookup.
     */
    private void bindViews(View view) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("bindViews.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        mCropView = (CropImageView) view.findViewById(R.id.cropImageView);
        View btnCrop = view.findViewById(R.id.imgbtn_taopai_share_confirm_crop_photo);
        btnCrop.setOnClickListener(btnListener);
        mRootLayout = (LinearLayout) view.findViewById(R.id.layout_root);
    }

    /**
     * ACTION_OPEN_DOCUMENT exists from SDK 19, so older devices use ACTION_GET_CONTENT. Each
     * picker has its own request code so that onActivityResult can resolve the returned data
     * correctly.
     */
    public void pickImage() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("pickImage.()V", new Object[]{this});
            return;
        }
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_SAF_PICK_IMAGE);
        }
    }

    /**
     * The dialog is requested before the output file is prepared and the crop starts, so the save
     * callback has a dialog to dismiss. This requires bound views and a non-null output path.
     */
    public void cropImage() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("cropImage.()V", new Object[]{this});
            return;
        }
        showProgress();
        Uri uri = createSaveUri();
        mCropView.startCrop(uri, mCropCallback, mSaveCallback);
    }

    private final View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            cropImage();
        }
    };

    public void showProgress() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showProgress.()V", new Object[]{this});
            return;
        }
        // Each call adds a new dialog fragment; dismissProgress removes the one it finds by the
        // tag.
        ProgressDialogFragment dialog = ProgressDialogFragment.getInstance();
        getFragmentManager()
                .beginTransaction()
                .add(dialog, PROGRESS_DIALOG)
                .commitAllowingStateLoss();
    }

    public void dismissProgress() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dismissProgress.()V", new Object[]{this});
            return;
        }
        // Guards against callbacks that arrive after the fragment is detached, when there is no
        // fragment manager to remove the dialog from.
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        ProgressDialogFragment dialog =
                (ProgressDialogFragment) fm.findFragmentByTag(
                        PROGRESS_DIALOG
                );
        if (dialog != null) {
            getFragmentManager()
                    .beginTransaction()
                    .remove(dialog)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Creates an empty file at the output path if none exists and returns its file Uri. A creation
     * failure is only logged, and the Uri is still returned.
     */
    public Uri createSaveUri() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Uri) $ipChange.ipc$dispatch("createSaveUri.()Landroid/net/Uri;", new Object[]{this});
        }

        File file = new File(mOutCropImagePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger7.logError("MainCropFragment",e.toString());
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * The signature string's hashCode selects the superclass onCreate, onActivityResult or
     * onViewCreated, and boxed int arguments are unboxed through Number. Unknown signatures throw
     * InstantReloadException.
     */
    public static Object ipc$super(MainCropFragment fragment, String methodSignature, Object... args) throws InstantReloadException {
        int hashCode = methodSignature.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != 1257714799) {
                if (hashCode != 1860817453) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/taopai/business/view/crop/MainCropFragment"));
                }
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            }
            fragment.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
            return null;
        }
        fragment.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Private bridges that let ipc$super call the superclass methods that the overrides bypass.
     */
    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
