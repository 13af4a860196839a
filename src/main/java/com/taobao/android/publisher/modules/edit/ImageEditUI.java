/*
 * Runs the photo edit screen of a post: a pager of photos where a tap adds a tag, a tap on a tag
 * edits it, and dragging a photo onto a bottom bar deletes it. All tag editing goes through one
 * TagEditState: tryAddTag/beginNewTag or beginEditLabel fill it, showTagEditor attaches a
 * temporary preview label and touch mask and slides in the input panel, and confirmTagEdit writes
 * the result into the adapter or the presenter's model before dismissTagEditor removes the
 * preview. Keyboard callbacks shift the layouts when the keyboard opens and cancel editing when it
 * closes. Linking an item opens another page with request code 103, and onTagConfirmed takes the
 * chosen tag back and re-shows the editor.
 */
package com.taobao.android.publisher.modules.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.label.LabelData;
import com.taobao.android.label.TextLabel;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.widget.CommonDialog;
import com.taobao.android.publisher.modules.edit.itemsearch.view.ItemSearchInputLayout;
import com.taobao.android.publisher.modules.edit.view.HalfViewPager;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.share.business.ShareBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.ImageFileUtils;
import app.media.ImageUrlHelper;
import app.media.MapUtils;
import app.media.ParcelUtils;
import app.media.PublishLog;
import app.media.ScreenUtils2;
import app.media.SoftKeyboardWatcher;
import app.media.TagLabelFactory;

/**
 * Acts as its own click listener for the back and next buttons, and as the keyboard listener that
 * moves the editor panels when the soft keyboard opens or closes.
 */
public class ImageEditUI extends BaseUI<ImageEditPresenter> implements View.OnClickListener, SoftKeyboardWatcher.KeyboardListener {
    private HalfViewPager photoPager;
    private ImageEditAdapter photoAdapter;
    private TextView pageIndicator;
    private LinearLayout dragDeleteLayout;
    private ImageView dragDeleteIcon;
    private TextView dragDeleteText;
    private View tagInputLayout;
    private ItemSearchInputLayout tagNameInput;
    private View createTagContainer;
    private View scrollGroup;
    private View actionbarMaskView;
    private View createTagView;
    private View attachItemView;
    private View attachedItemLayout;
    private TUrlImageView attachedItemPic;
    private TextView attachedItemName;
    private TextView attachedItemPrice;
    private TextView itemDisableView;
    private View detachItemView;

    /**
     * Resolved in restoreState; vibrateBriefly checks for null and for vibrator hardware before
     * using it.
     */
    private Vibrator vibrator;
    /**
     * 当前用户正在编辑的label
     */
    private LabelData currentLabelData;
    /**
     * View that the page's label container returns for currentLabelData.id; ensureLabelAttached
     * sets both fields together and dismissTagEditor clears both together.
     */
    private View currentLabelView;
    /**
     * 标签名最大长度
     */
    private final int maxTagLength = 11;
    /**
     * Flag holding 0 or 1. onTagConfirmed sets it to 1 when it falls back to a default or item
     * name, and a search action in the input resets it to 0. While it is 1, onTagConfirmed keeps
     * the incoming tag's own name instead of the typed text.
     */
    private int defaultNameApplied = 0;
    /**
     * 旧图index
     */
    private int previousPageIndex = 0;
    private static final String TAG = ImageEditUI.class.getSimpleName();

    /**
     * Main-thread handler used for the 50 ms delays before starting or re-showing the tag editor.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    public ImageEditUI(BaseActivity activity) {
        super(activity);
    }

    /**
     * The wide/tall photo warning is shown at most once per screen instance; after that, taps go
     * straight to beginNewTag.
     */
    private boolean sizeWarningShown = false;
    @Override
    public void restoreState(Bundle bundle) {
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        initViews();
    }

    @Override
    public void onPause() {
        try {
            hideDeleteBar();
        } catch (Throwable e) {
        }
    }

