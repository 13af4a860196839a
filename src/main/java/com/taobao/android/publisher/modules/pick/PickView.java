/*
 * Runs a photo-picker screen on top of an activity whose layout is already inflated. The
 * constructor finds the action bar, photo grid, selected-photo strip and folder drop-down by id
 * and wires their listeners. The PhotoPickPresenter set through setNavigator receives photo
 * clicks, scroll-end paging, folder choices and next/back actions, and it drives the screen back
 * through the PickContract.PickView methods. setNavigator must come before setLoading, and
 * setLoading must come before showImlabPhotos, restoreSelection or refreshPicker, because only
 * LoadingTask creates the grid and folder adapters. uiStyle chooses which of two selected-info
 * panels is shown.
 */
package com.taobao.android.publisher.modules.pick;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.widget.EndlessScrollListener;
import com.taobao.android.publisher.modules.pick.view.LoadingDialog;
import com.taobao.android.publisher.util.UtTracker;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.List;

import app.core.CameraClient;
import app.core.CameraDevice2;
import app.core.PermissionHelper;

public class PickView implements View.OnClickListener, PickContract.PickView {

    private static final String TAG = TMImlabPhotoPickerNewActivity.class.getSimpleName();

    /**
     * Values for uiStyle: UI_SYTLE_NORMAL shows the fl_selected_info panel and skips the
     * selected-photo strip, while UI_SYTLE_NEW shows the ll_selected_info_new panel and fills the
     * strip in setPics; showSelectedInfo changes neither panel for any other value.
     */
    public static final int UI_SYTLE_NORMAL = 0;
    public static final int UI_SYTLE_NEW = 1;
    /**
     * removePhoto scrolls only while this is true, and it starts false.
     */
    private boolean scrollEnabled = false;

    /**
     * Serves both showConfirmDialog and the permission results forwarded by
     * onRequestPermissionsResult.
     */
    private PermissionHelper permissionHelper;

    private BaseActivity activity;
    @NonNull
    private PhotoPickPresenter navigator;
    private RecyclerView photoRecycler;
    private ListView folderList;
    private TextView selectedCount;
    private TextView selectedCountNew;
    private TextView titleView;
    private View dropDownLayout;
    private View actionBarContainer;
    private View actionBack;
    private View titleArrow;
    private View titleLayout;
    private View nextButton;

    private RecyclerView selectedPhotoRecycler;
    private PickImageAdapter selectedAdapter;

    private TMImlabFolderListAdapter folderAdapter;
    private GridLayoutManager gridLayoutManager;
    private Animation topInAnimation;
    private Animation topOutAnimation;
    private Animation rotateDownAnimation;
    private Animation rotateUpAnimation;
    private PhotoAdapter photoAdapter;
    private LoadingDialog loadingDialog;
    private int uiStyle;
    private boolean dropDownEnabled;
    /**
     * Null unless startCamera succeeded; LoadingTask hands it to the photo adapter as its capture
     * session.
     */
    private CameraClient camera;

    /**
     * Grid callbacks forwarded to the presenter: a tap selects by grid position, and a long press
     * previews with the flag false, whereas the selected strip previews with true.
     */
    private PickItemListener selectionListener = new PickItemListener() {

        @Override
        public void onDismiss() {
            navigator.onAddPhotoClicked();
        }

        @Override
        public void onItemClick(View view, int position) {
            navigator.onPhotoClicked(position);
        }

        @Override
        public void onItemLongClick(View view, int position) {
            navigator.onPhotoPreview(view, position, false);
        }
    };

    public PickView(BaseActivity activity) {
        // Defaults to the normal panel style with the folder drop-down enabled.
        this(activity, 0, true);
    }

