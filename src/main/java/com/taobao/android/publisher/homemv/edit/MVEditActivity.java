/*
 * Runs the screen for editing an already published MV: it plays a preview, lets the user swap the
 * template from a horizontal list or replace the photos through a picker page, then publishes the
 * result. onCreate reads a QueryDataModel from the intent and builds the dialog, the views and a
 * HomeMvPublishController. It then starts the first template load and fetches the template list at
 * the same time. Load results come back through editCallback, which commits templateId, attaches
 * and starts the preview, and recomputes templateChanged. Playback events arrive through
 * previewListener. The templateChanged and picsChanged flags drive the complete button and the
 * exit prompt, and the finishing flag makes sure only one result is sent. The static accessors at
 * the bottom give the anonymous listeners a way to reach the activity's private state.
 */
package com.taobao.android.publisher.homemv.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.homemv.HomeMVController;
import com.taobao.android.publisher.homemv.HomeMvPublishController;
import com.taobao.android.publisher.homemv.MVSettings;
import com.taobao.android.publisher.homemv.PublishStep;
import com.taobao.android.publisher.homemv.net.QueryDataModel;
import com.taobao.android.publisher.homemv.template.TemplateManager2;
import com.taobao.android.publisher.homemv.template.model.UgcTemplateDescModel;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;
import com.taobao.taopai.business.util.NetworkUtils;
import com.taobao.ugcvision.liteeffect.LiteEffectController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.DensityUtils5;
import app.core.DeviceUiUtils;
import app.core.HomeMvTracker;

import tb.EditTracker;

public class MVEditActivity extends AppCompatActivity {

    public static final String CHANGE_PICS_KEY = "photos";
    /**
     * Picker page that openPhotoPicker opens with CHANGE_PICS_REQUEST_CODE; onActivityResult reads
     * the picked list back under CHANGE_PICS_KEY.
     */
    public static final String CHANGE_PICS_PAGE_URL = "https://m.market.example/ihome/flipped_pick.html?pickBizType=3&minPickCount=6&maxPickCount=6&showCamera=false";
    public static final int CHANGE_PICS_REQUEST_CODE = 1;
    /**
     * 进度条的最大值
     */
    public static final int MAX_PROGRESS = 1000;
    private static final int ENABLED_TEXT_COLOR = Color.parseColor("#3C3C3C");
    /**
     * White at alpha (int)(255 * 0.5f) = 127, so the text of the disabled complete button is drawn
     * half transparent.
     */
    private static final int DISABLED_TEXT_COLOR = Color.argb((int) (255 * 0.5f), 255, 255, 255);

    /**
     * The query data this screen was opened with; its templateId and videoId stay the baseline
     * that edits are compared against.
     */
    private QueryDataModel dataModel;
    /**
     * Template currently in the preview; editCallback.onReady changes it only after a load
     * succeeds.
     */
    private String templateId;
    /**
     * Photos currently applied; onActivityResult replaces this list when the user picks a
     * different set.
     */
    private List<String> picList;
    /**
     * Visibility value passed to publish; the intent extra overrides dataModel.visible when
     * present.
     */
    private int videoVisible;

    private FrameLayout previewContainer;
    private TextView completeButton;
    private View changePicsView;
    private RecyclerView templateRecycler;
    private TemplateAdapter templateAdapter;
    private ProgressBar progressBar;
    private View playController;
    private View playIcon;
    /**
     * Loads the template list for the recycler; onDestroy clears its cache.
     */
    private UgcTemplateLoader exportTask;
    private EditDialogController dialog;

    private int itemWidth;
    /**
     * Mirrors the preview state reported by previewListener, so playClickListener knows whether to
     * pause or resume.
     */
    private boolean playing = false;
    private boolean templateChanged = false;
    /**
     * Set once a differing photo set is picked and never reset, so a photo change keeps the
     * complete button enabled.
     */
    private boolean picsChanged = false;
    /**
     * Guards finishWithResult so only the first call sets a result and finishes.
     */
    private boolean finishing = false;
    /**
     * Set when complete is tapped so a template load that finishes late cannot restart the preview
     * or move templateId.
     */
    private boolean switching = false;

    private Toolbar toolbar;
    private ActionBar actionBar;

    private HomeMvPublishController previewController;