    /**
     * 震动提示
     */
    private void vibrateBriefly() {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(100);
        }
    }

    public void initViews() {
        dragDeleteIcon = (ImageView) activity.findViewById(R.id.drag_delete_iv);
        dragDeleteText = (TextView) activity.findViewById(R.id.drag_delete_tv);
        dragDeleteLayout = (LinearLayout) activity.findViewById(R.id.drag_delete_ll);
        // The container receives the whole drag lifecycle. Returning true on ACTION_DRAG_STARTED
        // is what makes Android deliver the later enter, exit, drop and end events to this
        // listener.
        activity.findViewById(R.id.ll_drag_delete_container).setOnDragListener(new View.OnDragListener() {
            // ACTION_DRAG_ENDED arrives for every drag, dropped here or not, so this flag records
            // whether ACTION_DROP came first.
            private boolean dropped = false;

            @SuppressLint("ResourceAsColor")
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        PublishLog.debug(TAG, "drag_started");
                        showDeleteBarInstance();
                        return true;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        PublishLog.debug(TAG, "drag_entered");
                        // Hover styling: highlight colour, confirm icon at 110% scale, the confirm
                        // text and a short vibration.
                        dragDeleteLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_drag_delete_hover));
                        dragDeleteIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_image_edit_delete_confirm));
                        dragDeleteIcon.setScaleX(1.1f);
                        dragDeleteIcon.setScaleY(1.1f);
                        dragDeleteText.setText(R.string.tm_fun_delete_tip);
                        vibrateBriefly();
                        return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                        PublishLog.debug(TAG, "drag_exited");
                        // Undoes the hover styling when the drag leaves the bar without dropping.
                        dragDeleteLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_drag_delete));
                        dragDeleteIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_image_edit_delete));
                        dragDeleteIcon.setScaleX(1);
                        dragDeleteIcon.setScaleY(1);
                        dragDeleteText.setText(R.string.tm_fun_delete_tip1);
                        return true;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        return true;
                    case DragEvent.ACTION_DROP:
                        PublishLog.debug(TAG, "drag_drop");
                        dropped = true;
                        return true;
                    case DragEvent.ACTION_DRAG_ENDED:
                        PublishLog.debug(TAG, "drag_ended");
                        // Reset after use so the next drag starts as not dropped.
                        onDragEndedInstance(dropped, v, event);
                        dropped = false;
                        return true;
                }
                // Any other drag action is reported as not handled.
                return false;
            }
        });
        activity.findViewById(R.id.action_back).setOnClickListener(this);
        activity.findViewById(R.id.action_next).setOnClickListener(this);
        pageIndicator = (TextView) activity.findViewById(R.id.title);
        ((TextView)activity.findViewById(R.id.tv_next_step)).setText(DynamicString.getDynamicString(DynamicString.Key.EDIT_NEXT_STEP));
        photoPager = (HalfViewPager) activity.findViewById(R.id.fun_photo_pager);
        photoAdapter = new ImageEditAdapter(activity);
        photoAdapter.setListener(labelListener);
        photoPager.addOnPageChangeListener(pageChangeListener);
        ((TextView) activity.findViewById(R.id.tv_label)).setText(DynamicString.getDynamicString(DynamicString.Key.EDIT_TAG_TIP));
        LinearLayout picBottomLayout = (LinearLayout) activity.findViewById(R.id.ll_bottom_container);

        int screenHeight = ImageFileUtils.getScreenHeight(activity);
        // Tag area height is width * 4 / 3 (shift by 2 then divide by 3). For example, width 1080
        // gives 1440; with screen 2340, status bar 60 and action bar 120, the bottom area gets
        // 2340 - 60 - 120 - 1440 = 720.
        int tagContainerHeight = (ScreenUtils2.getScreenWidth(activity) << 2) / 3;
        int photoContainerHeight = screenHeight
                - BaseActivity.getStatusBarHeight(activity)
                - ImageFileUtils.getActionBarHeight(activity)
                - tagContainerHeight
                ;
        ViewGroup.LayoutParams layoutParams = picBottomLayout.getLayoutParams();
        layoutParams.height = photoContainerHeight;
        picBottomLayout.setLayoutParams(layoutParams);

        // The delete bar gets the same height so that it covers exactly the bottom area below the
        // photo.
        ViewGroup.LayoutParams deletelayoutParams = dragDeleteLayout.getLayoutParams();
        deletelayoutParams.height = photoContainerHeight;
        dragDeleteLayout.setLayoutParams(deletelayoutParams);

        activity.findViewById(R.id.tag_tip_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the adapter to randomize the label on the page being shown.
                photoAdapter.randomizeLabelAt(photoPager.getCurrentItem());
            }
        });

        //打标布局
        tagInputLayout = activity.findViewById(R.id.layout_tag_input);
        ViewGroup.LayoutParams tagInputLayoutLayoutParams = tagInputLayout.getLayoutParams();
        // The input panel spans the full screen height and starts fully transparent;
        // animateLayoutsShift fades it in and dismissTagEditor fades it out.
        tagInputLayoutLayoutParams.height = ImageFileUtils.getScreenHeight(activity);
        tagInputLayout.setAlpha(0);
        tagInputLayout.setLayoutParams(tagInputLayoutLayoutParams);
        tagNameInput = (ItemSearchInputLayout) activity.findViewById(R.id.et_input_tag_name);
        tagNameInput.setHint(DynamicString.getDynamicString(DynamicString.Key.EDIT_PREV_TAG_TIP));
        tagNameInput.setTextSize(14);
        tagNameInput.setMaxLength(15);
        // Replaces the edit text's filters with an 11-character LengthFilter that also shows a
        // toast when input would go past the limit.
        tagNameInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTagLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Counts the inserted range plus the current text minus the replaced range. The
                // actual trimming is left to LengthFilter(11). For example, 10 characters present
                // plus 2 typed gives 12, so the toast shows and only 1 of the 2 is kept.
                int keep = (source != null ? end - start : 0) + (dest != null ? dest.length() - (dend - dstart) : 0);

                if (keep > maxTagLength) {
                    showToast("最大限制11字");
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});
        tagNameInput.setSearchActionListener(new ItemSearchInputLayout.SearchActionListener() {
            @Override
            public void onSearch(String text) {
                // Each search action rewrites the preview label and the tag name, and marks the
                // name as typed rather than defaulted.
                onTagNameChanged(text);
                //输入文本后不再采用默认名称
                defaultNameApplied = 0;
            }
        });

        //整个新建打标视图
        createTagContainer = activity.findViewById(R.id.ll_create_tag_container);

        //可滑动的视图
        scrollGroup = activity.findViewById(R.id.rl_scroll_group);
        ViewGroup.LayoutParams scrollGroupLayoutParams = scrollGroup.getLayoutParams();
        // The scroll group is made screen-high so that shifting its translationY moves the whole
        // photo area up above the keyboard.
        scrollGroupLayoutParams.height = ImageFileUtils.getScreenHeight(activity);
        scrollGroup.setLayoutParams(scrollGroupLayoutParams);

        //状态栏占位
        View statusBarView = activity.findViewById(R.id.v_status_bar);
        // Placeholder sized to the real status bar height so that the content below lines up with
        // the screen.
        statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseActivity.getStatusBarHeight(activity)));

        //蒙罩
        actionbarMaskView = activity.findViewById(R.id.v_actionbar_maskview);
        // The mask covers the status bar plus the action bar; showTagEditor shows and fades it in
        // while a tag is being edited.
        actionbarMaskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseActivity.getStatusBarHeight(activity)+ ImageFileUtils.getActionBarHeight(activity)));

        createTagView = activity.findViewById(R.id.tv_create_tag);
        ((TextView)activity.findViewById(R.id.tv_create)).setText(DynamicString.getDynamicString(DynamicString.Key.EDIT_TAG_CREATE));
        ((TextView)activity.findViewById(R.id.tv_add_tag_tip)).setText(DynamicString.getDynamicString(DynamicString.Key.EDIT_ADD_TAG_TIP));
        // Starts with the create button disabled, because the input is empty at this point.
        updateConfirmState();
        createTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmTagEdit();
            }
        });

        // listen for keyboard show events, change labelView's position
        new SoftKeyboardWatcher(activity.findViewById(R.id.rootview_edit), this);

        tagInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dim panel background cancels editing without saving. editState is
                // not cleared here, so a later beginNewTag in add mode reuses its tagModel.
                dismissTagEditor();
                ImageFileUtils.hideKeyboard(tagNameInput.getEditText());
            }
        });

        attachItemView = activity.findViewById(R.id.fl_attach_item);
        attachItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard before opening the item page.
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "RelateToItem", null);
                Bundle bundle = new Bundle();
                // A cached share password, if non-empty, is passed along to the item page.
                String tPassword = ShareBusiness.getCacheTaoPassword(activity);
                if(!TextUtils.isEmpty(tPassword)) {
                    bundle.putSerializable("k_tpassword", tPassword);
                }
                // Opens the item tag page for a result with request code 103.
                Nav.from(activity).withExtras(bundle).forResult(103).toUri("http://m.taobao.com/ihome/flipped_itemtag.html");
            }
        });
        ((TextView)activity.findViewById(R.id.tv_attach_item)).setText(DynamicString.getDynamicString(DynamicString.Key.EDIT_ATTACH_ITEM));

        attachedItemLayout = activity.findViewById(R.id.ll_attached_item);
        attachedItemPic = (TUrlImageView)activity.findViewById(R.id.iv_attached_item_pic);
        attachedItemName = (TextView)activity.findViewById(R.id.tv_attached_item_name);
        attachedItemPrice = (TextView)activity.findViewById(R.id.tv_attached_item_price);
        itemDisableView = (TextView)activity.findViewById(R.id.tv_item_disable);
        detachItemView = activity.findViewById(R.id.v_detach_item);
        detachItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaching an item replaces the tag model with a new one that has id "0" and the
                // name currently typed.
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "ClearItem", TagLabelFactory.buildTrackingParams(editState.tagModel));
                TagModel newTagModel = new TagModel("0", tagNameInput.getEditText().getText().toString());

                //update positions if this is modification mode
                if(editState.mode == TagEditState.MODE_MODIFY) {
                    // In modify mode, position and direction are carried over so that the edited
                    // tag stays in the same place on the photo.
                    newTagModel.posX = editState.tagModel.posX;
                    newTagModel.posY = editState.tagModel.posY;
                    newTagModel.direction = editState.tagModel.direction;
                }
                editState.tagModel = newTagModel;
                // Rebuilds the form from the new model, which switches the item card and attach
                // button according to the new model's extra.
                fillTagForm(editState.tagModel);
            }
        });
        attachedItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Reopens the item page with the current tag passed as k_selected_tag, so the page
                // starts from the item already attached.
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "EditItem", TagLabelFactory.buildTrackingParams(editState.tagModel));
                Bundle bundle = new Bundle();
                bundle.putSerializable("k_selected_tag", editState.tagModel);
                String tPassword = ShareBusiness.getCacheTaoPassword(activity);
                if(!TextUtils.isEmpty(tPassword)) {
                    bundle.putSerializable("k_tpassword", tPassword);
                }
                Nav.from(activity).withExtras(bundle).forResult(103).toUri("http://m.taobao.com/ihome/flipped_itemtag.html");
            }
        });
    }

    /**
     * Does nothing when no edit is pending. Otherwise it applies the add or modify branch, closes
     * the editor and keyboard, and clears editState last, because both branches and
     * dismissTagEditor (through restoreLabelVisibility) still read it.
     */
    private void confirmTagEdit() {
        if(editState == null) {
            return;
        }
        if(editState.mode == TagEditState.MODE_ADD) {
            confirmAddTag();
        } else {
            confirmModifyTag();
        }
        dismissTagEditor();
        ImageFileUtils.hideKeyboard(tagNameInput.getEditText());
        editState = null;
    }

    private void confirmAddTag() {
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "ConfirmAddTag", TagLabelFactory.buildTrackingParams(editState.tagModel));
        // The new tag goes to the adapter on the page being shown.
        onTagCreated(editState.tagModel);
    }

    /**
     * Reads the stored tag before overwriting it so the tracking event can report both the old and
     * the new item id and name.
     */
    private void confirmModifyTag() {
        int photoIndex = photoPager.getCurrentItem();
        int tagIndex = editState.tagIndex;
        TagModel oldTagModel = getPresenter().getModel().getUgcPost().getPicList().get(photoIndex).getTagList().get(tagIndex);

        Map<String, String> params = TagLabelFactory.buildTrackingParams(editState.tagModel);
        MapUtils.putValue(params, "itemId_Before", TagLabelFactory.getItemId(oldTagModel));
        MapUtils.putValue(params, "TagName_Before", oldTagModel.displayName);
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "ConfirmModifyTag", params);

        //update model
        getPresenter().getModel().getUgcPost().getPicList().get(photoIndex).getTagList().set(tagIndex, editState.tagModel);

        //update view
        LabelData labelData = TagLabelFactory.toLabelData(editState.tagModel);
        // Keeps the original label id so that findViewWithTag still finds the same TextLabel view.
        labelData.id = editState.label.id;
        TextLabel changedLabel = ((TextLabel)photoAdapter.getViewHolder(photoIndex).labelContainer.findViewWithTag(editState.label.id));
        // Shows the label again; beginEditLabel hid it while it was being edited.
        changedLabel.setVisibility(View.VISIBLE);
        changedLabel.setLabelData(labelData);
        // Layout params are regenerated because the new content can change the label's size.
        changedLabel.setLayoutParams(changedLabel.generateLayoutParams(true));
    }

    private void updateConfirmState() {
        // The create/update button works only with a non-empty name, and is drawn at 30% alpha
        // while disabled.
        boolean enabled = !TextUtils.isEmpty(tagNameInput.getEditText().getText().toString());
        createTagView.setEnabled(enabled);
        createTagView.setAlpha(enabled ? 1: 0.3f);
    }

    private void onTagNameChanged(String text) {
        // Only acts while a preview label exists and is a TextLabel.
        if(currentLabelData == null || !(currentLabelView instanceof TextLabel)){
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        MapUtils.putValue(params, "text", text);
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "RelateToItemTextChanged", params);
        updateConfirmState();
        TextLabel textLabel = (TextLabel) currentLabelView;
        // An empty name shows the hint text on the preview, while the model keeps the raw text,
        // including an empty string.
        currentLabelData.content = TextUtils.isEmpty(text) ? DynamicString.getDynamicString(DynamicString.Key.EDIT_PREV_TAG_TIP) : text;
        textLabel.setLabelData(currentLabelData);
        textLabel.setLayoutParams(textLabel.generateLayoutParams(true));
        editState.tagModel.displayName = text;
    }

    private void onDragEndedInstance(boolean dropped, View v, DragEvent event) {
        // The page index is read before hiding the bar, so the photo removed is the one on screen
        // when the drag ended.
        int picIndex = photoPager.getCurrentItem();
        // The bar and its styling are reset on every drag end; only a real drop goes on to delete
        // the photo.
        hideDeleteBar();
        dragDeleteLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_drag_delete));
        dragDeleteIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_image_edit_delete));
        dragDeleteIcon.setScaleX(1);
        dragDeleteIcon.setScaleY(1);
        if (!dropped) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("index", String.valueOf(picIndex));
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "Delete", params);
        //删除图片
        photoAdapter.removePic(picIndex);
        updatePageIndicator();
    }

    /**
     * Null when no tag edit is pending; created lazily by beginNewTag or beginEditLabel and
     * cleared by confirmTagEdit.
     */
    private TagEditState editState;

    /**
     * In add mode clickX and clickY place the new label. In modify mode tagIndex and label name
     * the existing tag, and -1 or null mean none.
     */
    public class TagEditState {
        public static final int MODE_ADD = 0;
        public static final int MODE_MODIFY = 1;
        public TagModel tagModel;
        public int clickX;
        public int clickY;
        public int mode = MODE_ADD;
        public int tagIndex = -1;
        public LabelData label = null;
    }

    /**
     * 当用户点击标签时调用此方法
     */
    private void beginEditLabel(LabelData labelData, int tagIndex) {
        //隐藏正在修改的labelview
        int picIndex = photoPager.getCurrentItem();
        // Hides the existing label so that only the preview label created by showTagEditor is
        // visible during the edit.
        View labelView = photoAdapter.getViewHolder(picIndex).labelContainer.findViewWithTag(labelData.id);
        labelView.setVisibility(View.INVISIBLE); //标签正在编辑

        if(editState == null) {
            editState = new TagEditState();
        }
        editState.mode = TagEditState.MODE_MODIFY;
        editState.tagIndex = tagIndex;
        // Edits are made on the object that ParcelUtils.cloneParcelable returns, and
        // confirmModifyTag later stores it back with set.
        editState.tagModel = (TagModel) ParcelUtils.cloneParcelable(getPresenter().getModel().getUgcPost().getPicList().get(picIndex).getTagList().get(tagIndex));
        editState.label = labelData;
        showTagEditor();
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "EditLabel", TagLabelFactory.buildTrackingParams(editState.tagModel));
    }

    /**
     * 校验是否能在对应点添加tag
     *
     * @param tagX tag在图片中的X位置
     * @param tagY tag在图片中Y位置
     */
    private void tryAddTag(final int tagX, final int tagY) {
        //校验该图片打标数
        if (photoAdapter.getTagCount(photoPager.getCurrentItem()) >= 6) {
            // Each photo allows at most 6 tags; the toast text is formatted with the same 6.
            HomeToast.makeText(activity,
                    String.format(activity.getString(R.string.ugc_max_tag_toast), 6)).show();
            return;
        }

        // Checks the wide case before the tall case; whichever matches first uses up the single
        // warning, and the tag is started only after the dialog is dismissed.
        if (!sizeWarningShown && photoAdapter.isWide(photoPager.getCurrentItem())) {
            sizeWarningShown = true;
            showSizeWarningThenAdd(activity.getString(R.string.large_width_warning), tagX, tagY);
            return;
        }
        if (!sizeWarningShown && photoAdapter.isTall(photoPager.getCurrentItem())) {
            sizeWarningShown = true;
            showSizeWarningThenAdd(activity.getString(R.string.large_height_warning), tagX, tagY);
            return;
        }

        beginNewTag(tagX, tagY);
    }

    private void beginNewTag(final int tagX, final int tagY) {
        // A fresh model is created when no state exists, or when the previous state was a
        // modification, so an existing tag's data is not reused. A previous add-mode model is kept
        // as it is.
        if(editState == null) {
            editState = new TagEditState();
            editState.tagModel = new TagModel("0", "");
        }
        if(editState.mode == TagEditState.MODE_MODIFY) {
            editState.tagModel = new TagModel("0", "");
        }
        editState.mode = TagEditState.MODE_ADD;
        editState.tagIndex = -1;
        editState.label = null;
        editState.clickX = tagX;
        editState.clickY = tagY;
        // Must come before the reads below: showTagEditor calls ensureLabelAttached, which creates
        // currentLabelData positioned from clickX and clickY.
        showTagEditor();
        // Copies the position and direction computed for the preview label back into the model
        // that will be saved.
        editState.tagModel.posX = currentLabelData.posX;
        editState.tagModel.posY = currentLabelData.posY;
        editState.tagModel.direction = currentLabelData.direction;
    }

    private void showSizeWarningThenAdd(String message, final int tagX, final int tagY) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this.activity);
        builder.setMessage(message);
        // The dialog has a single acknowledge button.
        builder.setItems(new int[]{R.string.i_know}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Starts the tag 50 ms after the dialog is dismissed rather than inside its click
                // callback.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        beginNewTag(tagX, tagY);
                    }
                }, 50);
            }
        });
        builder.create().show();
    }


    /**
     * 删除栏是否已显示
     */
    private boolean deleteBarShown = false;

    private void showDeleteBarInstance() {
        if (deleteBarShown) {
            return;
        }
        // Shows the bar and its mask, then fades the bar in from 0 to 1 over 300 ms.
        dragDeleteLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.delete_mask).setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(dragDeleteLayout, "alpha", 0, 1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
        deleteBarShown = true;
    }

    private void hideDeleteBar() {
        if (!deleteBarShown) {
            return;
        }
        // Hides the mask right away and fades the bar out over 300 ms; the bar itself stays
        // VISIBLE at alpha 0.
        activity.findViewById(R.id.delete_mask).setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(dragDeleteLayout, "alpha", 1, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
        deleteBarShown = false;
    }

    /**
     * 更新页卡索引提示
     */
    public void updatePageIndicator() {
        StringBuilder builder = new StringBuilder();
        // One-based position over page count; for example, the second of five photos reads "2/5".
        builder.append(photoPager.getCurrentItem() + 1).append("/").append(photoAdapter.getCount());
        pageIndicator.setText(builder.toString());
    }

    public void goBack() {
        // Restores the activity's status bar style; onKeyboardHidden calls this.
        activity.applyStatusBarStyle();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_back) {
            getPresenter().onBackClicked();
        } else if (v.getId() == R.id.action_next) {
            getPresenter().onNextClicked();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the page listener and drops the adapter reference.
        if (photoPager != null) {
            photoPager.clearOnPageChangeListeners();
        }
        photoAdapter = null;
    }

    /**
     * 保证新标签插入UI，并创建{@link LabelData}
     * 仅执行一次
     */
    private void ensureLabelAttached() {
        //保证添加蒙罩
        addTouchMask();

        // A preview label is created at most once per editing session, until dismissTagEditor
        // clears currentLabelData.
        if(currentLabelData != null) {
            return;
        }
        if(editState == null) {
            return;
        }
        TagModel tagModel = editState.tagModel;
        if(editState.mode == TagEditState.MODE_ADD) {
            // New tags are placed from the tap position; modified tags keep the position stored in
            // their model.
            currentLabelData = TagLabelFactory.toPositionedLabelData(editState.clickX, editState.clickY, tagModel);
        } else { //获取当前标签的位置
            currentLabelData = TagLabelFactory.toLabelData(tagModel);
        }
        currentLabelData.content = TextUtils.isEmpty(tagModel.displayName) ? DynamicString.getDynamicString(DynamicString.Key.EDIT_PREV_TAG_TIP): tagModel.displayName;
        //添加label
        photoAdapter.getViewHolder(photoPager.getCurrentItem()).labelContainer.addLabel(currentLabelData);
        currentLabelView = photoAdapter.getViewHolder(photoPager.getCurrentItem()).labelContainer.findViewWithTag(currentLabelData.id);
    }

    private void addTouchMask() {
        ViewGroup labelContainer = photoAdapter.getViewHolder(photoPager.getCurrentItem()).labelContainer;
        // The fixed view id both marks the mask and keeps it from being added twice.
        if(labelContainer.findViewById(R.id.id_image_edit_tag_mask_view) != null) {
            return;
        }

        View maskView = new View(activity);
        maskView.setId(R.id.id_image_edit_tag_mask_view);
        maskView.setClickable(true);
        // Consumes every touch so that the photo and labels beneath cannot be tapped or dragged
        // while editing.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        maskView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A half-transparent black overlay; showTagEditor animates its alpha in and
        // dismissTagEditor animates it out.
        maskView.setBackgroundColor(Color.parseColor("#80000000"));
        labelContainer.addView(maskView);
    }

    /**
     * 显示加载图片后的状况
     */
    public void showPhotos(ArrayList<UgcPic> list, int index) {
        // The adapter must have the pictures before it is set on the pager, and the pager needs
        // the adapter before setCurrentItem can select the starting index.
        photoAdapter.setPics(list);
        photoPager.setAdapter(photoAdapter);
        photoPager.setOffscreenPageLimit(ScreenUtils2.dip2px(activity, 12));
        photoPager.setCurrentItem(index);
        updatePageIndicator();
    }

    public void onTagCreated(TagModel tagModel) {
        int picIndex = photoPager.getCurrentItem();
        // Adds the tag to the page being shown and reports its index and name.
        photoAdapter.addTag(tagModel, picIndex);
        HashMap<String, String> params = new HashMap<String, String>();
        MapUtils.putValue(params, "index", String.valueOf(picIndex));
        MapUtils.putValue(params, "Tag_Name", tagModel.displayName);
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "Tag_Create", params);
    }

    /**
     * True from the end of showTagEditor until dismissTagEditor; it makes repeated show or dismiss
     * calls no-ops.
     */
    private boolean tagEditing = false;
    public void onTagConfirmed(TagModel tagModel) {
        // With no tag from the item page, the editor is just re-shown with the current state.
        if(tagModel == null) {
            scheduleDismissEditor();
            return;
        }
        String name = tagNameInput.getEditText().getText().toString();
        // Empty input, or a name that was already defaulted, keeps the tag's own name or falls
        // back to text_my_favorite. For example: input empty and tag unnamed gives the fallback
        // and sets the flag; a later call then uses the incoming tag's name even though the input
        // now holds the old one.
        if (TextUtils.isEmpty(name) || defaultNameApplied == 1) {
            tagModel.displayName = TextUtils.isEmpty(tagModel.displayName) ? activity.getString(R.string.text_my_favorite) : tagModel.displayName;
            defaultNameApplied = 1;
        } else {
            tagModel.displayName = name;
        }
        if(editState == null) {
            return;
        }
        // When modifying, keeps the edited tag's position and direction instead of the incoming
        // tag's.
        if(editState.mode == TagEditState.MODE_MODIFY) {
            tagModel.posX = editState.tagModel.posX;
            tagModel.posY = editState.tagModel.posY;
            tagModel.direction = editState.tagModel.direction;
        }
        editState.tagModel = tagModel;
        scheduleDismissEditor();
    }

    private void scheduleDismissEditor() {
        // After 50 ms calls showTagEditor, which reopens the editor and refills the form from
        // editState.tagModel.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTagEditor();
            }
        }, 50);
    }

    //返回
    public void closeEditor() {
        // Closes the whole screen.
        activity.finish();
    }

    @Override
    public void showToast(String msg) {
        // Shows the message as a short toast.
        HomeToast.makeTextWithDuration(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 软键盘弹起时回调此方法
     * @param distance 键盘高度
     */
    @Override
    public void onKeyboardShown(int distance) {
        // Needs both the preview label data and its view; without them nothing moves.
        if(currentLabelData == null) {
            return;
        }
        if(currentLabelView == null) {
            return;
        }
        int[] location = new int[2];
        currentLabelView.getLocationInWindow(location);
        int labelY = location[1]; //标签打标y

        int labelViewTranslation = labelY - (ImageFileUtils.getScreenHeight(activity) - distance - 150 - createTagContainer.getMeasuredHeight());
        animateLayoutsShift(labelViewTranslation, distance);
    }

    private void animateLayoutsShift(int labelViewHeight, int distance) {
        // The photo area moves only for a positive shift; the input panel below always moves by
        // the keyboard height.
        if(labelViewHeight > 0) {
            ObjectAnimator labelViewObjectAnimator = new ObjectAnimator();
            ObjectAnimator labelViewOA = ObjectAnimator.ofFloat(scrollGroup, "translationY", 0, -labelViewHeight);
            labelViewOA.setInterpolator(new AccelerateDecelerateInterpolator());
            labelViewOA.setDuration(200);
            labelViewOA.start();
        }

        //打标布局
        ObjectAnimator tagInputLayoutOA = new ObjectAnimator();
        tagInputLayoutOA = ObjectAnimator.ofFloat(tagInputLayout, "translationY", 0, -distance);
        tagInputLayoutOA.setInterpolator(new AccelerateDecelerateInterpolator());
        tagInputLayoutOA.setDuration(200);
        tagInputLayoutOA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The panel fades in as it rises, so its alpha goes from 0 to 1 over the same 200
                // ms.
                tagInputLayout.setAlpha(animation.getAnimatedFraction());
            }
        });
        tagInputLayoutOA.start();
    }

    /**
     * 软键盘收起时回调
     */
    @Override
    public void onKeyboardHidden() {
        // A closing keyboard cancels editing without saving the tag.
        goBack();
        dismissTagEditor();
    }

    /**
     * 显示标签编辑器
     */
    private void showTagEditor() {
        // Needs a pending editState and does nothing while an edit is already on screen.
        if(tagEditing) {
            return;
        }
        if(editState == null) {
            return;
        }

        // Creates the preview label and mask before the form and animations that use them.
        ensureLabelAttached();

        // Fills the name input and item card from the model, then updates the button's enabled
        // state for that text.
        fillTagForm(editState.tagModel);
        updateConfirmState();
        ((TextView) activity.findViewById(R.id.tv_create)).setText(
                DynamicString.getDynamicString(
                        (editState.mode == TagEditState.MODE_ADD)
                                ? DynamicString.Key.EDIT_TAG_CREATE
                                : DynamicString.Key.EDIT_TAG_UPDATE));
        actionbarMaskView.setVisibility(View.VISIBLE);

        tagInputLayout.setVisibility(View.VISIBLE);
        ImageFileUtils.showKeyboard(tagNameInput.getEditText());

        // Looked up after ensureLabelAttached, which is what added the mask.
        View maskView = photoAdapter.getViewHolder(photoPager.getCurrentItem()).labelContainer.findViewById(R.id.id_image_edit_tag_mask_view);

        //ActionBar
        final ValueAnimator actionAnimator = ValueAnimator.ofFloat(0, 1);
        actionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        actionAnimator.setDuration(300);
        actionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                actionbarMaskView.setAlpha(actionAnimator.getAnimatedFraction());
                if(maskView != null) {
                    maskView.setAlpha(animation.getAnimatedFraction());
                }
            }
        });
        actionAnimator.start();

        // Set only after the views are shown, so the guard above blocks repeated calls from here
        // on.
        tagEditing = true;
    }

    private void fillTagForm(TagModel tagModel) {
        //tag attached item view
        boolean attached = tagModel.extra != null && tagModel.extra.item != null;
        attachItemView.setVisibility(attached ? View.GONE : View.VISIBLE);
        attachedItemLayout.setVisibility(attached ? View.VISIBLE : View.GONE);

        //tag name input view
        String displayName = tagModel.displayName;
        // setText goes through the 11-character input filter, so the cursor is clamped to that
        // limit; a 14-character name puts it at 11.
        tagNameInput.getEditText().setText(displayName);
        int pos = displayName.length() < maxTagLength ? displayName.length() : maxTagLength;
        tagNameInput.getEditText().setSelection(pos);

        if(!attached) {
            return;
        }

        //item name
        String itemName = TextUtils.isEmpty(tagModel.extra.item.title) ? tagModel.displayName : tagModel.extra.item.title;

        //item price
        String price = TextUtils.isEmpty(tagModel.extra.item.price) ? "" : tagModel.extra.item.price;

        attachedItemName.setText(itemName);
        attachedItemPrice.setText(price);
        // isInvalid is the item's boolean flag.
        boolean disabled = tagModel.extra.item.isInvalid;
        // An invalid item shows a placeholder image and a disabled notice instead of its name and
        // price; otherwise its image is loaded at size 200.
        if(disabled) {
            attachedItemPic.setImageResource(R.drawable.icon_image_edit_invalid_item);
        } else {
            attachedItemPic.setImageUrl(ImageUrlHelper.getSizedUrl(tagModel.extra.item.image, 200));
        }
        attachedItemName.setVisibility(disabled ? View.GONE : View.VISIBLE);
        attachedItemPrice.setVisibility(disabled ? View.GONE : View.VISIBLE);
        itemDisableView.setVisibility(disabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Only a modification hides an existing label, so add mode has nothing to restore.
     */
    private void restoreLabelVisibility() {
        if(editState == null) {
            return;
        }
        if(editState.mode == TagEditState.MODE_ADD) {
            return;
        }
        //恢复正在编辑的Label可见性
        int picIndex = photoPager.getCurrentItem();
        TextLabel labelView = ((TextLabel)photoAdapter.getViewHolder(picIndex).labelContainer.findViewWithTag(editState.label.id));
        labelView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标签编辑器
     */
    private void dismissTagEditor() {
        if(!tagEditing) {
            return;
        }
        // Shows the original label again before the preview is removed.
        restoreLabelVisibility();

        int picIndex = photoPager.getCurrentItem();
        if (currentLabelData != null) {
            // Deletes the preview label from the container and clears both references, so the next
            // showTagEditor builds a new one.
            photoAdapter.getViewHolder(picIndex).labelContainer.deleteLabel(currentLabelData.id);
            currentLabelData = null;
            currentLabelView = null;
        }

        // picIndex is captured now, so the mask is removed from the page it was added to even if
        // the page changes during the animation.
        View maskView = photoAdapter.getViewHolder(picIndex).labelContainer.findViewById(R.id.id_image_edit_tag_mask_view);

        ObjectAnimator labelViewObjectAnimator = new ObjectAnimator();
        // Each panel slides back from its current translation to 0 over 200 ms.
        labelViewObjectAnimator = ObjectAnimator.ofFloat(scrollGroup, "translationY", scrollGroup.getTranslationY(), 0);
        labelViewObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        labelViewObjectAnimator.setDuration(200);
        labelViewObjectAnimator.start();

        ObjectAnimator tagInputLayoutObjectAnimator = new ObjectAnimator();
        tagInputLayoutObjectAnimator = ObjectAnimator.ofFloat(tagInputLayout, "translationY", tagInputLayout.getTranslationY(), 0);
        tagInputLayoutObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        tagInputLayoutObjectAnimator.setDuration(200);
        tagInputLayoutObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Fades the action bar mask, the touch mask and the input panel together in step
                // with the slide.
                actionbarMaskView.setAlpha(1 - animation.getAnimatedFraction());
                if(maskView != null) {
                    maskView.setAlpha(1 - animation.getAnimatedFraction());
                }
                tagInputLayout.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        tagInputLayoutObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Views are hidden and the mask removed only once the fade has finished.
                tagInputLayout.setVisibility(View.GONE);
                actionbarMaskView.setVisibility(View.GONE);
                if(maskView != null) {
                    photoAdapter.getViewHolder(picIndex).labelContainer.removeView(maskView);
                }
            }
        });
        tagInputLayoutObjectAnimator.start();

        // Cleared at once rather than at the animation's end, so showTagEditor can run again
        // during the fade.
        tagEditing = false;
    }

    /**
     * label监听
     */
    private ImageEditAdapter.ImageEditListener labelListener = new ImageEditAdapter.NoOpImageEditListener() {
        @Override
        public void onLabelMoved(int labelId, int index, float xPosition, float yPosition) {
            // A tap on the photo: the presenter gets the tap position, and the first two arguments
            // are used as the new tag's coordinates.
            getPresenter().onPicTapped(xPosition, yPosition);

            AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Edit", "Button", "ShowAddTag", null);
            tryAddTag(labelId, index);
        }

        @Override
        public void onDragStart() {
            // Makes the delete bar visible; its alpha is controlled by showDeleteBarInstance and
            // hideDeleteBar.
            dragDeleteLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLabelTapped(LabelData labelData, int index) {
            super.onLabelTapped(labelData, index);

            // An index of -1 is ignored; any other index is opened for editing as a position in
            // the photo's tag list.
            if(index == -1) {
                return;
            }

            beginEditLabel(labelData, index);
        }

    };

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Reports the previous and new pages to the presenter, then remembers the new one for
            // the next switch.
            getPresenter().onPicSwitched(previousPageIndex, position);
            previousPageIndex = position;
        }
    };
}
