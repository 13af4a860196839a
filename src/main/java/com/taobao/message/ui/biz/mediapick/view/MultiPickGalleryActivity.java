/*
 * Runs a grid picker for local images and videos that returns the chosen items to its caller.
 * Intent extras set the limits and toggles first; after storage permission is granted, the media
 * model loads the album buckets into onLoadData and the first bucket's items into
 * onLoadNormalBucketMore, which fills the grid. GalleryAdapter is given selectedList and calls
 * OnCheckChanged, after which the edit button, the count badge and the original-size label are
 * redrawn from that list. Finishing, previewing through the media viewer (request 17) or editing a
 * single image all end in setResult with MEDIA_RESULT_LIST and MEDIA_RESULT_ORIGINAL.
 */
package com.taobao.message.ui.biz.mediapick.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.Callback;
import com.taobao.android.pissarro.external.PissarroService;
import com.taobao.android.tao.pissarro.WrapperPissarroService;
import com.taobao.homeai.R;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.ui.biz.mediapick.base.IMediaPickModel;
import com.taobao.message.ui.biz.mediapick.model.MediaPickModel;
import com.taobao.message.ui.biz.mediapick.view.util.SizeFormatUtil;
import com.taobao.message.uibiz.service.DisableEditImage;
import com.taobao.message.uibiz.service.mediaviewer.IMediaViewerService;
import com.taobao.message.uikit.media.query.PhotoChooseHelper;
import com.taobao.message.uikit.media.query.bean.ImageBucket;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.homeai.permission.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiPickGalleryActivity extends FragmentActivity implements View.OnClickListener,
                                                                          AdapterView.OnItemClickListener,
                                                                          IMediaPickModel.OnLoadDataLisenter,
                                                                          OnCheckChangedListener {
    public static final String TAG = "MultiPickGalleryActivity";

    /**
     * 26214400 bytes is 25 × 1024 × 1024, the default video size limit; MEDIA_MAX_VIDEO_SIZE can
     * replace it.
     */
    public static final int VIDEO_MAX_UPLOADABLE_SIZE = 26214400;

    /**
     * 2097152 bytes is 2 × 1024 × 1024, the default image size limit; MEDIA_MAX_IMAGE_SIZE can
     * replace it.
     */
    public static final int IMAGE_MAX_UPLOADABLE_SIZE = 2097152;


    /**
     * Tags the media viewer launch so onActivityResult can pick out its reply; previews and grid
     * taps both use it.
     */
    private static final int REQUEST_CODE_MEDIA_VIEWER = 17;

    private GalleryAdapter mAdapter;

    /**
     * Items of the bucket now shown in the grid; onLoadNormalBucketMore replaces it, and the
     * preview button looks up the start index in it.
     */
    private List<ImageItem> mImageItemList = new ArrayList<>();
    private List<ImageBucket> mBucketList  = new ArrayList<>();

    private GridView gridGallery;
    private TextView picDirView;

    private TextView mSelectedCount;
    private TextView finishBtn;

    /**
     * Selected items in the order they were picked; it is sent back as MEDIA_RESULT_LIST and
     * drives every enabled or disabled state on the page.
     */
    private ArrayList<ImageItem> selectedList = new ArrayList<>();

    private RelativeLayout mLeftButton;
    private ImageView      mSendOriginalCheck;
    private TextView       mSendOriginal;
    private TextView       editBtn;
    private TextView backBtn;

    /**
     * Whether the user asked for original-size sending; toggled by the left bottom button,
     * overwritten by the media viewer result and returned with every result.
     */
    private boolean chooseOriginal = false;

    private TextView mPreviewBtn;

    private YWPopupWindow ywPopupWindow;

    private ListView     albumListView;
    private AlbumAdapter albumAdapter;

    /**
     * Position in mBucketList of the album shown in the grid; set by a tap in the album popup and
     * reused by the endless scroll listener.
     */
    private int currentDirIndex;

    private String mMaxToast;

    /**
     * These initializers only hold when getIntent() returns null; otherwise parseIntent overwrites
     * them with the extras, whose boolean defaults are false.
     */
    private boolean enableVideo = true;

    private long maxVideoSize = VIDEO_MAX_UPLOADABLE_SIZE;
    private long maxImageSize = IMAGE_MAX_UPLOADABLE_SIZE;

    private boolean enableOriginal = true;

    private String mTitleRightText;

    private String identity;
    private String dataSource;

    private boolean enableEditImage = true;
    private IMediaPickModel mediaPickModel = new MediaPickModel();

    private int mMaxCount           = 9;
    private int defaultImageResId;

    private IMediaViewerService mediaViewerService;

    /**
     * user track provider
     */
    private UserTrackProvider userTrackProvider;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliwx_multi_pick_gallery);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with enterPage in onResume so the tracker sees each visit; the popup is also
        // hidden so it is not left showing over a paused page.
        userTrackProvider.leavePage(this);
        ywPopupWindow.hidePopUpWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        userTrackProvider.enterPage(MultiPickGalleryActivity.this, TAG);
    }

    private void allFindViewById() {
        finishBtn = (TextView) findViewById(R.id.finish);
        mPreviewBtn = (TextView) findViewById(R.id.preview);
        picDirView = (TextView) findViewById(R.id.pic_dir);
        mSelectedCount = (TextView) findViewById(R.id.selected_count);
        gridGallery = (GridView) findViewById(R.id.gridGallery);
        mLeftButton = (RelativeLayout) findViewById(R.id.left_button);
        mSendOriginalCheck = (ImageView) findViewById(R.id.send_original_check);
        mSendOriginal = (TextView) findViewById(R.id.send_original);
        editBtn = (TextView) findViewById(R.id.edit_btn);
        backBtn = (TextView) findViewById(R.id.title_back);
    }

    /**
     * Order matters: views are found first, then parseIntent fills the limits, texts and toggles
     * that the adapter, finish button and edit button read while they are built, and loading
     * starts only once every view exists.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void init() {
        //初始化user track provider，便于后面使用ctrclick track
        initUserTrackProvider();

        allFindViewById();

        ArrayList<ImageItem> previewSelectedList = parseIntent();

        mediaViewerService = DelayInitContainer.getInstance().get(IMediaViewerService.class);

        initPhotoChooseHelper(previewSelectedList);
        initGridGallery();
        initSelectedCount();
        initBackBtn();
        initFinishBtn();
        initPreviewBtn();
        initPicDirView();
        initLeftBottomButton(previewSelectedList);
        initEditBtn();

        updateSelectedCountView();

        loadData();
    }

    /**
     * Falls back to a do-nothing provider when ConfigManager has none, so the many tracking calls
     * later need no null checks.
     */
    private void initUserTrackProvider() {
        userTrackProvider = ConfigManager.getInstance().getUserTrackProvider();
        if (userTrackProvider == null) {
            userTrackProvider = new UserTrackProvider() {
                @Override
                public void enterPage(Activity activity, String s) {

                }

                @Override
                public void leavePage(Activity activity) {

                }

                @Override
                public void ctrlClick(String s, String s1) {

                }

                @Override
                public void ctrlClick(String s, String s1, Map<String, String> map) {

                }
            };
        }
    }

    /**
     * The listener is set before the permission task runs so model callbacks reach this activity;
     * loading starts only in onGranted, and on denial nothing is loaded, leaving the grid and
     * album list empty.
     */
    private void loadData() {
        mediaPickModel.setOnLoadDataLisenter(this);
        PermissionRequest.buildTask(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
            .setRationale("当您选择相册时可能需要系统授权相册使用权限")
            .onGranted(new Runnable() {
                @Override public void run() {
                    mediaPickModel.loadBucketMore();
                }
            }).onDenied(new Runnable() {
                @Override
                public void run() {

                }
            })
            .execute();
    }

    @SuppressLint("NewApi")
    private void initGridGallery() {
        // The adapter gets the limits parsed from the intent plus selectedList, so this must run
        // after parseIntent.
        mAdapter = new GalleryAdapter(getApplicationContext(), mMaxCount, maxVideoSize, maxImageSize, defaultImageResId,
            mMaxToast, selectedList);
        mAdapter.setOnCheckChangedListener(this);
        gridGallery.setFastScrollEnabled(false);
        gridGallery.setFastScrollAlwaysVisible(false);
        gridGallery.setVerticalScrollBarEnabled(false);
        gridGallery.setOnItemClickListener(this);
        gridGallery.setAdapter(mAdapter);
        // The endless scroll listener asks the model for more items of the current album as the
        // grid nears its end.
        gridGallery.setOnScrollListener(endLessOnScrollListener);
    }

    private void initSelectedCount() {
        mSelectedCount.setOnClickListener(this);
        mSelectedCount.setVisibility(View.GONE);
    }

    /**
     * Items passed in are copied into selectedList and the counters are refreshed; with nothing
     * passed in, preview starts disabled because there is nothing to preview.
     */
    private void initPhotoChooseHelper(ArrayList<ImageItem> previewSelectedList) {
        if (previewSelectedList != null && previewSelectedList.size() > 0) {
            selectedList.addAll(previewSelectedList);
            updateSelectedCountView();
        } else {
            mPreviewBtn.setEnabled(false);
        }
    }

    /**
     * Reads every MEDIA_* extra, keeping a fallback for each missing value; string extras that are
     * empty fall back to string resources, so the limit toast and the finish button text are never
     * blank.
     */
    private ArrayList<ImageItem> parseIntent() {
        Intent intent = getIntent();
        ArrayList<ImageItem> list = null;

        if (intent != null) {
            mMaxCount = intent.getIntExtra("MEDIA_MAXCOUNT", 9);
            maxImageSize = intent.getLongExtra("MEDIA_MAX_IMAGE_SIZE", IMAGE_MAX_UPLOADABLE_SIZE);
            defaultImageResId =
                intent.getIntExtra("MEDIA_DEFAULT_IMAGE_RESID", R.drawable.aliwx_default_image);
            maxVideoSize = intent.getLongExtra("MEDIA_MAX_VIDEO_SIZE", VIDEO_MAX_UPLOADABLE_SIZE);
            enableEditImage = intent.getBooleanExtra("MEDIA_ENABLE_EDITIMAGE", false);
            enableOriginal = intent.getBooleanExtra("MEDIA_ENABLE_ORIGINAL", false);

            mMaxToast = (TextUtils.isEmpty(intent.getStringExtra("MEDIA_MAX_TOAST"))
                         ? getString(R.string.aliyw_chat_image_count_limit)
                         : intent.getStringExtra("MEDIA_MAX_TOAST"));

            enableVideo = intent.getBooleanExtra("MEDIA_ENABLE_VIDEO", false);

            mTitleRightText = (TextUtils.isEmpty(intent.getStringExtra("MEDIA_TOP_RIGHT_TEXT"))
                               ? getString(R.string.aliyw_chat_send)
                               : intent.getStringExtra("MEDIA_TOP_RIGHT_TEXT"));

            identity = intent.getStringExtra("MEDIA_IDENTIFY");
            dataSource = intent.getStringExtra("MEDIA_DATASOURCE");
        }

        // The model is told about the video toggle here, before loadData asks it for buckets.
        mediaPickModel.setEnableVideo(enableVideo);
        return list;
    }

    private void initPicDirView() {
        picDirView.setOnClickListener(this);
        picDirView.setText(PhotoChooseHelper.ALL_PIC_BUCKET_NAME);
        // The popup is created here, and onPause and onBackPressed call it without null checks, so
        // init must reach this step before the page pauses or back is pressed.
        ywPopupWindow = new YWPopupWindow(this);
        initPopupWindow();
    }

    /**
     * Runs at most once per popup: once the popup reports isInit, later calls return at once, and
     * showPopupWindow retries only while it does not.
     */
    private void initPopupWindow() {
        if (ywPopupWindow != null && ywPopupWindow.isInit()) {
            return;
        }
        ywPopupWindow.initView(picDirView, R.layout.aliwx_multi_pick_album,
            R.dimen.aliwx_popup_height, new YWPopupWindow.ViewInit() {
                @SuppressLint("NewApi")
                @Override
                public void initView(View childView) {
                    albumListView = (ListView) childView.findViewById(R.id.album_list);
                    albumListView.setFastScrollEnabled(false);
                    albumListView.setFastScrollAlwaysVisible(false);
                    albumListView.setVerticalScrollBarEnabled(false);
                    mBucketList.clear();
                    mBucketList.addAll(mBucketList);

                    albumAdapter = new AlbumAdapter(MultiPickGalleryActivity.this, defaultImageResId, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The album row stores its position under the album_pic tag; that
                            // index becomes currentDirIndex and is highlighted in the adapter
                            // before the album is loaded.
                            int position = (Integer) v.getTag(R.id.album_pic);
                            currentDirIndex = position;
                            albumAdapter.setIndex(currentDirIndex);
                            handleDirClick();
                        }
                    });
                    albumAdapter.updateDataAndNotify(mBucketList);
                    albumListView.setAdapter(albumAdapter);
                }
            });
    }

    /**
     * The scroll listener is reset before loading so paging for the new album starts fresh rather
     * than carrying on from the old one.
     */
    private void handleDirClick() {
        endLessOnScrollListener.reset();
        mediaPickModel.loadMediaMore(currentDirIndex);
    }

    private void showPopupWindow() {
        if (!ywPopupWindow.isInit()) {
            initPopupWindow();
        }
        ywPopupWindow.showPopUpWindow();
    }

    private void initPreviewBtn() {
        mPreviewBtn.setOnClickListener(this);
        mPreviewBtn.setTextColor(ContextCompat.getColor(this, R.color.aliwx_color_gray_02));
    }

    private void initBackBtn() {
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
    }

    private void initFinishBtn() {
        finishBtn.setOnClickListener(this);
        finishBtn.setText(mTitleRightText);
    }

    private void initLeftBottomButton(ArrayList<ImageItem> previewSelectedList) {
        mLeftButton.setOnClickListener(this);
        changeSendOrignalState();
    }

    private void initEditBtn() {
        editBtn.setOnClickListener(this);
        changeEditBtnStatus();
    }

    /**
     * Hidden when editing is off or globally disabled; otherwise shown and enabled only for
     * exactly one selected item that is non-null, has an image path and is not type 1, the type
     * getCurrentTotalPicSize handles as a VideoItem.
     */
    private void changeEditBtnStatus() {

        //如果没有开启图片编辑或图片编辑被禁用的时候则隐藏掉
        if (!enableEditImage || DisableEditImage.hackDisableEditImage) {
            editBtn.setVisibility(View.GONE);
            return;
        } else {
            editBtn.setVisibility(View.VISIBLE);
        }

        //如果选择的item大于1或者等于0的时候则设置为不可点，默认可以点击
        if (selectedList == null || selectedList.isEmpty() || selectedList.size() > 1) {
            editBtn.setEnabled(false);
            editBtn.setTextColor(ContextCompat.getColor(this, R.color.aliwx_color_gray_02));
            return;
        }

        if(selectedList.get(0)==null || TextUtils.isEmpty(selectedList.get(0).getImagePath()) || selectedList.get(0).getType()==1){
            editBtn.setEnabled(false);
            editBtn.setTextColor(ContextCompat.getColor(this, R.color.aliwx_color_gray_02));
        } else {
            editBtn.setEnabled(true);
            editBtn.setTextColor(ContextCompat.getColor(this, R.color.aliwx_multi_pick_edit_text));
        }
    }

    /**
     * With a count of 3 the badge shows "3" and finish and preview become enabled in their active
     * colours; at 0 the badge is hidden and both buttons are disabled and greyed.
     */
    private void updateSelectedCountView() {
        if(selectedList == null){
            return;
        }
        int count = selectedList.size();
        if (count > 0) {
            mSelectedCount.setVisibility(View.VISIBLE);
            mSelectedCount.setText(String.valueOf(count));
            finishBtn.setText(mTitleRightText);
            finishBtn.setEnabled(true);
            finishBtn.setTextColor(ContextCompat.getColor(this, R.color.aliwx_multi_pick_send_text));
            mPreviewBtn.setEnabled(true);
            mPreviewBtn.setTextColor(ContextCompat.getColor(this, R.color.aliwx_multi_pick_preview_text));
        } else {
            mSelectedCount.setVisibility(View.GONE);
            finishBtn.setEnabled(false);
            finishBtn.setTextColor(ContextCompat.getColor(this, R.color.aliwx_color_gray_02));
            mPreviewBtn.setEnabled(false);
            mPreviewBtn.setTextColor(ContextCompat.getColor(this, R.color.aliwx_color_gray_02));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPickModel.onDestroy();
    }

    /**
     * android 返回事件拦截
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open album popup; only a second press, or a press with no popup
        // showing, cancels the picker.
        if (ywPopupWindow.isShowing() && !isFinishing()) {
            ywPopupWindow.hidePopUpWindow();
        } else {
            onback();
        }
    }

    /**
     * Leaving through back or the title button returns RESULT_CANCELED with no data, so the caller
     * gets no selection.
     */
    private void onback() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            onback();
        } else if (id == R.id.finish) {
            sendBtnClick();
        } else if (id == R.id.preview) {
            omPreviewBtnClick();
        } else if (id == R.id.selected_count) {
            // 点击选中数量时不做处理
        } else if (id == R.id.pic_dir) {
            if (ywPopupWindow.isShowing()) {
                ywPopupWindow.hidePopUpWindow();
            } else {
                showPopupWindow();
            }
        } else if (id == R.id.left_button) {
            checkAndUpdateSendOrignalState();
        } else if (id == R.id.edit_btn) {
            editBtnClick();
        }
    }

    /**
     * Opens the viewer on the bucket now shown, starting at the last-picked item; it does nothing
     * when nothing is selected or no viewer service is registered.
     */
    private void omPreviewBtnClick() {
        if (selectedList == null || selectedList.isEmpty()) {
            return;
        }
        userTrackProvider.ctrlClick("Photo_Preview", "");

        if (mediaViewerService == null) {
            return;
        }

        // Example: with selection [A, B] and B at grid position 5, the viewer opens at 5; if B
        // lives in another album indexOf gives -1 and the viewer opens at 0.
        int index = mImageItemList.indexOf(selectedList.get(selectedList.size() - 1));
        if (index < 0) {
            index = 0;
        }
        IMediaViewerService.RequestBuilder builder =
            new IMediaViewerService.RequestBuilder(this, mediaPickModel.getCurrentBucketId(), index).setTopCenterText(
                "预览").setRightBottomText("发送").setDefaultImageResId(defaultImageResId).setEnableEditImage(
                enableEditImage).setEnableOriginal(enableOriginal).setEnableVideo(enableVideo).setMaxCount(mMaxCount)
                .setMaxToast(mMaxToast).setMaxImageSize(maxImageSize).setMaxVideoSize(maxVideoSize).setChooseOriginal(
                chooseOriginal).setSelectedList((ArrayList) selectedList);

        mediaViewerService.startMediaViewerActivityForLocal(this, REQUEST_CODE_MEDIA_VIEWER, builder.build());
    }

    /**
     * Opens the viewer at the tapped grid position of the current bucket with the same limits and
     * selection as the preview button, so the viewer and the picker share one set of rules.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        userTrackProvider.ctrlClick("Photo_Preview", "");
        if (mediaViewerService == null) {
            return;
        }
        IMediaViewerService.RequestBuilder builder = new IMediaViewerService.RequestBuilder(this, mediaPickModel.getCurrentBucketId(),
            position).setTopCenterText("预览").setRightBottomText("发送").setDefaultImageResId(
            defaultImageResId).setEnableEditImage(enableEditImage).setEnableOriginal(enableOriginal).setEnableVideo(
            enableVideo).setMaxCount(mMaxCount).setMaxToast(mMaxToast).setMaxImageSize(maxImageSize).setMaxVideoSize(
            maxVideoSize).setChooseOriginal(chooseOriginal).setSelectedList((ArrayList) selectedList);
        mediaViewerService.startMediaViewerActivityForLocal(this, REQUEST_CODE_MEDIA_VIEWER, builder.build());
    }

    /**
     * Called by GalleryAdapter after a checkbox change; the three refreshes read selectedList, so
     * they reflect the new selection.
     */
    @Override
    public void OnCheckChanged() {
        changeEditBtnStatus();
        updateSelectedCountView();
        changeSendOrignalState();
    }

    private void sendBtnClick() {
        //点击统计跟踪
        userTrackProvider.ctrlClick("Photo_SendPicture", "");
        Intent intent = new Intent();
        fixVideoThumbnail(selectedList);
        intent.putExtra("MEDIA_RESULT_LIST", selectedList);
        intent.putExtra("MEDIA_RESULT_ORIGINAL", chooseOriginal);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Repeats the edit button's one-item and image-path checks, so a click on an enabled button
     * that slips through with a changed selection does nothing.
     */
    private void editBtnClick() {
        if (selectedList == null || selectedList.isEmpty() || selectedList.size() > 1) {
            return;
        }
        ImageItem imageItem = selectedList.get(0);
        if (imageItem == null || TextUtils.isEmpty(imageItem.getImagePath()) || DisableEditImage.hackDisableEditImage) {
            return;
        }

        userTrackProvider.ctrlClick("Photo_EditPicture", "");
        try {
            PissarroService imagePicker = new WrapperPissarroService(MultiPickGalleryActivity.this);
            PissarroSettings.getInstance().setFilter(true);
            // Editor config: multiple mode, 1:1 aspect ratio, mode 2, with crop, filter, graffiti,
            // sticker, mosaic and pose tools switched on.
            Config config = new Config.Builder().setMultiple(true)
                .setAspectRatio(new AspectRatio(1, 1))
                .setMode(2)
                .setCropEnabled(true)
                .setFilterEnabled(true)
                .setGraffitiEnabled(true)
                .setStickerEnabled(true)
                .setMosaicEnabled(true)
                .setPoseEnabled(true)
                .build();
            imagePicker.editPicture(config, imageItem.getImagePath(), new Callback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete(List<Image> list) {
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    String path = list.get(0).getPath();
                    if (TextUtils.isEmpty(path)) {
                        return;
                    } else {
                        File file = new File(path);
                        if (file.exists()) {
                            ImageItem newItem = new ImageItem();
                            newItem.setThumbnailPath(path);
                            newItem.setImagePath(path);
                            newItem.setDateAdded(file.lastModified());
                            // The file's last-modified time serves as both date added and image id
                            // for the new item, since it has no media store row.
                            newItem.setImageId(file.lastModified());
                            newItem.setOrientation(0);
                            ArrayList<ImageItem> list1 = new ArrayList<>();
                            list1.add(newItem);

                            Intent intent = new Intent();
                            intent.putExtra("MEDIA_RESULT_LIST", list1);
                            intent.putExtra("MEDIA_RESULT_ORIGINAL", chooseOriginal);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                }
            });
        } catch (Throwable e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replies from any other request code are ignored; a null data intent keeps the current
        // selection and original flag unchanged.
        if (requestCode == REQUEST_CODE_MEDIA_VIEWER) {
            if (data == null) {
                return;
            }
            // The viewer's original flag wins, falling back to the current value when the extra is
            // absent.
            chooseOriginal =
                (data.getBooleanExtra("MEDIA_RESULT_ORIGINAL", chooseOriginal));
            ArrayList<ImageItem> previewSelectedList =
                (ArrayList<ImageItem>)data.getSerializableExtra("MEDIA_RESULT_LIST");
            fixVideoThumbnail(previewSelectedList);
            selectedList.clear();
            selectedList.addAll(previewSelectedList);
            // RESULT_OK means the user sent from the viewer, so the picker returns the viewer's
            // selection at once; any other code means they came back to keep picking, so the grid
            // and controls are redrawn.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("MEDIA_RESULT_LIST", selectedList);
                intent.putExtra("MEDIA_RESULT_ORIGINAL", chooseOriginal);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                mAdapter.notifyDataSetChanged();
                changeSendOrignalState();
                updateSelectedCountView();
                changeEditBtnStatus();
                return;
            }
        }
    }

    private void fixVideoThumbnail(ArrayList<ImageItem> previewSelectedList) {
        if (previewSelectedList == null) {
            return;
        }
        for (ImageItem item : previewSelectedList) {
            if (item == null || item.getType() != 1) {
                continue;
            }
            String videoThumnail = item.getThumbnailPath();
            if (!TextUtils.isEmpty(videoThumnail) && videoThumnail.startsWith("video://")) {
                String json = videoThumnail.substring("video://".length());
                JSONObject jsonObject = JSON.parseObject(json);
                item.setThumbnailPath("");
                item.setImagePath("");
                String videoPath = jsonObject.getString("path");

                if(!android.text.TextUtils.isEmpty(videoPath)){
                    // The thumbnail found for the video path is used as both thumbnail and image
                    // path, so later size and preview code sees a real file path.
                    String thumbnailPath = PhotoChooseHelper.getHelper().getThumbnailPathByVideoPath(videoPath);
                    item.setThumbnailPath(thumbnailPath);
                    item.setImagePath(thumbnailPath);
                }
            }
        }
    }

    /**
     * When original sending is disabled this returns early and leaves the left button as
     * laid out.
     */
    private void changeSendOrignalState() {
        if (!enableOriginal) {
            return;
        }
        // With nothing selected the button is hidden, because there is no size to show.
        if (selectedList == null || selectedList.isEmpty()) {
            mLeftButton.setVisibility(View.GONE);
            return;
        }
        mLeftButton.setVisibility(View.VISIBLE);
        // The label shows the combined file size of the selection, and the text colour and
        // checkbox image follow chooseOriginal.
        mSendOriginal.setText(getCurrentTotalPicSize());
        if (chooseOriginal) {
            mSendOriginal.setTextColor(ContextCompat.getColor(this, R.color.aliwx_multi_pick_origin_text));
            mSendOriginalCheck.setImageResource(R.drawable.aliwx_common_checkbox_active_20);
        } else {
            mSendOriginal.setTextColor(ContextCompat.getColor(this, R.color.aliwx_color_white));
            mSendOriginalCheck.setImageResource(R.drawable.aliwx_common_checkbox_normal_20);
        }
    }

    /**
     * Records the click when original sending is enabled, toggles the flag, then redraws the label
     * and checkbox from the new value.
     */
    private void checkAndUpdateSendOrignalState() {
        if (enableOriginal) {
            //点击统计跟踪
            userTrackProvider.ctrlClick("Photo_OriginalPicture", "");
        }
        // The flag flips even when enableOriginal is false; the label then stays unchanged, but
        // sendBtnClick still returns the flipped value.
        chooseOriginal = !chooseOriginal;
        changeSendOrignalState();
    }

    /**
     * Adds the byte lengths of the selected files that exist, using the video file rather than the
     * thumbnail for type-1 items; missing paths or absent files add nothing.
     */
    private String getCurrentTotalPicSize() {
        long orignalPicSize = 0;
        if (selectedList != null) {
            for (ImageItem ImageItem : selectedList) {
                if (ImageItem != null && !TextUtils.isEmpty(ImageItem.getImagePath())) {
                    String imagePath = ImageItem.getImagePath();
                    if(ImageItem.getType() == 1){
                        VideoItem videoItem = (VideoItem)ImageItem;
                        imagePath = videoItem.getVideoPath();
                    }
                    File file = new File(imagePath);
                    if (file.exists() && file.isFile()) {
                        orignalPicSize += file.length();
                    }
                }
            }
        }
        String totalPicSize = "";
        // Example: files of 300000 and 700000 bytes give 1000000, shown as the original-image
        // text, then "(", the together text, the size formatted by SizeFormatUtil and ")"; a total
        // of 0 shows the bare original-image text.
        if (orignalPicSize > 0) {
            totalPicSize =
                new StringBuilder(getString(R.string.aliyw_chat_original_image)).append("(").append(getString(
                    R.string.aliwx_together)).append(
                    SizeFormatUtil.bytes2KOrM(orignalPicSize)).append(")").toString();
        } else {
            totalPicSize = getString(R.string.aliyw_chat_original_image);
        }
        return totalPicSize;

    }


    /**
     * Receives the album list from the model, refreshes the popup's adapter and then asks for the
     * items of bucket 0, the first album, to fill the grid.
     */
    @Override
    public void onLoadData(List<ImageBucket> list) {
        mBucketList.clear();
        mBucketList.addAll(list);
        albumAdapter.updateDataAndNotify(mBucketList);
        mediaPickModel.loadMediaMore(0);

        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Replaces the grid's items with the loaded bucket and shows its name on the album button; the
     * popup is hidden because this also answers a tap on an album.
     */
    @Override
    public void onLoadNormalBucketMore(ImageBucket bucket) {
        mImageItemList.clear();
        mImageItemList.addAll(bucket.getImageList());
        picDirView.setText(bucket.getBucketName());
        ywPopupWindow.hidePopUpWindow();
        mAdapter.updateDataAndNotify(mImageItemList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Loads more of the current album when the grid scrolls near its end, but only while
     * currentDirIndex is within the album adapter's count or before that adapter exists.
     */
    private EndLessOnScrollListener endLessOnScrollListener = new EndLessOnScrollListener() {
        @Override
        public void onLoadMore(int page) {
            if(albumAdapter==null || albumAdapter.getCount() > currentDirIndex){
                mediaPickModel.loadMediaMore(currentDirIndex);
            }
        }
    };


}