    /**
     * 接收预览生命周期回调
     */
    private LiteEffectController.StateListener previewListener = new LiteEffectController.StateListener() {
        @Override
        public void onStateChanged(LiteEffectController.State state, Map<String, Object> params) {
            if (state == LiteEffectController.State.STATE_PREVIEW_PROGRESS_CHANGED) {
                if (params != null) {
                    // The progress value is scaled by MAX_PROGRESS, so 0.25 becomes 250 on the
                    // bar.
                    double currentProgress = (double) params.get("current_progress");
                    currentProgress = currentProgress * MAX_PROGRESS;
                    MVEditActivity.getProgressBar(MVEditActivity.this).setProgress((int) currentProgress);
                }
            } else if (state == LiteEffectController.State.STATE_START_PREVIEW) {
                // Starting and pausing both update the playing flag and the play icon together,
                // which keeps the toggle button and the overlay in step.
                MVEditActivity.setPlaying(MVEditActivity.this, true);
                MVEditActivity.getPlayIcon(MVEditActivity.this).setVisibility(View.GONE);
            } else if (state == LiteEffectController.State.STATE_PAUSE_PREVIEW) {
                MVEditActivity.setPlaying(MVEditActivity.this, false);
                MVEditActivity.getPlayIcon(MVEditActivity.this).setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Receives the outcome of each template load; loadTemplateInternal stores the requested
     * template id in message and the tapped adapter position in state before starting the load.
     */
    private EditDialog editCallback = new EditDialog() {
        @Override
        public void onReady() {
            // Once publishing has begun, a ready callback is ignored so the published state is not
            // changed underneath it.
            if (switching) {
                return;
            }
            // The requested id becomes current only here, so a failed switch leaves the previous
            // template in templateId.
            templateId = message;
            // layoutPreview attaches the preview view only the first time; on later loads the view
            // already has a parent and nothing is relaid.
            MVEditActivity.layoutPreviewFromActivity(MVEditActivity.this);
            MVEditActivity.getPreviewController(MVEditActivity.this).getLiteEffectController().startPreview(EditTracker.getPreviewConfig());
            MVEditActivity.getDialog(MVEditActivity.this).dismissDialog();
            // Compared with the original template, so switching back to it clears templateChanged
            // and can disable complete again if the photos are unchanged.
            if (!TextUtils.equals(MVEditActivity.getTemplateId(MVEditActivity.this), MVEditActivity.getDataModel(MVEditActivity.this).templateId)) {
                MVEditActivity.setTemplateChanged(MVEditActivity.this, true);
                MVEditActivity.updateCompleteButtonFromActivity(MVEditActivity.this);
            } else {
                MVEditActivity.setTemplateChanged(MVEditActivity.this, false);
                MVEditActivity.updateCompleteButtonFromActivity(MVEditActivity.this);
            }
            // A state of -1 comes from the first load and from photo swaps, and it leaves the
            // highlighted item as it is; a tap passes its own position so that item becomes
            // highlighted.
            if (MVEditActivity.getTemplateAdapter(MVEditActivity.this) != null && state >= 0) {
                MVEditActivity.getTemplateAdapter(MVEditActivity.this).setSelectedIndex(state);
                MVEditActivity.getTemplateAdapter(MVEditActivity.this).notifyDataSetChanged();
            }
        }

        @Override
        public void onError(String error) {
            // On failure the loading dialog closes and templateId keeps its old value, so the
            // preview stays on the last working template; the toast text depends on whether the
            // device is connected.
            MVEditActivity.getDialog(MVEditActivity.this).dismissDialog();
            boolean isNetworkError = !NetworkUtils.isNetworkConnected(MVEditActivity.this);
            HomeToast.makeText(MVEditActivity.this, isNetworkError ? "网络异常,请稍后重试" : "数据异常，请稍后重试", Toast.LENGTH_LONG).show();
        }
    };

    private OnTemplateClickListener templateClickListener = new OnTemplateClickListener() {
        @Override
        public void onTemplateClick(UgcTemplateDescModel model, int position) {
            final String id = String.valueOf(model.templateId);
            // Tapping the template already in use does nothing and starts no reload.
            if (TextUtils.equals(id, MVEditActivity.getTemplateId(MVEditActivity.this))) {
                return;
            }
            // Null pics keeps the current photo list; the position comes back in onReady for
            // highlighting.
            MVEditActivity.loadTemplate(MVEditActivity.this, id, null, position);
            // The blocking dialog stays up until editCallback dismisses it in onReady or onError.
            dialog.setMessage("替换中…").showDialog(2);
            Map<String, String> map = new ArrayMap<>();
            map.put("templateId", id);
            HomeMvTracker.clickEventTrack("Page_IHEMVEdit", "ClickTemplate", map);
        }
    };

    private TemplateManager2.ResultCallback<ArrayList<UgcTemplateDescModel>> templateLoadListener = new TemplateManager2.ResultCallback<ArrayList<UgcTemplateDescModel>>() {
        @Override
        public void onSuccess(ArrayList<UgcTemplateDescModel> list) {
            // Stays -1 when the list is null or the original template is missing from it, so no
            // item is highlighted.
            int selectedIndex = -1;
            if (list != null && MVEditActivity.getDataModel(MVEditActivity.this) != null) {
                for (int index = 0; index < list.size(); index++) {
                    UgcTemplateDescModel template = list.get(index);
                    if (TextUtils.equals(String.valueOf(template.templateId), MVEditActivity.getDataModel(MVEditActivity.this).templateId)) {
                        selectedIndex = index;
                        break;
                    }
                }

            }

            MVEditActivity.getTemplateAdapter(MVEditActivity.this).setSelectedIndex(selectedIndex);
            // For index 5 the list scrolls to 4, so the item before the selection is visible too;
            // about three items fit across the screen, so indexes 0 to 2 need no scroll.
            if (selectedIndex > 2) {
                MVEditActivity.getTemplateRecycler(MVEditActivity.this).scrollToPosition(selectedIndex - 1);
            }
            // The adapter copies the list into its own storage; null leaves it empty.
            MVEditActivity.getTemplateAdapter(MVEditActivity.this).setTemplates(list);
            MVEditActivity.getTemplateAdapter(MVEditActivity.this).notifyDataSetChanged();

            // An empty list is reported as a stage error in the same way as a failed request.
            if (list != null && list.size() > 0) {
                HomeMvTracker.stageDone(PublishStep.STEP_PREPARE_TEMPLATE_LIST, false, 0);
            } else {
                HomeMvTracker.stageError(PublishStep.STEP_PREPARE_TEMPLATE_LIST, false, 0);
            }
        }

        @Override
        public void onFailure(String error) {
            HomeMvTracker.stageError(PublishStep.STEP_PREPARE_TEMPLATE_LIST, false, 0);
        }
    };

    private View.OnClickListener completeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Complete does nothing unless the effect controller is ready.
            if (!MVEditActivity.getPreviewController(MVEditActivity.this).getLiteEffectController().isReady()) {
                return;
            }

            // Blocks a second publish if a finish has already started.
            if (MVEditActivity.isFinishing(MVEditActivity.this)) {
                return;
            }
            switching = true;
            // Publishes against the original videoId with the current template, photos and
            // visibility.
            MVEditActivity.getPreviewController(MVEditActivity.this).publish(MVEditActivity.getDataModel(MVEditActivity.this).videoId, MVEditActivity.getTemplateId(MVEditActivity.this),
                    getPicList(MVEditActivity.this), getVideoVisible(MVEditActivity.this), null);
            Map<String, String> map = new ArrayMap<>();
            map.put("templateId", MVEditActivity.getTemplateId(MVEditActivity.this));
            map.put("videoId", MVEditActivity.getDataModel(MVEditActivity.this) != null ? MVEditActivity.getDataModel(MVEditActivity.this).videoId : "");
            HomeMvTracker.clickEventTrack("Page_IHEMVEdit", "ClickComplete", map);
            HomeMvTracker.stageStart(false, 1);
            // Ends the screen with RESULT_OK and action 6; finishWithResult sets finishing, which
            // blocks a repeat tap.
            MVEditActivity.finishWithResult(MVEditActivity.this, true, 6);
        }
    };

    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Pause or resume based on the playing flag; the listener then updates the flag and
            // the icon when the state changes.
            if (isPlaying(MVEditActivity.this)) {
                MVEditActivity.getPreviewController(MVEditActivity.this).getLiteEffectController().pausePreview();
            } else {
                MVEditActivity.getPreviewController(MVEditActivity.this).getLiteEffectController().resumePreview();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Status bar style and black background are set before super.onCreate and before the
        // layout is inflated.
        DeviceUiUtils.setLightStatusBar(this, false);
        getWindow().getDecorView().setBackgroundColor(0xff000000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mv_edit);
        initToolbar();
        if (getIntent().getExtras() != null) {
            dataModel = (QueryDataModel) getIntent().getSerializableExtra("key_data_model");
            if (dataModel != null) {
                templateId = dataModel.templateId;
                picList = dataModel.picList;
                // The extra key_video_visible wins; dataModel.visible is only the fallback.
                videoVisible = getIntent().getIntExtra("key_video_visible", dataModel.visible);
            }
        }
        // Without a model or a videoId there is nothing to edit, so the screen finishes with
        // action 3 before any views or controller exist.
        if (dataModel == null || TextUtils.isEmpty(dataModel.videoId)) {
            HomeToast.makeText(MVEditActivity.this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            finishWithResult(false, 3);
            return;
        }

        dialog = new EditDialogController(getSupportFragmentManager());
        initViews();
        // The preview controller must exist before loadTemplateInternal, which calls it directly.
        initPreviewController();

        exportTask = new UgcTemplateLoader();

        dialog.setMessage("加载中").showDialog(2);
        // The first load uses the original template and photos with state -1, so the highlight is
        // left to templateLoadListener.
        loadTemplateInternal(dataModel.templateId, picList, -1);
        // The template list loads alongside the preview; the loading dialog is closed only by
        // editCallback.
        exportTask.loadTemplates(templateLoadListener);

        HomeMvTracker.stageStart(false, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        HomeMvTracker.pageEventTrack(this, "Page_IHEMVEdit", "13169866");
    }

    /**
     * 切换模板
     *
     * @param templateId 模板id
     * @param pics       替换图片列表，若不替换图片，值为 null
     */
    private void loadTemplateInternal(@NonNull String templateId, @Nullable List<String> pics, int state) {
        // Stashes the id and position on the callback, because onReady reads them rather than
        // receiving them as arguments.
        editCallback.setMessage(templateId);
        editCallback.setState(state);
        previewController.setAudioPath(templateId);
        // Null means keep the images already set on the controller.
        if (pics != null) {
            previewController.setImageList(pics);
        }
        previewController.updateVisibility(false, 0);
    }

    // 调整预览UI布局
    private void layoutPreview() {
        View view = previewController.getLiteEffectController().getPreviewView();
        // Only a detached view is added, so repeat calls after template switches leave the layout
        // alone.
        if (view != null && view.getParent() == null) {
            int width = previewContainer.getWidth();
            int height = previewContainer.getHeight();
            // Fits a box with ratio height/width inside the container. Example: width 720, height 1280,
            // container 1080x1500 gives scale 1.777, ui_height 1920. That exceeds 1500, so
            // ui_width = 843 and ui_height = 1500.
            float scale = (float) previewController.getLiteEffectController().getHeight() / previewController.getLiteEffectController().getWidth();
            int ui_height = (int) (width * scale);
            int ui_width;
            if (ui_height > height) {
                ui_width = (int) (height / scale);
                ui_height = height;
            } else {
                ui_width = width;
            }
            // In the same example scaleX = 843/720 and scaleY = 1500/1280, both about 1.17. The
            // view keeps its width x height layout size and is scaled visually.
            float scaleX = (float) ui_width / previewController.getLiteEffectController().getWidth();
            float scaleY = (float) ui_height / previewController.getLiteEffectController().getHeight();
            // With the pivot at the top-left corner, scaling grows the view right and down from
            // its margin position.
            view.setPivotX(0);
            view.setPivotY(0);
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(previewController.getLiteEffectController().getWidth(), previewController.getLiteEffectController().getHeight());
            // The margins are the render size minus the container size, which is negative when the
            // render is larger (720 - 1080 = -360 in the example above).
            params.rightMargin = previewController.getLiteEffectController().getWidth() - width;
            params.bottomMargin = previewController.getLiteEffectController().getHeight() - height;
            // Centres the scaled preview horizontally: (1080 - 843) / 2 = 118 in the example
            // above.
            params.leftMargin = (width - ui_width) / 2;
            previewContainer.addView(view, params);
        }
    }

    /**
     * 初始化顶部菜单栏
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The navigation button uses the same exit confirmation as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MVEditActivity.confirmExit(MVEditActivity.this);
            }
        });
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // 将默认关闭图标换成自己的
        Drawable backIcon = toolbar.getNavigationIcon();
        BitmapDrawable originDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.home_mv_icon_close);
        Bitmap bitmap = originDrawable.getBitmap();
        // The close bitmap is rescaled to a 15 dp square before it is set as the navigation icon.
        BitmapDrawable newDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, DensityUtils5.dip2px(this, 15), DensityUtils5.dip2px(this, 15), true));
        toolbar.setNavigationIcon(newDrawable);
        if (backIcon != null) {
            backIcon.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * 初始化布局容器
     */
    private void initViews() {
        previewContainer = findViewById(R.id.preview_container);
        completeButton = findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(completeClickListener);
        changePicsView = findViewById(R.id.change_pis);
        changePicsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MVEditActivity.requestPickPhotos(MVEditActivity.this);
                HomeMvTracker.clickEventTrack("Page_IHEMVEdit", "ClickEdit", null);
            }
        });
        templateRecycler = findViewById(R.id.template_recycler_View);
        templateAdapter = new TemplateAdapter(templateClickListener);
        templateRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // With 10 dp at 3x density, itemPadding is 30 px.
        int itemPadding = DensityUtils5.dip2px(this, 10);
        templateRecycler.addItemDecoration(new GridSpacingDecoration(0, itemPadding, 0, itemPadding));
        // The first and last items get 1.5 times the padding, 45 px in the same case.
        int spacing = (int) (1.5f * itemPadding);
        templateRecycler.addItemDecoration(new FirstLastSpacingDecoration(spacing, spacing));
        // Screen width minus six paddings, split three ways: (1080 - 180) / 3 = 300 px per item.
        itemWidth = (DensityUtils5.getScreenWidth(this) - itemPadding * 6) / 3;
        templateAdapter.setItemWidth(itemWidth);
        templateRecycler.setAdapter(templateAdapter);
        progressBar = findViewById(R.id.progress_bar);
        playController = findViewById(R.id.play_controller);
        playIcon = findViewById(R.id.play_icon);
        playController.setOnClickListener(playClickListener);
    }

