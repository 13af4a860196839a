/*
 * Runs the publish step for an edited video. It shows a preview of the session's project through a
 * compositing player and gathers title, description, tags, linked goods, location and cover,
 * partly from sub-pages opened for a result by request code. It then checks the input and either
 * uploads through an MUPManager, showing its progress overlay, or hands the session to a merge
 * page. The session, the PublishViewModel `model` and `mTaopaiParams` are shared by all steps.
 * `init` builds the UI first, which loads the project, starts a shop-tag fetch and requests the
 * weitao remain data; each result then refines which controls are shown.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;
import com.taobao.taopai.business.bean.share.TagResultModel;
import com.taobao.taopai.business.bizrouter.TPControllerManager;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.AspectLayoutHelper;
import com.taobao.taopai.business.module.smartR.GoodsDetailDialogFragment;
import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.module.upload.MUPManager;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.qianniu.ShareBindGoodsActivity;
import com.taobao.taopai.business.qianniu.view.ShopTagDialogFragment;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.base.DataCallback2;
import com.taobao.taopai.business.request.weitao.WeitaoRemainModel;
import com.taobao.taopai.business.session.SessionResultUtil;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.share.model.ShareVideoInfoBuilder;
import com.taobao.taopai.business.ui.common.ActivityResultCallback;
import com.taobao.taopai.business.util.FileIoUtils;
import com.taobao.taopai.business.util.LoadingViewFactory;
import com.taobao.taopai.business.util.NetworkUtils;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.ViewFactory;
import com.taobao.taopai.business.view.BadgeView;
import com.taobao.taopai.business.view.share.LoadingDialog;
import com.taobao.taopai.business.view.share.TagGroupView;

import app.core.LogUtils2;
import app.core.PublishListener;
import app.core.PublishViewModel;
import com.taobao.tixel.api.media.CompositingPlayer;
import app.core.ShareGoodCardParser;
import app.core.ShareLinkTextBinder;
import app.core.UploadTracker;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

public class ShareMainNewActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        MUPManager.Listener, ActivityResultCallback {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ShareNewActivity";

    /**
     * Request codes pair each navigateForResult or createForResult call with a branch in
     * onActivityResult. A code has to stay unique, and the same on both sides, or its result lands
     * in the wrong branch.
     */
    private static final int REQUEST_CODE_GOODS_DETAIL_LIST = 10;
    private static final int ACTION_REQUEST_CODE_SELECT_COVER = 1;
    private static final int ACTION_REQUEST_CODE_SELECT_TAGS = 2;
    private static final int ACTION_REQUEST_CODE_LINK_GOODS = 4;
    private static final int ACTION_REQUEST_CODE_LOCATION = 6;
    private static final int ACTION_REQUEST_CODE_QN_BIND_GOODS = 7;
    private static final int ACTION_REQUEST_CODE_SMARTR_GOODS = 8;


    /**
     * Bundle key under which the tags chosen so far are passed to the tag picker, so that it can
     * show them again.
     */
    private static final String EXTRA_KEY_SHARE_OLD_TAGS = "taopai_share_old_tags";
    private static final String AI_GUANG_JIE = "aiguangjie";
    private static final String YX_TB = "yxtb";

    /**
     * Lets fragments that are handed this locator reach the activity's PublishViewModel from their
     * Context. Any other requested type gets null.
     */
    private static final ObjectLocator<Context> MODEL_LOCATOR = new ObjectLocator<Context>() {
        @Override
        public <T> T locate(Context context, Class<T> type) {
            // The context must be this activity. Any other Context fails this cast with a
            // ClassCastException.
            ShareMainNewActivity activity = (ShareMainNewActivity) context;
            return type == PublishViewModel.class ? type.cast(activity.model) : null;
        }
    };

    /**
     * Used as the title counter's limit. TextLengthWatcher also compares a watcher's limit with it
     * to decide whether to show the title tip.
     */
    private final int MAX_VIDEO_TITLE_LENGTH = 16;

    private ImageView mImgBack;
    private EditText mEtVideoTitle;
    private EditText mEtVideoDesc;
    private CheckBox mTvLocation;
    private CheckBox mTvVideoTags;
    private CheckBox mTvVideoReSelectCover;
    private CheckBox cbBottomVideoCoverButton;
    private CheckBox mTvVideoLinkGoods;
    private CheckBox mTvShopTags;
    private TextView mEditCutImageView;
    private TextView mEditFontImageView;
    private TextView mEditSelectMusicImageView;
    private TextView mEditEffectImageView;
    private TextView mEditFilterImageView;
    private CheckBox mSaveFileTextView;
    private CheckBox mPublishWTTextView;
    private View llDescription;
    private LinearLayout mMupLayout;
    private LinearLayout mMupProgressLayout;
    private TextView mMupProgressTv;
    private TextView mMupTipTv;

    //finish button
    private Button mBtnShare;
    private View viewContentRoot;
    private View viewMaterialSave;

    //title
    private View viewTitleRoot;

    //topic
    private View viewQnaRoot;
    private TextView viewQnaTxt;
    private View viewQnaChange;

    private MUPManager mMUPManager;

    /**
     * Filled only by the tag picker result. It is read by validation, by collectShareInfo and by
     * the tag button label, and it stays null until a result arrives.
     */
    private ArrayList<TagGroupView.GroupTags> mSelectedGroupTags;

    private int SMART_R_INTERVAL_TIME = 5;
    private int SMART_R_MAX_INTERVAL_TIME = 30;
    /**
     * Set by onNewIntent. While it is true, gotoMergeActivity keeps the extra params instead of
     * clearing them.
     */
    private boolean mIsFromEdit = false;
    private long mVideoSliceStartTime = 0L;

    private PublishViewModel model;
    private CompositingPlayer compositingPlayer;
    private SurfaceView svPreview;
    private AspectLayoutHelper bindingAspectRatio;
    /**
     * Location picked on the location page. It is passed into the share info and is null when none
     * was chosen.
     */
    private DeliverAddrProvider.ArriveAddressInfo mAddreesInfo;
    private BadgeView mBvTagsNum;
    private LoadingDialog loadingView;

    /**
     * Name of the chosen shop tag. While it is null, validation in shop-tag mode fails unless
     * video tags are switched off.
     */
    private String shopSelectedTag;
    /**
     * Stays null unless the shop-tag fetch returns exactly one group with at least one tag. In
     * that case the tag button only shows an error toast.
     */
    private ArrayList<TagResultModel.GroupBean.TagsBean> shopTagList;
    private io.reactivex.disposables.CompositeDisposable disposable;
    /**
     * Subscription for the shop-tag fetch, kept so that onDestroy can dispose it.
     */
    private Disposable getTagJob;

    private DataService dataService;
    private PublishListener mUploadTracker;

    /**
     * Builds every control and sets its visibility from TaopaiParams flags. Several flags can hide
     * the same view, for example the effect button by editor-off or by effect-off. It then wires
     * the preview and starts the first data loads. The session must already hold a project,
     * because its width and height size the preview surface.
     */
    public void initView() {
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(R.layout.taopai_activity_share_new_new);

        // The session is moved to the publish mission before the tracker and the model are created
        // around it.
        session.setMission(SubMission.PUBLISH);
        mUploadTracker = new UploadTracker(session);
        dataService = DataService.newInstance(this);
        model = new PublishViewModel(this, mTaopaiParams, dataService);
        // Weitao push starts out enabled. The weitao remain response can later change it, and the
        // result is shown in the publish checkbox.
        model.setPushToWeitao(true);

        viewContentRoot = findViewById(R.id.ll_share_content_root);

        mBtnShare = findViewById(R.id.btn_share_publish);
        mBtnShare.setOnClickListener(this);
        viewMaterialSave = findViewById(R.id.btn_share_material_save);
        // In the material scene, all content inputs and the publish button are replaced by a
        // single save button. That button goes straight to goNext without any validation.
        if (mTaopaiParams.isMaterialScene()) {
            viewContentRoot.setVisibility(View.GONE);
            mBtnShare.setVisibility(View.GONE);
            viewMaterialSave.setVisibility(View.VISIBLE);
            viewMaterialSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPUTUtil.SharePage.onMaterialSaveClick();
                    goNext();
                }
            });
        } else {
            viewContentRoot.setVisibility(View.VISIBLE);
            mBtnShare.setVisibility(View.VISIBLE);
            viewMaterialSave.setVisibility(View.GONE);
        }

        mImgBack = findViewById(R.id.img_share_back);
        mImgBack.setOnClickListener(this);

        viewTitleRoot = findViewById(R.id.fl_title_root);
        viewQnaRoot = findViewById(R.id.tp_share_qan_root);
        viewQnaTxt = findViewById(R.id.tv_qna_text);
        viewQnaChange = findViewById(R.id.tv_qna_change);
        viewQnaChange.setVisibility(View.GONE);
        // A Q&A topic shows the topic title in place of the editable title row. This is why
        // validation skips the title check in that case.
        if (mTaopaiParams.isQnaTopic()) {
            viewTitleRoot.setVisibility(View.GONE);
            viewQnaRoot.setVisibility(View.VISIBLE);
            viewQnaTxt.setText(mTaopaiParams.topicTitle);
        } else {
            viewTitleRoot.setVisibility(View.VISIBLE);
            viewQnaRoot.setVisibility(View.GONE);
        }

        mEtVideoTitle = findViewById(R.id.et_share_title);
        String publishTitle = mTaopaiParams.publishTitle;
        if (!TextUtils.isEmpty(publishTitle)) {
            mEtVideoTitle.setText(publishTitle);
        }

        TextView titleRemain = findViewById(R.id.tv_share_title_remain);
        // The title counter has no initial text. The watcher shows the title tip once the field is
        // emptied, and a remaining count otherwise.
        mEtVideoTitle.addTextChangedListener(new TextLengthWatcher(mEtVideoTitle, titleRemain, MAX_VIDEO_TITLE_LENGTH));

        mEtVideoDesc = findViewById(R.id.et_share_desc);

        int maxNum = mTaopaiParams.textMax;
        // The description length is capped by the textMax parameter through an input filter, so
        // the counter below can never go past that limit.
        mEtVideoDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});

        if (mTaopaiParams.isQianniuShopScene()) {
            findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);
        }
        TextView descRemain = findViewById(R.id.tv_share_desc_remain);
        // Shows the full limit at first. After the first edit, the watcher shows a blank for an
        // empty field and "remaining/max" otherwise.
        descRemain.setText("" + maxNum);
        mEtVideoDesc.addTextChangedListener(new TextLengthWatcher(mEtVideoDesc, descRemain, maxNum));

        mTvVideoLinkGoods = findViewById(R.id.tv_share_link_goods);
        if (mTaopaiParams.hideItemEntry) {
            mTvVideoLinkGoods.setVisibility(View.GONE);
        }
        mTvVideoLinkGoods.setOnClickListener(this);
        mTvVideoReSelectCover = findViewById(R.id.tv_share_re_select_cover);
        mTvVideoReSelectCover.setOnClickListener(this);
        cbBottomVideoCoverButton = findViewById(R.id.tv_share_re_select_cover_faceswap);

        cbBottomVideoCoverButton.setOnClickListener(this);

        mTvVideoTags = findViewById(R.id.tv_share_add_tags);
        mTvVideoTags.setOnClickListener(this);
        if (mTaopaiParams.videoTagOff) {
            mTvVideoTags.setVisibility(View.GONE);
        }
        mTvShopTags = findViewById(R.id.tv_share_shop_tags);
        // The shop-tag button only gets a click listener when shopTagOn is set, so clicks on it
        // can only reach onClick in that mode.
        if (mTaopaiParams.shopTagOn) {
            mTvShopTags.setVisibility(View.VISIBLE);
            mTvShopTags.setOnClickListener(this);
        }

        mTvLocation = findViewById(R.id.tv_share_location);
        mTvLocation.setOnClickListener(this);
        // Location starts hidden here. No other line in this class shows it again, so the
        // hideLocationEntry check below has no visible effect.
        mTvLocation.setVisibility(View.GONE);

        mEditCutImageView = (TextView) findViewById(R.id.share_to_edit_cut);
        mEditFontImageView = (TextView) findViewById(R.id.share_to_edit_font);
        mEditSelectMusicImageView = (TextView) findViewById(R.id.share_to_edit_selectmusic);
        mEditEffectImageView = (TextView) findViewById(R.id.share_to_edit_effect);
        mEditFilterImageView = (TextView) findViewById(R.id.share_to_edit_filter);

        mEditCutImageView.setOnClickListener(this);
        mEditFontImageView.setOnClickListener(this);
        mEditSelectMusicImageView.setOnClickListener(this);
        mEditEffectImageView.setOnClickListener(this);
        mEditFilterImageView.setOnClickListener(this);

        mSaveFileTextView = (CheckBox) findViewById(R.id.share_save_textview);
        mPublishWTTextView = (CheckBox) findViewById(R.id.share_publish_textview);

        llDescription = findViewById(R.id.ll_share_desc);

        // In this mode the bottom cover button takes the place of the inline one. Both views share
        // the click path and the activated state.
        if (mTaopaiParams.isShareUseBottomCoverButton()) {
            cbBottomVideoCoverButton.setVisibility(View.VISIBLE);
            mTvVideoReSelectCover.setVisibility(View.GONE);
        }

        if (mTaopaiParams.hideLocationEntry) {
            mTvLocation.setVisibility(View.GONE);
        }

        if (mTaopaiParams.isEditorOff()) {
            mEditCutImageView.setVisibility(View.GONE);
            mEditEffectImageView.setVisibility(View.GONE);
            mEditFilterImageView.setVisibility(View.GONE);
        }

        if (mTaopaiParams.isSharedDescOff()) {
            llDescription.setVisibility(View.GONE);
        }

        // The save checkbox starts from the model's DCIM flag. Its listener is attached after
        // setChecked, so setting the initial state records no toggle.
        mSaveFileTextView.setChecked(model.isSaveToDCIM());
        mSaveFileTextView.setOnCheckedChangeListener(this);
        mPublishWTTextView.setOnCheckedChangeListener(this);

        if (mTaopaiParams.isVideoEffectOff()) {
            mEditEffectImageView.setVisibility(View.GONE);
        }

        if (mTaopaiParams.isSubtitleOff()) {
            mEditFontImageView.setVisibility(View.GONE);
        }

        final View previewParent = findViewById(R.id.taopai_share_surface_parent);
        bindingAspectRatio = new AspectLayoutHelper(previewParent);
        bindingAspectRatio.setGravity(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL);

        svPreview = findViewById(R.id.taopai_share_surface);
        Project project = session.getProject();

        SurfaceHolder holder = svPreview.getHolder();
        // The surface buffer is fixed to the project's pixel size. The AspectLayoutHelper then
        // scales the parent view to the project's aspect ratio.
        holder.setFixedSize(project.getWidth(), project.getHeight());

        // The surface starts hidden, and each layout change of its parent posts a runnable instead
        // of acting during the layout pass.
        svPreview.setVisibility(View.GONE);
        previewParent.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onPreviewLayoutChanged(v, previewParent, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        compositingPlayer = bootstrap.createCompositingPlayer(session, holder);
        // every track bit except 0x20000
        compositingPlayer.setShardMask(-131073);

        // Must come after the player is created, because it hands the project to compositingPlayer
        // and could otherwise hit a null player.
        resetProjectAndPlayer();

        // Both loads run in parallel. The weitao request shows a blocking loading dialog until it
        // either succeeds or fails.
        fetchData();
        loadMessage();
        onLinkedGoodsCountChanged();
    }

    /**
     * Ignores every coordinate and posts a ShareMainRunnable on the parent. The work therefore
     * runs after the current layout pass, once for each layout change.
     */
    private void onPreviewLayoutChanged(
            View v,
            View previewParent,
            int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {

        previewParent.post(new ShareMainRunnable(this));
    }

    void showPreviewSurface() {
        svPreview.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the upload progress overlay into the mup frame and caches its views.
     * gotoMergeActivity calls this before it touches mMupTipTv and the other overlay views. If the
     * factory returns null, those fields stay null.
     */
    private void loadMup() {
        ViewFactory progressViewFactory = new LoadingViewFactory().createProgressLoadingView();
        if (null != progressViewFactory) {
            View view = progressViewFactory.createView(this);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.share_mup_framelayout);
            frameLayout.addView(view);
            mMupLayout = (LinearLayout) view.findViewById(R.id.share_mup_layout);
            mMupProgressLayout = (LinearLayout) view.findViewById(R.id.share_mup_progress_layout);
            mMupProgressTv = (TextView) view.findViewById(R.id.share_mup_progress_tv);
            mMupTipTv = (TextView) view.findViewById(R.id.share_mup_tip_tv);
        }
    }

    /**
     * Shop tags are fetched only in the Qianniu shop scene. Success and failure go to consumers
     * that hold this activity.
     */
    private void fetchData() {
        if (mTaopaiParams.isQianniuShopScene()) {
            getTagJob = dataService.fetchShopTag().subscribe(new ShareTagResultConsumer(this), new ShareErrorConsumer(this));
        }
    }

    @Override
    public void init() {
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Result bundle built from the current params and session state.
     */
    @Override
    public Bundle createResult() {
        return new SessionResultUtil.SessionIntentBuilder()
                .applyParams(mTaopaiParams)
                .applySession(session)
                .getBundle();
    }

    @Override
    public void goToNormalNext() {
        gotoMergeActivity();
    }

    /**
     * Starts the upload. When MUPManager.create gives a manager, the share info is snapshotted
     * now, the bootstrap and session are attached as session listener and callback, and the
     * overlay is shown at 0 percent. When it gives null, the session state, share info and params
     * are packed into a bundle for the merge page.
     */
    public void gotoMergeActivity() {
        Project project = session.getProject();

        // Only a first entry clears the extra params. After a return through onNewIntent they are
        // kept.
        if (mIsFromEdit) {
            // 当前从编辑页返回
        } else {
            mTaopaiParams.clearExtraParam();
        }

        loadMup();

        // The listener is set before start, so progress, completion and error callbacks reach this
        // activity from the first event.
        mMUPManager = MUPManager.create(mTaopaiParams, this.getClass(), getApplicationContext(), mUploadTracker);
        if (null != mMUPManager) {
            mMUPManager.setUploadParams(mTaopaiParams, collectShareInfo(), session.getProject());

            mMUPManager.setSessionListener(bootstrap);
            mMUPManager.setSessionCallback(session);

            mMUPManager.setListener(this);

            mMUPManager.start();
            mMupTipTv.setText(R.string.taopai_share_mup_upload);
            mMupProgressTv.setText("0");
            mMupLayout.setVisibility(View.VISIBLE);
            mMupProgressLayout.setVisibility(View.VISIBLE);

        } else {
            // restoreState fills this fresh bundle with the session state, so the merge page gets
            // the session together with the share info and params.
            Bundle sessionBundle = new Bundle();
            session.restoreState(sessionBundle);
            sessionBundle.putSerializable("tp_share_info", collectShareInfo());
            sessionBundle.putSerializable("taopai_enter_param", this.mTaopaiParams);
            String url = "http://h5.m.taobao.com/taopai/merge_video.html";
            TPControllerManager.getInstance(this)
                    .navigate(url, sessionBundle);

        }
    }

    /**
     * Snapshots the current inputs into a ShareVideoInfo. The builder steps fill in params,
     * session, the model's publish data, title, description and address. Selected tags are then
     * appended, and in the Qianniu shop scene the chosen shop tag is added as well.
     */
    private ShareVideoInfo collectShareInfo() {
        ShareVideoInfo info = new ShareVideoInfoBuilder()
                .fromParams(mTaopaiParams)
                .fromSession(session)
                .fromPublishInfo(model)
                .fillTitle(mTaopaiParams, mEtVideoTitle.getText())
                .setContent(mEtVideoDesc.getText())
                .setDeliverAddress(mAddreesInfo)
                .build();

        if (mSelectedGroupTags != null) {
            for (TagGroupView.GroupTags groupTag : mSelectedGroupTags) {
                // Each tag is encoded as "groupId:tagId". For example, group 3 with tag 12 becomes
                // "3:12".
                String tagData = groupTag.groupId + ":" + groupTag.tagId;
                info.mTags.add(tagData);
            }
        }

        //QN share shop tag logic
        if (mTaopaiParams.isQianniuShopScene()) {
            // Overwrites tagName with the chosen shop tag, which can be null, and marks the info
            // with the "shopTag" ripple type.
            info.tagName = shopSelectedTag;
            info.rippleType = "shopTag";
        }

        return info;
    }


    /**
     * Builds a fresh share info from the current inputs and forwards it to the two-argument
     * syncUpload with true.
     */
    @Override
    public void syncUpload() {
        syncUpload(collectShareInfo(), true);
    }

    /**
     * Renders a JPEG thumbnail of the session into the Taopai directory. It is requested only when
     * the model has no cover (see resetProjectAndPlayer). The outcome goes to the file consumer or
     * the failure consumer.
     */
    private void prepareVideoCover() {
        Project project = session.getProject();

        File taopaiDir = FileIoUtils.getTaopaiDir();
        // The current time in milliseconds is appended so that names are unique. For example,
        // project "demo" at millis 42 gives "demo42.jpg".
        String fileName = project.getProjectName() + System.currentTimeMillis() + ".jpg";
        File outFile = new File(taopaiDir, fileName);

        bootstrap.createThumbnail(session, outFile)
                .subscribe(new ShareFileConsumer(this),
                        new ShareFailureConsumer(this)
                );
    }

    /**
     * Records the thumbnail's absolute path as the model's cover.
     */
    void onThumbnailSuccess(File outFile) {
        model.setCoverImagePath(outFile.getAbsolutePath());
    }

    /**
     * A failed thumbnail is only logged, and the model keeps no cover.
     */
    void onThumbnailFailure(Throwable thr) {
        LogUtils2.logError(TAG, "no thumbnail", thr);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The goods detail dialog result is handled before the result code and data checks, so its
        // action code gets through even without RESULT_OK or data.
        switch (requestCode) {
            case REQUEST_CODE_GOODS_DETAIL_LIST:
                // focus status of goods detail dialog
                onGoodsDetailListResponse(resultCode);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // All other results need RESULT_OK and non-null data. A cancelled sub-page leaves the
        // earlier selections as they were.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        String coverPath = null;
        switch (requestCode) {
            // Parse failures are only logged. In that case the goods count label is not refreshed.
            case ACTION_REQUEST_CODE_LINK_GOODS:
                try {
                    model.setGoodCards(ShareGoodCardParser.parseShareGoodCards(data));
                    onLinkedGoodsCountChanged();
                } catch (Exception ex) {
                    LogUtils2.logError("ShareMainNewActivity ", "video share goods return error:" + ex.getMessage());
                }
                break;
            // A cover is accepted only when the path is non-empty and the file can be read. Both
            // cover buttons are re-activated then, after onClick deactivated them.
            case ACTION_REQUEST_CODE_SELECT_COVER:
                coverPath = data.getStringExtra("coverPath");
                if (!TextUtils.isEmpty(coverPath)) {
                    File file = new File(coverPath);
                    if (file != null && file.canRead()) {
                        mTvVideoReSelectCover.setActivated(true);
                        cbBottomVideoCoverButton.setActivated(true);
                        model.setCoverImagePath(coverPath);
                    }
                }
                break;
            // Replaces the whole tag selection with the returned list. The button shows the first
            // tag's name followed by "...", for example "Food...", and is activated even when the
            // list is empty.
            case ACTION_REQUEST_CODE_SELECT_TAGS:
                mSelectedGroupTags = data.getParcelableArrayListExtra("video_selected_tags");

                // 将第一个被设置为显示的tagName
                if (mSelectedGroupTags != null && mSelectedGroupTags.size() > 0) {
                    String showTag = mSelectedGroupTags.get(0).tagName;
                    mTvVideoTags.setText(showTag + "...");
                }
                mTvVideoTags.setActivated(true);
                break;
            case ACTION_REQUEST_CODE_LOCATION:
                // The location name falls back to the address when the name is empty.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    mAddreesInfo = (DeliverAddrProvider.ArriveAddressInfo) bundle.get("deliverSearch");
                    if (mAddreesInfo != null) {
                        mTvLocation.setActivated(true);
                        String name = mAddreesInfo.name;
                        if (TextUtils.isEmpty(name)) {
                            name = mAddreesInfo.address;
                        }
                        mTvLocation.setText(name);
                    }
                }
                break;
            // Bound goods from the Qianniu picker replace the model's goods items. As with goods
            // cards, a failure is only logged.
            case ACTION_REQUEST_CODE_QN_BIND_GOODS:
                try {
                    model.setGoodsItems(ShareBindGoodsActivity.getSelectedItemsFromIntent(data));
                    onLinkedGoodsCountChanged();
                } catch (Exception ex2) {
                    LogUtils2.logError("ShareMainNewActivity ", "video share goods return error:" + ex2.getMessage());
                }
                break;
        }
    }

    /**
     * Refreshes the link-goods button text from the model's current goods count.
     */
    private void onLinkedGoodsCountChanged() {
        int count = model.getGoodsCount();
        ShareLinkTextBinder.bindShareLinkText(mTvVideoLinkGoods, count);
    }

    /**
     * Shows the first selected video tag's name when there is one, then activates the button. The
     * count argument has no effect on the result.
     */
    private void updateTagsUI(CheckBox textView, int qianniuTagNum) {
        if (mSelectedGroupTags != null && mSelectedGroupTags.size() > 0) {
            String showTag = mSelectedGroupTags.get(0).tagName;
            textView.setText(showTag);
        }
        textView.setActivated(true);
    }

    /**
     * Returns the literal "true" when the inputs may be published. Otherwise it returns the
     * localized message for the first missing item, and onClick shows that message as a toast.
     */
    private String hasPublishArguments() {

        // Shop-tag mode checks three things in order, each with its own message: a non-empty
        // title, at least one goods item, and a chosen shop tag unless video tags are off.
        if (mTaopaiParams.shopTagOn) {
            if (mEtVideoTitle.getText() == null || mEtVideoTitle.getText().length() <= 0) {
                return getResources().getString(R.string.tp_share_submitt_no_title);
            }
            if (model.isGoodsItemsEmpty())
                return getResources().getString(R.string.tp_share_submitt_no_item);
            if (shopSelectedTag == null && !mTaopaiParams.videoTagOff)
                return getResources().getString(R.string.tp_share_submitt_no_tag);
            return "true";

        }

        // A video tag is required only while the tag button is visible. That visibility is set by
        // the weitao remain response.
        if (mTvVideoTags.getVisibility() == View.VISIBLE && (mSelectedGroupTags == null || mSelectedGroupTags.size() <= 0) && !mTaopaiParams.videoTagOff) {
            return getResources().getString(R.string.tp_share_submitt_no_tag);
        }

        // The title is required except for Q&A topics, whose title row is hidden.
        if (!mTaopaiParams.isQnaTopic()) {
            if (mEtVideoTitle.getText() == null || mEtVideoTitle.getText().length() <= 0) {
                return getResources().getString(R.string.tp_share_submitt_no_title);
            }
        }

        return "true";
    }


    @Override
    public void onStart() {
        super.onStart();
        if (null != compositingPlayer) {
            compositingPlayer.onPageStart();
        }
    }

    /**
     * Each lifecycle step is passed on to the player after the base class, so playback follows the
     * page's visibility.
     */
    @Override
    public void onResume() {
        super.onResume();
        TPUTUtil.SharePage.pageAppear(this, mTaopaiParams);
        if (null != compositingPlayer) {
            compositingPlayer.onPageResume();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Disposables are created after every resume and released in onPause, so model
        // subscriptions live only while the page is in the foreground.
        model.createDisposables();
    }

    @Override
    public void onPause() {
        // Disposed before super.onPause, so no model callback arrives while the page is pausing.
        model.disposeDisposables();
        super.onPause();
        TPUTUtil.SharePage.pageDisappear(this);
        if (null != compositingPlayer) {
            compositingPlayer.onPagePause();
        }
    }

    @Override
    public void onStop() {
        // The player is stopped before the superclass stops the activity.
        if (null != compositingPlayer) {
            compositingPlayer.onPageStop();
        }
        super.onStop();
    }

    /**
     * With no goods details, only a warning is logged. Otherwise a GoodsDetailDialogFragment is
     * added, using MODEL_LOCATOR to reach the model. commitAllowingStateLoss lets the add go
     * through even after state has been saved.
     */
    private void initGoodsDetailDialogFragment() {
        if (model.getGoodsDetailCount() == 0) {
            LogUtils2.logWarn(TAG, "empty goods detail list");
        } else {
            Fragment fragment = new GoodsDetailDialogFragment.Builder()
                    .setLocator(MODEL_LOCATOR)
                    .createForResult(this, REQUEST_CODE_GOODS_DETAIL_LIST);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, null)
                    .commitAllowingStateLoss();
        }

    }

    /**
     * Completion of the asynchronous goods-detail load: an error shows a toast, and success opens
     * the dialog.
     */
    private void onLoadGoodsDetailList(Throwable throwable) {
        if (throwable != null) {
            ToastUtil.showToastRes(this, R.string.taopai_goods_detail_failure);
        } else {
            initGoodsDetailDialogFragment();
        }
    }

    /**
     * Picks the goods flow. Sanitized goods show the detail dialog, loading details first if
     * needed. The seller or link scene opens the bind-goods page with the current items and the
     * limit. Otherwise the normal share-goods picker opens. Only the last two branches return
     * true.
     */
    private boolean startLinkGoodsIntent() {
        Project project = session.getProject();
        boolean handled = false;
        // In the sanitized branch the method returns false even though it shows or loads the
        // dialog. onClick ignores the return value.
        if (model.hasSanitizedGoods()) {
            if (model.hasGoodsDetails()) {
                initGoodsDetailDialogFragment();
            } else {
                model.loadGoodsDetails(throwable -> {
                    onLoadGoodsDetailList(throwable);
                });
            }
        } else if (model.isSellerOrLinkScene()) {
            // The current items, if any, and the model's goods limit are passed on so that the
            // picker starts from the existing selection.
            Bundle bundle = new Bundle();
            ArrayList<GoodsListItemModel> goodsItems = model.getGoodsItems();
            if (goodsItems != null) {
                bundle.putSerializable("selected_items", goodsItems);
            }
            bundle.putInt("tag_max_count", model.getMaxGoodsCount());
            String url = "http://h5.m.taobao.com/taopai/bind_goods.html";
            TPControllerManager.getInstance(this)
                    .navigateForResult(url, bundle, ACTION_REQUEST_CODE_QN_BIND_GOODS);
            handled = true;
        } else {
            // Users who are not sellers pick goods from the share-goods chooser (see
            // startNormalGoodsLink).
            startNormalGoodsLink();
            handled = true;
        }

        return handled;
    }

    /**
     * Action 1 hides the content and the action list while the dialog is focused, and action 2
     * shows them again. INVISIBLE keeps their layout space. Other values are ignored.
     */
    private void onGoodsDetailListResponse(int action) {
        switch (action) {
            case 1:
                findViewById(R.id.ll_share_content_root).setVisibility(View.INVISIBLE);
                findViewById(R.id.action_list).setVisibility(View.INVISIBLE);
                break;
            case 2:
                findViewById(R.id.ll_share_content_root).setVisibility(View.VISIBLE);
                findViewById(R.id.action_list).setVisibility(View.VISIBLE);
                break;
        }
    }

    // 非商家绑定商品
    private void startNormalGoodsLink() {
        // Sets the chooser's limit to the model's goods maximum and enables every goods source
        // (collected, cart, bought and footprint).
        Bundle bundle = new Bundle();
        bundle.putInt("msg_share_max_num", model.getMaxGoodsCount());
        bundle.putString("msg_share_displayname", "宝贝分享");
        bundle.putBoolean("msg_is_share_collected", true);
        bundle.putBoolean("msg_is_share_cart", true);
        bundle.putBoolean("msg_is_share_buyed", true);
        bundle.putBoolean("msg_is_share_foot", true);
        String url = "http://tb.cn/n/im/chat/sharegoods";
        TPControllerManager.getInstance(this).navigateForResult(url, bundle, ACTION_REQUEST_CODE_LINK_GOODS);
    }

    private void startSelectCoverIntent() {
        Bundle bundle = new Bundle();
        // The current session state is written into the bundle, so the cover page works on the
        // same project.
        session.restoreState(bundle);
        String url = "http://h5.m.taobao.com/taopai/share_video_cover.html";
        TPControllerManager.getInstance(this)
                .navigateForResult(url, bundle, ACTION_REQUEST_CODE_SELECT_COVER);
    }

    private void startAddTagsIntent() {
        Bundle bundle = new Bundle();
        // The current selection, which can be null, and the params URI go to the tag page. Its
        // result replaces mSelectedGroupTags in onActivityResult.
        bundle.putParcelableArrayList(EXTRA_KEY_SHARE_OLD_TAGS, mSelectedGroupTags);
        bundle.putString("URL", mTaopaiParams.uri);
        String url = "http://h5.m.taobao.com/taopai/share_video_tags.html";
        TPControllerManager.getInstance(this)
                .navigateForResult(url, bundle, ACTION_REQUEST_CODE_SELECT_TAGS);
    }

    /**
     * Opens address search. The chosen address comes back under "deliverSearch" in
     * onActivityResult.
     */
    private void startLocationIntent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("search_address_intry", true);
        String url = "http://m.taobao.com/awp/mtb/location_component_searchaddress.htm";
        TPControllerManager.getInstance(this)
                .navigateForResult(url, bundle, ACTION_REQUEST_CODE_LOCATION);
    }

    /**
     * A toast replaces the dialog when the tag fetch produced no usable list.
     */
    private void selectShopTagDialog() {
        if (shopTagList == null) {
            Toast.makeText(this, getResources().getString(R.string.tp_qn_share_shop_tag_error), Toast.LENGTH_SHORT).show();
        } else {
            showShopTagDialog();
        }
    }

    /**
     * Lists the tag names in fetch order and preselects the current choice. The callback is set
     * after show, and it stores the pick and re-activates the shop-tag button.
     */
    private void showShopTagDialog() {
        ArrayList<String> tagsNameList = new ArrayList<>();
        for (TagResultModel.GroupBean.TagsBean tagsBean : shopTagList) {
            tagsNameList.add(tagsBean.getName());
        }

        ShopTagDialogFragment dialog = ShopTagDialogFragment.newInstance(tagsNameList, shopSelectedTag);
        dialog.show(getSupportFragmentManager(), "qn_shop_alum_tag");
        dialog.setOkCallback(new ShopTagDialogFragment.TagSelectListener() {
            @Override
            public void onTagSelected(String selectedTag) {
                shopSelectedTag = selectedTag;
                updateTagsUI(mTvShopTags, 1);
            }
        });
    }

    /**
     * Closes the player and disposes the pending shop-tag fetch. The weitao request and any
     * running upload are not cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != compositingPlayer) {
            compositingPlayer.close();
        }
        if (null != getTagJob) {
            getTagJob.dispose();
            getTagJob = null;
        }
    }

    /**
     * Passes the session state and the params, including the to_edit_type set by onClick, to the
     * edit page.
     */
    private void gotoEditPage() {
        Bundle bundle = new Bundle();
        session.restoreState(bundle);
        bundle.putSerializable("taopai_enter_param", mTaopaiParams);
        String url = "http://h5.m.taobao.com/taopai/videoedit.html";
        TPControllerManager.getInstance(this).navigate(url, bundle);
    }

    @Override
    public void onClick(View view) {
        // The back check is a separate if, so after finish() the id is still matched against the
        // other branches. The back id matches none of them.
        int id = view.getId();
        if (id == R.id.img_share_back) {
            finish();
        }
        if (id == R.id.tv_share_link_goods) {
            TPUTUtil.SharePage.onLinkGoodsClick();
            startLinkGoodsIntent();

        } else if (id == R.id.tv_share_re_select_cover || id == R.id.tv_share_re_select_cover_faceswap) {
            // Opening a picker deactivates its button. It is activated again only when a valid
            // result comes back in onActivityResult, and the same holds for tags and location
            // below.
            startSelectCoverIntent();
            mTvVideoReSelectCover.setActivated(false);
            cbBottomVideoCoverButton.setActivated(false);
        } else if (id == R.id.tv_share_add_tags) {
            TPUTUtil.SharePage.onAddTagsClick();
            startAddTagsIntent();
            mTvVideoTags.setActivated(false);
        } else if (id == R.id.tv_share_shop_tags) {
            selectShopTagDialog();
            mTvShopTags.setActivated(false);
        } else if (id == R.id.tv_share_location) {
            TPUTUtil.SharePage.onLocationClick();
            startLocationIntent();
            mTvLocation.setActivated(false);
        } else if (id == R.id.share_to_edit_cut) {
            TPUTUtil.SharePage.onEditCutClick();
            mTaopaiParams.put("to_edit_type", "cut");
            gotoEditPage();
        } else if (id == R.id.share_to_edit_filter) {
            mTaopaiParams.put("to_edit_type", "filter");
            gotoEditPage();
        } else if (id == R.id.share_to_edit_font) {
            TPUTUtil.SharePage.onEditFontClick();
            mTaopaiParams.put("to_edit_type", "font");
            gotoEditPage();
        } else if (id == R.id.share_to_edit_selectmusic) {
            mTaopaiParams.put("to_edit_type", "music");
            gotoEditPage();
        } else if (id == R.id.share_to_edit_effect) {
            mTaopaiParams.put("to_edit_type", "effect");
            gotoEditPage();
        } else if (id == R.id.btn_share_publish) {
            // Publishing goes through validation, then a network check, then goNext. On WiFi
            // goNext runs at once. On any other network it runs only after the user confirms in
            // the dialog.
            String commit = hasPublishArguments();
            if ("true".equals(commit)) {
                // weitao publish limit check
                if (model.isPushToWeitao() && model.isWeitaoUnbound()) {
                    // The weitao limit toast is only a warning and does not stop the publish.
                    ToastUtil.showLongToast(getBaseContext(), getResources().getString(R.string.tp_share_push_weitao_limit));
                }
                TPUTUtil.SharePage.onPublishClick(session.getProject(), mTaopaiParams, model);

                // With no connection, the publish stops after the click has been tracked.
                if (!NetworkUtils.isNetworkConnected(getBaseContext())) {
                    //string resource's id is a number , not a string .
                    ToastUtil.showToastRes(getBaseContext(), R.string.taopai_net_error);
                    return;
                }

                if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    goNext();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("非wifi环境上传视频会消耗一部分流量，确定要上传么？");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goNext();
                        }
                    });
                    builder.show();

                }
            } else {
                ToastUtil.showToast(getBaseContext(), commit);
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The save checkbox sets the model's DCIM flag, and the publish checkbox sets its weitao
        // flag. Each change is tracked first.
        int id = buttonView.getId();
        if (id == R.id.share_save_textview) {
            TPUTUtil.SharePage.onSaveToggle();
            model.setSaveToDCIM(isChecked);
        } else if (id == R.id.share_publish_textview) {
            TPUTUtil.SharePage.onPublishWeitaoToggle();
            model.setPushToWeitao(isChecked);
        }
    }


    //encapsulate request listener
    private void loadMessage() {
        // Shows the loading dialog before the request. Both onSuccess and onError in `listener`
        // dismiss it.
        showKeyTouchLoadingView();
        dataService.getWeitaoRemain("true", "true", listener);
    }

    /**
     * The dialog is created lazily and reused. onBackPressed may drop it, and then a new one is
     * created next time.
     */
    private void showKeyTouchLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingDialog(this, false);
        }
        loadingView.show();
    }

    /**
     * Any error from dismissing, for example when the window is already gone, is swallowed.
     */
    private void hideKeyTouchLoadingView() {
        if (loadingView != null) {
            try {
                loadingView.dismiss();
            } catch (Throwable e) {
                // ignored
            }
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        // A return to this existing activity replaces the params and the session with the intent's
        // content. It then reloads the project and the player, as initView does.
        super.onNewIntent(intent);
        // Makes gotoMergeActivity keep the extra params set during editing.
        this.mIsFromEdit = true;
        this.mTaopaiParams = (TaopaiParams) intent.getSerializableExtra("taopai_enter_param");
        model.setParams(mTaopaiParams);
        // 覆盖原来的session
        session.handleIntent(intent);

        resetProjectAndPlayer();
    }

    /**
     * Acts only when the ratio changes. A landscape ratio (> 1, for example 16:9 ≈ 1.78) adds a
     * top margin. Other ratios keep the current margins, including one set by an earlier landscape
     * project.
     */
    private void setAspectRatio(float aspectRatio) {
        if (bindingAspectRatio.getAspectRatio() != aspectRatio) {
            View previewParent = bindingAspectRatio.getView();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) previewParent.getLayoutParams();
            if (aspectRatio > 1) {
                layoutParams.setMargins(0,
                        getResources().getDimensionPixelOffset(R.dimen.taopai_share_video_margin_top),
                        0,
                        0
                );
            }
            previewParent.setLayoutParams(layoutParams);
            bindingAspectRatio.setAspectRatio(aspectRatio);
        }
    }

    /**
     * Finishes the activity when the session is invalid, before the player is touched. Otherwise
     * it creates a cover when the model has none, sets the preview aspect ratio, loads the project
     * into the player and refreshes the music button.
     */
    private void resetProjectAndPlayer() {
        Project project = session.getProject();
        if (session.isInvalid()) {
            this.finish();
            return;
        }
        if (!model.hasCoverImage()) {
            prepareVideoCover();
        }
        float aspectRatio = ProjectDocumentHelper.getAspectRatio(project);
        setAspectRatio(aspectRatio);
        compositingPlayer.setProject(project);
        onProjectChanged();
    }

    private void onProjectChanged() {
        Project project = session.getProject();
        // The music button is hidden when music is switched off or the project's music is type
        // one.
        boolean editMusicVisibility = mTaopaiParams.isMusicOff() || ProjectDocumentHelper.isMusicTypeOne(project);
        mEditSelectMusicImageView.setVisibility(editMusicVisibility ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a showing loading dialog and drops it. It leaves the page only when
        // there is no upload overlay or the overlay is not visible. While an upload overlay is
        // showing, back is ignored.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
            loadingView = null;
        } else if (mMupLayout == null) {
            super.onBackPressed();
        } else if (mMupLayout.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    /**
     * Handles the weitao remain response. On success it shows or hides the video-tag button and
     * the weitao checkbox from the model's new state, then syncs the checkbox.
     */
    private final DataCallback2<WeitaoRemainModel> listener = new DataCallback2<WeitaoRemainModel>() {
        @Override
        public void onSuccess(WeitaoRemainModel response) {
            hideKeyTouchLoadingView();
            if (null != response) {
                model.applyWeitaoRemain(response);
                if (model.hasPublishVideoTags()) {
                    mTvVideoTags.setVisibility(View.VISIBLE);
                } else {
                    mTvVideoTags.setVisibility(View.GONE);
                }
                if (model.isPublishWeitaoMutable()) {
                    mPublishWTTextView.setVisibility(View.VISIBLE);
                } else {
                    mPublishWTTextView.setVisibility(View.GONE);
                }
                // Reflects the model value after the server response has been applied; no
                // toggle is tracked for it.
                mPublishWTTextView.setOnCheckedChangeListener(null);
                mPublishWTTextView.setChecked(model.isPushToWeitao());
                mPublishWTTextView.setOnCheckedChangeListener(ShareMainNewActivity.this);
            }
        }

        @Override
        public void onFailure(Object response) {
            // The failure payload is cast to MtopResponse, so any other type throws a
            // ClassCastException here.
            onError((MtopResponse) response);
        }

        @Override
        public void onError(MtopResponse response) {
            hideKeyTouchLoadingView();
        }
    };

    void onGetTagSuccess(TagResultModel tagResultModel) {
        // Only a response with exactly one group that has at least one tag fills shopTagList. In
        // every other case the list is left unchanged.
        if (tagResultModel != null &&
                tagResultModel.getGroups() != null && tagResultModel.getGroups().size() == 1) {

            if (tagResultModel.getGroups().get(0).getTags() == null || tagResultModel.getGroups().get(0).getTags().size() <= 0)
                return;

            shopTagList = tagResultModel.getGroups().get(0).getTags();
        }
    }

    /**
     * A failed fetch only shows a toast, and shopTagList stays null.
     */
    void onGetTagFailure(Throwable error) {
        Toast.makeText(this, R.string.tp_qn_share_shop_tag_fail, Toast.LENGTH_SHORT).show();
    }

    //上传过程中回调
    @Override
    public void onStart(MUPManager.TYPE type) {

    }

    @Override
    public void onProgress(MUPManager.TYPE type, int progress) {
        // Sets the overlay text to the upload message and writes the raw progress number, for
        // example "45".
        mMupTipTv.setText(R.string.taopai_share_mup_upload);
        mMupProgressTv.setText("" + progress);
    }

    //上传完成之后的回调
    @Override
    public void onComplete(MUPManager.TYPE type, final ShareVideoInfo finalInfo) {
        // Hides the progress, shows success, then deletes the local files. The finish is delayed
        // by 1 second so the success text stays visible.
        mMupProgressLayout.setVisibility(View.GONE);
        mMupTipTv.setText(R.string.taopai_share_mup_upload_success);
        // The destroyed check skips the session finish when the page is already gone by the time
        // the delay runs out.
        mMupTipTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ShareMainNewActivity.this.isDestroyed()) {
                    mMupLayout.setVisibility(View.GONE);
                    Bundle bundle = new SessionResultUtil.SessionIntentBuilder()
                            .applySession(session)
                            .applyShareInfo(finalInfo)
                            .getBundle();
                    finishSession(bundle);
                }
            }
        }, 1000);

        // 后台删除本地视频和封面文件
        File[] files = new File[]{
                new File(finalInfo.mLocalVideoPath),
                new File(finalInfo.mLocalVideoCoverPath),
        };
        (new AsyncTask<File, Integer, Boolean>() {
            // Each file is deleted on its own. When a plain delete fails, it falls back to
            // deleteRecursively. A throwable only skips that one file, so the other file is still
            // tried.
            @Override
            protected Boolean doInBackground(File[] objects) {
                for (File delFile : objects) {
                    try {
                        if (delFile.exists() && delFile.isFile()) {
                            // Only existing regular files are deleted, so a path that is missing
                            // or points to a directory is left alone.
                            if (!delFile.delete()) {
                                FileIoUtils.deleteRecursively(delFile);
                            }
                        }
                    } catch (Throwable e) {
                        e.toString();
                    }
                }
                return true;
            }
        }).execute(files);

    }

    @Override
    public void onError() {
        // Cancels the manager and shows the error text. The overlay is hidden 3 seconds later
        // unless the page is destroyed. The page stays open for another attempt.
        if (mMUPManager != null) {
            mMUPManager.cancel();
        }

        // 上传失败
        mMupProgressLayout.setVisibility(View.GONE);
        mMupTipTv.setText(R.string.taopai_share_mup_upload_error);
        mMupTipTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ShareMainNewActivity.this.isDestroyed()) {
                    mMupLayout.setVisibility(View.GONE);
                }
            }
        }, 3000);
    }

    /**
     * Keeps a counter view up to date with the characters remaining in an EditText. It holds both
     * views weakly, so it does not keep them alive.
     */
    public class TextLengthWatcher implements TextWatcher {
        /**
         * When this hook is set, each callback forwards its arguments to it. onTextChanged then
         * returns without running its own code.
         */
        public transient volatile IpChange $ipChange;

        private WeakReference<EditText> editRef;
        private WeakReference<TextView> counterRef;
        final private int maxLength;

        public TextLengthWatcher(EditText editText, TextView counter, int maxLength) {
            editRef = new WeakReference<>(editText);
            counterRef = new WeakReference<>(counter);
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                return;
            }
            // The remaining count is the limit minus the current length, floored at 0. For
            // example, a limit of 16 with 20 characters shows "0/16".
            int textLength = editRef.get().getText() == null ? 0 : editRef.get().getText().length();
            int remain = maxLength - textLength;

            if (remain < 0) {
                remain = 0;
            }

            if (counterRef != null) {
                String remainTitle = "";
                // An empty field (remaining equals the limit) shows the title tip when the limit
                // equals MAX_VIDEO_TITLE_LENGTH, and a blank otherwise. This means a description
                // field with the same limit would also show the title tip.
                if (remain == maxLength) {
                    //no input start.
                    if (maxLength == MAX_VIDEO_TITLE_LENGTH) {
                        remainTitle = getString(R.string.tp_share_edittitle_tip);
                        counterRef.get().setText(remainTitle);
                    } else {
                        remainTitle = "";
                        counterRef.get().setText(remainTitle);
                    }
                } else {
                    // Any non-empty text shows "remaining/max". For example, 5 characters with a
                    // limit of 16 give "11/16".
                    counterRef.get().setText(remain + "/" + maxLength);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
            }
        }
    }

    /**
     * Runs the superclass version of a lifecycle method, chosen by the method name's hashCode.
     * Each case calls the matching private super$ helper with its unboxed arguments and returns
     * null.
     */
    public static Object ipc$super(ShareMainNewActivity activity, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -2012646654:
                activity.super$onWindowFocusChanged(((Boolean) args[0]));
                break;
            case -1512649357:
                activity.super$onResume();
                break;
            case -1504501726:
                activity.super$onDestroy();
                break;
            case -1398848845:
                activity.super$onPostResume();
                break;
            case 143326307:
                activity.super$onBackPressed();
                break;
            case 188604040:
                activity.super$onStop();
                break;
            case 797441118:
                activity.super$onPause();
                break;
            case 1257714799:
                activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), ((Intent) args[2]));
                break;
            case 1264052993:
                activity.super$onNewIntent(((Intent) args[0]));
                break;
            case 2133689546:
                activity.super$onStart();
                break;
            // A name that matches no case throws, with the name and its hash in the message.
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/taobao/taopai/business/ShareMainNewActivity"));
        }
        return null;
    }

    /**
     * Each super$ helper calls the superclass method directly, skipping this class's override, so
     * ipc$super can reach the base behaviour by name.
     */
    private void super$onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onPostResume() {
        super.onPostResume();
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void super$onStart() {
        super.onStart();
    }
}