    public PickView(BaseActivity activity, int uiStyle, boolean dropDownEnabled) {
        this.activity = activity;
        this.permissionHelper = new PermissionHelper();
        this.uiStyle = uiStyle;
        this.dropDownEnabled = dropDownEnabled;
        // init calls findViewById, so the activity's content view must exist before this
        // constructor runs.
        init();
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarded so that the PermissionHelper used by showConfirmDialog receives the result of
        // its request.
        permissionHelper.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);
    }

    public void setNavigator(@NonNull PhotoPickPresenter navigator) {
        this.navigator = navigator;
    }

    public void onActivityResume() {

    }

    private void init() {
        // Animations load last because only setTipVisible uses them, and that runs on later user
        // action.
        initActionBar();
        initPhotoSet();
        initFolderDropDown();
        loadAnimations();
    }

    private void initActionBar() {
        actionBarContainer = activity.findViewById(R.id.action_bar_container);
        actionBarContainer.setClickable(true);
        titleView = (TextView) activity.findViewById(R.id.title);
        actionBack = activity.findViewById(R.id.action_back);
        actionBack.setOnClickListener(this);

        titleArrow = activity.findViewById(R.id.title_arrow);
        titleLayout = activity.findViewById(R.id.title_layout);

        // Without the drop-down, tapping the title does nothing and the arrow is removed from the
        // layout.
        if(dropDownEnabled) {
            titleLayout.setOnClickListener(this);
        }

        titleArrow.setVisibility(dropDownEnabled ? View.VISIBLE : View.GONE);

        nextButton = activity.findViewById(R.id.fl_action_next);
        // Next stays disabled until movePhoto reports that totalCount has reached the limit.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);

        TextView comfirmText = (TextView) activity.findViewById(R.id.tv_pick_confirm);

        comfirmText.setText(DynamicString.getDynamicString(DynamicString.Key.PICK_COMFIRM));
        selectedCount = (TextView) activity.findViewById(R.id.tv_selected_count);

        selectedPhotoRecycler = (RecyclerView) activity.findViewById(R.id.rv_selected_photos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedPhotoRecycler.setLayoutManager(layoutManager);
        // Caps the pool for view type 0 at 10 holders in the horizontal strip.
        selectedPhotoRecycler.getRecycledViewPool().setMaxRecycledViews(0, 10);

        selectedCountNew = (TextView) activity.findViewById(R.id.tv_selected_count_new);
        selectedCountNew.setOnClickListener(this);

        // Shows the panel that matches uiStyle straight away.
        showSelectedInfo();
    }

    private void initPhotoSet() {
        gridLayoutManager = new GridLayoutManager(activity, 4);
        photoRecycler = (RecyclerView) activity.findViewById(R.id.photo_set);
        photoRecycler.setLayoutManager(gridLayoutManager);
        // Keeps up to 50 recycled grid cells; change animations are then turned off so a changed
        // item rebinds in place without the default cross-fade.
        photoRecycler.getRecycledViewPool().setMaxRecycledViews(0, 50);

        ((SimpleItemAnimator) photoRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // Paging: each time the grid reaches its end, the presenter is asked to load more photos.
        photoRecycler.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachEnd() {
                navigator.onResumeLoad();
            }
        });
    }

    private void initFolderDropDown() {
        dropDownLayout = activity.findViewById(R.id.drop_down_layout);
        // Tapping the drop-down layout outside a list row closes the folder list.
        dropDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTipVisible(false);
            }
        });
        folderList = (ListView) activity.findViewById(R.id.folder_list);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Folder taps that arrive before a presenter is set are ignored.
                if(navigator != null) {
                    HashMap<String, String> arg = new HashMap<String, String>();
                    // Records the tapped folder's path under the key "floder_name" for tracking.
                    arg.put("floder_name", folderAdapter.getItem(index).path);
                    UtTracker.trackControlEvent(activity.getFirstValue(), "Button","Folder", arg);

                    // The row index is mapped through getFolderIndex because the list's row order
                    // need not match the presenter's folder indices.
                    navigator.setFolderIndex(folderAdapter.getFolderIndex(index));
                }
            }
        });
    }

    /**
     * Any failure while building or starting the client is logged and leaves camera null, so the
     * adapter gets no session and pauseCamera and resumeCamera do nothing.
     */
    private void startCamera() {
        try {
            camera = new CameraClient(activity, new CameraDevice2.StateCallback() {
                @Override
                public void onOpened(CameraDevice2 device) {
                }

                @Override
                public void onClosed(CameraDevice2 device) {
                }

                @Override
                public void onConfigured(CameraDevice2 device) {
                }

                @Override
                public void onError(CameraDevice2 device, int error, Exception e) {
                }
            }, true);

            camera.setFacing(1);
            camera.setVideoStrategy(new ImageSizeSelector(300, 1f));
            camera.start();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            camera = null;
        }
    }

    private void loadAnimations() {
        topInAnimation = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_top_in);
        topOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_top_out);
        rotateDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_rotate_down);
        rotateUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_rotate_up);
    }

    public void onPause() {


    }

    public void onDestroy() {

    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Passing false hides both panels whatever the style, and passing true restores only the
        // panel for the current uiStyle.
        if (enabled) {
            showSelectedInfo();
        } else {
            activity.findViewById(R.id.fl_selected_info).setVisibility(View.GONE);
            activity.findViewById(R.id.ll_selected_info_new).setVisibility(View.GONE);
        }
    }

    private void showSelectedInfo() {
        if (uiStyle == UI_SYTLE_NORMAL) {
            activity.findViewById(R.id.fl_selected_info).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.ll_selected_info_new).setVisibility(View.GONE);

        } else if (uiStyle == UI_SYTLE_NEW) {
            activity.findViewById(R.id.fl_selected_info).setVisibility(View.GONE);
            activity.findViewById(R.id.ll_selected_info_new).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoading(final boolean loading) {
        // The loading flag doubles as the camera switch. Each call opens the camera if asked,
        // replaces both adapters and starts a fresh photo load.
        new LoadingTask(PickView.this, loading).execute();
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // The empty state is shown as the blocking loading dialog.
        if (visible) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showImlabPhotos(List<TMImlabPhotoData> photoList, List<String> selectedPaths) {
        // Needs photoAdapter, which exists only after setLoading.
        photoAdapter.setItems(photoList);
        photoAdapter.setSelectedPaths(selectedPaths);
    }

    @Override
    public void showPhotoPaths(List<String> paths) {
        // Unlike showImlabPhotos, this can safely be called before setLoading has built the
        // adapter.
        if (photoAdapter != null) {
            photoAdapter.updateSelection(paths);
        }
    }

    @Override
    public void restoreSelection(SparseArrayCompat<PhotoSelection> selections,
                                 List<Integer> orders) {
        folderAdapter.updateFolderData(selections, orders);
    }

    @Override
    public void refreshPicker() {
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTipVisible(boolean visible) {
        // When opening, the list slides in, the back button turns INVISIBLE so the bar keeps its
        // spacing, and the arrow rotates down.
        if (visible) {
            folderList.startAnimation(topInAnimation);
            dropDownLayout.setVisibility(View.VISIBLE);
            actionBack.setVisibility(View.INVISIBLE);
            titleArrow.startAnimation(rotateDownAnimation);
        } else {
            folderList.startAnimation(topOutAnimation);
            titleArrow.startAnimation(rotateUpAnimation);
            // When closing, the layout goes GONE only at the end of the slide-out so the list
            // stays visible while it moves. The shared animation gets a new listener on each
            // close, replacing the old one.
            topOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dropDownLayout.setVisibility(View.GONE);
                    actionBack.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void setPics(List<UgcPic> pics) {

        // The normal style has no selected strip, so nothing is updated.
        if (pics == null || uiStyle == UI_SYTLE_NORMAL) {
            return;
        }

        // An empty list shows the empty hint in place of the strip, and a non-empty list shows the
        // strip.
        activity.findViewById(R.id.tv_empty_select).setVisibility(pics.size() > 0 ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.rv_selected_photos).setVisibility(pics.size() > 0 ? View.VISIBLE : View.GONE);

        // The first call builds the adapter and attaches drag-sorting once, and later calls only
        // swap in the new list. That keeps a single ItemTouchHelper on the strip.
        if (selectedAdapter == null) {
            selectedAdapter = new PickImageAdapter(activity, pics);
            selectedPhotoRecycler.setAdapter(selectedAdapter);

            // 设置控制移动
            DragSortCallback dragSortCallback = new DragSortCallback(selectedAdapter);
            ItemTouchHelper sortHelper = new ItemTouchHelper(dragSortCallback);
            sortHelper.attachToRecyclerView(selectedPhotoRecycler);

            //设置控制点击事件
            selectedAdapter.setListener(new PhotoPickListener() {
                @Override
                public void onItemMove(int fromIndex, int toIndex) {
                    // A drag reorder is reported to the presenter as from and to indices.
                    navigator.onPageChanged(fromIndex, toIndex);
                }

                @Override
                public void loadThumbnail(ImageView imageView, int position) {
                    navigator.onPhotoPreview(imageView, position, true);
                }
            });
        } else {
            selectedAdapter.setPics(pics);
        }
    }

    @Override
    public void movePhoto(int totalCount, int limit) {
        // Example: with limit 3 and totalCount 2, Next is disabled at alpha 0.3, the new label
        // turns grey and reads 2/3; a count of 0 also empties selectedCount.
        boolean isEnable = totalCount >= limit;
        nextButton.setEnabled(isEnable);
        nextButton.setAlpha(isEnable ? 1f : 0.3f);
        selectedCount.setText(totalCount <= 0 ? "" :
                String.format(DynamicString.getDynamicString(DynamicString.Key.PICK_SELECTED_COUNT_TIP), totalCount));

        selectedCountNew.setEnabled(isEnable);
        selectedCountNew.setBackgroundColor(isEnable ? activity.getResources().getColor(R.color.theme_color) :
                Color.parseColor("#F3F3F3"));
        selectedCountNew.setTextColor(isEnable ? activity.getResources().getColor(R.color.post_text_dark_color) :
                activity.getResources().getColor(R.color.post_text_light_color));
        selectedCountNew.setText(String.format("完成(%d/%d)", totalCount, limit));
    }

    @Override
    public void removePhoto(int position) {
        if (!scrollEnabled) {
            return;
        }

        // Scrolling again with offset 0 pins the target cell to the top edge instead of just
        // bringing it on screen.
        photoRecycler.scrollToPosition(position);
        gridLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void finishPicker() {
        activity.finish();
        // Called right after finish so the screen leaves with translate_out and no enter
        // animation.
        activity.overridePendingTransition(0, R.anim.translate_out);
    }

    @Override
    public void showConfirmDialog(String msg, Runnable onConfirm, Runnable onCancel) {
        // The message and both callbacks go to PermissionHelper, whose result comes back through
        // onRequestPermissionsResult.
        permissionHelper.requestPermission(activity, msg, onConfirm, onCancel);
    }

    @Override
    public RecyclerView getPickRecyclerView() {
        return photoRecycler;
    }

    @Override
    public RecyclerView getPreviewRecyclerView() {
        return selectedPhotoRecycler;
    }

    @Override
    public void onSuccess(@NonNull String Message) {
        Toast.makeText(activity, Message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(String Message) {
        // Errors replace the title text; only success messages use a toast.
        titleView.setText(Message);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_layout) {
            // Toggles on the current visibility. During the close animation the layout is still
            // VISIBLE, so a tap then closes it again.
            setTipVisible(dropDownLayout.getVisibility() != View.VISIBLE);
        } else if (v.getId() == R.id.action_back) {
            onBackClick();
        } else if (v.getId() == R.id.fl_action_next) {
            navigator.onNextClicked();
        } else if (v.getId() == R.id.tv_selected_count_new) { //素人-完成
            //素人
            navigator.onNextClicked();
        }

    }

    public void onBackClick() {
        // Back first closes an open drop-down. Otherwise it records a Quit event and asks the
        // presenter to save a draft.
        if (dropDownLayout.getVisibility() == View.VISIBLE) {
            setTipVisible(false);
        } else {
            UtTracker.trackControlEvent(activity.getFirstValue(), "Button", "Quit", null);
            navigator.saveDraft();
        }
    }

    private void showLoadingDialog() {
        // The status bar style is reapplied whenever the dialog is shown or dismissed.
        activity.applyStatusBarStyle();

        // The dialog is created lazily and shown only if not already showing, so repeated calls do
        // not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        activity.applyStatusBarStyle();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Dropped after dismissal so the next show builds a new dialog.
            loadingDialog = null;
        }
    }

    /**
     * Does nothing if the camera never started; stop failures are only logged.
     */
    public void pauseCamera(){
        if(camera != null){
            try {
                camera.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restarts the client kept from startCamera; errors are logged and the screen carries on.
     */
    public void resumeCamera(){
        if(camera != null){
            try {
                camera.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs once the camera is answered: builds the photo grid (its camera cell shows the camera's
     * preview when the camera was granted) and the folder list, then asks the presenter for the
     * photos.
     */
    private static class LoadingTask {
        private final PickView view;
        private final boolean withCamera;

        LoadingTask(PickView view, boolean withCamera) {
            this.view = view;
            this.withCamera = withCamera;
        }

        /**
         * Runs synchronously on the calling thread. The camera starts before setCaptureSession so
         * the adapter receives the live client, and loadPhotos comes last so the presenter's
         * results find both adapters in place.
         */
        void execute() {
            if (withCamera) {
                view.startCamera();
            }
            view.photoAdapter = new PhotoAdapter(view.activity, view.navigator);
            view.photoAdapter.setCaptureSession(view.camera);
            view.photoAdapter.setItemListener(view.selectionListener);
            view.photoRecycler.setAdapter(view.photoAdapter);
            view.folderAdapter = new TMImlabFolderListAdapter(view.activity);
            view.folderList.setAdapter(view.folderAdapter);
            view.navigator.loadPhotos();
        }
    }
}