    private void initPreviewController() {
        // Built once; the listeners passed here are how load and playback events reach this
        // activity.
        if (previewController == null) {
            previewController = new HomeMvPublishController(previewListener, editCallback, true);
            previewController.applyQueryData(dataModel);
        }
    }

    private void requestPickPhotos() {
        // The mobile-data warning appears once per process; the flag is set before the dialog, so
        // choosing cancel still means no second prompt.
        if (!MVSettings.mobileWarningShown && NetworkUtils.is4GNetwork(MVEditActivity.this)) {
            MVSettings.mobileWarningShown = true;
            dialog.setMessage("正在使用移动网络\n更换照片需要消耗一定流量")
                    .setConfirmText("继续").setCancelText("不换了")
                    .setListener(new EditDialogController.NoOpDialogListener() {
                        @Override
                        public void onConfirm(int button) {
                            MVEditActivity.openPhotoPicker(MVEditActivity.this);
                        }
                    })
                    .showDialog(0);
        } else {
            openPhotoPicker();
        }
    }

    private void openPhotoPicker() {
        Nav.from(MVEditActivity.this)
                .forResult(CHANGE_PICS_REQUEST_CODE)
                .toUri(CHANGE_PICS_PAGE_URL);
    }

    /**
     * The complete button and the exit prompt both depend on this check.
     */
    private boolean hasChanges() {
        return templateChanged || picsChanged;
    }

    /**
     * Without changes the button is made unclickable and shown with the disabled background and
     * text color.
     */
    private void updateCompleteButton() {
        if (hasChanges()) {
            completeButton.setClickable(true);
            completeButton.setBackground(getResources().getDrawable(R.drawable.home_mv_confirm_bg_enable));
            completeButton.setTextColor(ENABLED_TEXT_COLOR);
        } else {
            completeButton.setClickable(false);
            completeButton.setBackground(getResources().getDrawable(R.drawable.home_mv_confirm_bg_disable));
            completeButton.setTextColor(DISABLED_TEXT_COLOR);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Preview playback follows the activity: it pauses when the activity leaves the foreground
        // and resumes when it returns.
        previewController.getLiteEffectController().pausePreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        previewController.getLiteEffectController().resumePreview();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGE_PICS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> pics = data.getStringArrayListExtra(CHANGE_PICS_KEY);
                // Cancelled picks and identical selections leave everything as it was, so the
                // preview is not reloaded for nothing.
                if (isPicsChanged(pics)) {
                    picList = pics;
                    picsChanged = true;
                    updateCompleteButton();
                    dialog.setMessage("替换中…").showDialog(2);
                    // Reloads the current template with the new photos; state -1 keeps the
                    // highlighted item.
                    loadTemplateInternal(templateId, picList, -1);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate can finish early before these objects are built, hence the null checks.
        if (previewController != null) {
            previewController.release();
        }
        if (exportTask != null) {
            exportTask.clearCache();
        }
    }

    @Override
    public void onBackPressed() {
        // If dismissIfShowing reports false, back goes on to the exit confirmation.
        if (!dialog.dismissIfShowing()) {
            dialog.dismissDialog();
            confirmExit();
        }
    }

    /**
     * A null list on either side counts as unchanged. Otherwise a different size or any
     * position-by-position difference counts as changed, so the same photos in a new order count
     * as a change.
     */
    private boolean isPicsChanged(ArrayList<String> new_pics) {
        if (new_pics != null && picList != null) {
            if (new_pics.size() != picList.size()) {
                return true;
            } else {
                for (int index = 0; index < new_pics.size(); index++) {
                    String old = picList.get(index);
                    String anew = new_pics.get(index);
                    if (!TextUtils.equals(old, anew)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 确认用户是否退出
     */
    private void confirmExit() {
        // Unsaved template or photo changes require confirmation; with no changes the screen
        // closes at once. Both paths use action 4.
        if (hasChanges()) {
            dialog.setMessage("退出将不保存视频修改\n确认退出吗？")
                    .setCancelText("取消").setConfirmText("确认").setListener(new EditDialogController.NoOpDialogListener() {
                @Override
                public void onConfirm(int button) {
                    finishWithResult(false, 4);
                }
            }).showDialog(0);
        } else {
            finishWithResult(false, 4);
        }
    }

    /**
     * Sends the mv_edit_action code as the result: 3 for bad input, 4 for exit and 6 for complete,
     * with RESULT_OK only for complete.
     */
    private void finishWithResult(boolean complete, int action) {
        if (finishing) {
            return;
        }
        finishing = true;
        Intent intent = new Intent();
        intent.putExtra("mv_edit_action", action);
        setResult(complete ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
    }

    interface OnTemplateClickListener {
        void onTemplateClick(UgcTemplateDescModel template, int position);
    }

    /**
     * Holds its own copy of the templates and the highlighted position; -1 highlights nothing.
     */
    public static class TemplateAdapter extends RecyclerView.Adapter {

        private OnTemplateClickListener listener;
        private List<UgcTemplateDescModel> templates = new ArrayList<>();
        /**
         * Starts at 0 until templateLoadListener sets the real index.
         */
        private int selectedIndex = 0;
        private int itemWidth;

        public TemplateAdapter(OnTemplateClickListener templateClickListener) {
            this.listener = templateClickListener;
        }

        public void setSelectedIndex(int selected) {
            this.selectedIndex = selected;
        }

        public void setTemplates(List<UgcTemplateDescModel> templates) {
            this.templates.clear();
            if (templates != null) {
                this.templates.addAll(templates);
            }
        }

        public void setItemWidth(int itemWidth) {
            this.itemWidth = itemWidth;
        }

        @Override
        public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mv_template_item, parent, false);
            return new TemplateViewHolder(view, itemWidth, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((TemplateViewHolder) holder, position);
        }

        public void bindViewHolder(TemplateViewHolder showHolder, int position) {
            UgcTemplateDescModel template = templates.get(position);
            // Each bind recomputes selection, so notifyDataSetChanged after setSelectedIndex moves
            // the highlight.
            boolean selected = position == selectedIndex;
            showHolder.bind(template, position, selected);
        }

        @Override
        public int getItemCount() {
            return templates.size();
        }
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView coverView;
        private View maskView;
        public static final float RATIO = 0.7619048f;

        private OnTemplateClickListener listener;
        private int itemWidth;
        private boolean selected = false;

        public static final int DEFAULT_COLOR = Color.parseColor("#9E9E9E");

        public TemplateViewHolder(View itemView, int itemWidth, OnTemplateClickListener listener) {
            super(itemView);
            this.itemWidth = itemWidth;
            this.listener = listener;
            this.coverView = itemView.findViewById(R.id.image);
            this.maskView = itemView.findViewById(R.id.mask);
            this.titleView = itemView.findViewById(R.id.title);
            View cardView = itemView.findViewById(R.id.image_card);
            // The card is sized only when a width was supplied; with a width of 300 the height is
            // (int)(300 * RATIO) = 228.
            if (this.itemWidth > 0) {
                cardView.getLayoutParams().width = this.itemWidth;
                cardView.getLayoutParams().height = (int) (itemWidth * RATIO);
            }
        }

        public void bind(final UgcTemplateDescModel template, final int position, boolean selected) {
            com.taobao.phenix.intf.b.g().a(template.coverUrl).into(coverView);
            titleView.setText(template.name);
            this.selected = selected;
            updateSelectedState();
            // The click listener is rebuilt on every bind, so a recycled holder reports its
            // current template and position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTemplateClick(template, position);
                }
            });
        }

        /**
         * The selected item shows the mask, a white title and a fully opaque cover; the others get
         * a grey title and a half-transparent cover.
         */
        private void updateSelectedState() {
            if (selected) {
                maskView.setVisibility(View.VISIBLE);
                titleView.setTextColor(0xffffffff);
                coverView.setAlpha(1f);
            } else {
                maskView.setVisibility(View.GONE);
                titleView.setTextColor(DEFAULT_COLOR);
                coverView.setAlpha(0.5f);
            }
        }
    }

    /**
     * Load callback that also carries the requested template id in message and the adapter
     * position in state; the default state of -1 means no highlight change.
     */
    public abstract static class EditDialog implements HomeMVController.HomeMVCallback {
        public String message;
        public int state = -1;

        public void setMessage(String message) {
            this.message = message;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * These static accessors let the anonymous listeners read and write the activity's private
     * fields and call its private methods.
     */
    public static ProgressBar getProgressBar(MVEditActivity activity) {
        return activity.progressBar;
    }

    /**
     * Writes templateId and returns the same value.
     */
    public static String setTemplateId(MVEditActivity activity, String str) {
        activity.templateId = str;
        return str;
    }

    public static void layoutPreviewFromActivity(MVEditActivity activity) {
        activity.layoutPreview();
    }

    public static HomeMvPublishController getPreviewController(MVEditActivity activity) {
        return activity.previewController;
    }

    public static EditDialogController getDialog(MVEditActivity activity) {
        return activity.dialog;
    }

    public static String getTemplateId(MVEditActivity activity) {
        return activity.templateId;
    }

    public static QueryDataModel getDataModel(MVEditActivity activity) {
        return activity.dataModel;
    }

    public static void updateCompleteButtonFromActivity(MVEditActivity activity) {
        activity.updateCompleteButton();
    }

    public static TemplateAdapter getTemplateAdapter(MVEditActivity activity) {
        return activity.templateAdapter;
    }

    public static RecyclerView getTemplateRecycler(MVEditActivity activity) {
        return activity.templateRecycler;
    }

    public static boolean isFinishing(MVEditActivity activity) {
        return activity.finishing;
    }

    public static List getPicList(MVEditActivity activity) {
        return activity.picList;
    }

    public static int getVideoVisible(MVEditActivity activity) {
        return activity.videoVisible;
    }

    public static boolean isPlaying(MVEditActivity activity) {
        return activity.playing;
    }

    public static void confirmExit(MVEditActivity activity) {
        activity.confirmExit();
    }

    public static void requestPickPhotos(MVEditActivity activity) {
        activity.requestPickPhotos();
    }

    public static void openPhotoPicker(MVEditActivity activity) {
        activity.openPhotoPicker();
    }

    /**
     * The playing setter returns the value it stored, like the other setters below.
     */
    public static boolean setPlaying(MVEditActivity activity, boolean val) {
        activity.playing = val;
        return val;
    }

    public static View getPlayIcon(MVEditActivity activity) {
        return activity.playIcon;
    }

    public static boolean setTemplateChanged(MVEditActivity activity, boolean val) {
        activity.templateChanged = val;
        return val;
    }

    public static boolean isSwitching(MVEditActivity activity) {
        return activity.switching;
    }

    public static boolean setSwitching(MVEditActivity activity, boolean val) {
        activity.switching = val;
        return val;
    }

    /**
     * Delegates to loadTemplateInternal; a null pics keeps the current images.
     */
    public static void loadTemplate(MVEditActivity activity, String templateId, List pics, int state) {
        activity.loadTemplateInternal(templateId, pics, state);
    }

    /**
     * Goes through the same finishing guard as the instance method.
     */
    public static void finishWithResult(MVEditActivity activity, boolean complete, int action) {
        activity.finishWithResult(complete, action);
    }
}
