/*
 * Runs the image editor's tag-input tool: it shows a dimmed overlay with a preview label and a
 * text field, then writes the edited tag back to the editor as a RichLabel. The add flow starts
 * from onClick, which puts a default tag at a random point. The modify flow starts from the
 * "MODIDY_LABEL" channel, which loads an existing label by index. Both flows share editState, and
 * showInput builds the overlay views on first use. Keyboard callbacks animate the overlay in and
 * out, and hiding the keyboard posts "EDIT_LABEL_FINISH" unless the item picker is open. The
 * picker result comes back through onActivityResult under request 103 and is merged into editState
 * before the input reopens.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.android.label.LabelContainer;
import com.taobao.android.label.LabelData;
import com.taobao.android.label.TextLabel;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.edit.itemsearch.view.ItemSearchInputLayout;
import com.taobao.android.publisher.sdk.editor.data.RichLabel;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.share.business.ShareBusiness;

import java.util.HashMap;

import app.media.ImageFileUtils;
import app.media.ImageUploader;
import app.media.ImageUrlHelper;
import app.media.IndexHolder;
import app.media.LabelEditConstants;
import app.media.LabelLayoutHelper;
import app.media.RichLabelConverter;
import app.media.ScreenUtils2;
import app.media.SoftKeyboardWatcher;
import app.media.TagLabelFactory;

/**
 * Registered as a plugin under "IHLabelPlugin"; it implements the keyboard listener so that
 * keyboard show and hide events drive the overlay's entry and exit animations.
 */
@IPlugin("IHLabelPlugin")
public class TagInputPlugin extends ToolPlugin implements SoftKeyboardWatcher.KeyboardListener
{
    /**
     * The activity's root view: onKeyboardShown lifts it, and its parent hosts the overlay and the
     * keyboard watcher.
     */
    private FrameLayout rootLayout;

    /**
     * Supplies the random label point, the label region size, the screen height and the bar
     * heights used for layout and shift math.
     */
    private LabelLayoutHelper layoutHelper = null;

    /**
     * Stays null until the first showInput; ensureInputViews uses that null check to build the
     * overlay only once.
     */
    private FrameLayout inputOverlay;
    private LabelContainer labelContainer;

    private ItemSearchInputLayout searchInput;
    private View createTagContainer;
    private View createTagButton;

    private View attachItemLayout;
    private View attachedItemLayout;
    private TUrlImageView attachedItemPic;
    private TextView attachedItemName;
    private TextView attachedItemPrice;
    private TextView itemDisableTip;
    private View detachItemView;

    /**
     * The label in the preview container; loadDrawable changes its content and finds its view by
     * its id.
     */
    private LabelData labelData;
    /**
     * True from openItemPicker until the matching result arrives; it stops onKeyboardHidden from
     * posting the finish event and picks the merge branch in onActivityResult.
     */
    private boolean pendingPicker = false;
    /**
     * Replaced as a whole by each entry point (bindViews, prepareEditLabel, initEditState) and
     * read by confirm, keyboard and picker code.
     */
    private EditState editState;

    /**
     * Holds what is being edited: the mode, the editor label index (-1 when adding) and the
     * working TagModel.
     */
    public class EditState {
        public static final int MODE_ADD = 0;
        public static final int MODE_MODIFY = 1;

        public int mode = MODE_ADD;
        public int index = -1;
        public TagModel tag;

        private EditState() {}
    }

    @Override
    public void init() {
        super.init();
        // The context is cast to Activity, so this plugin only works when hosted by an activity.
        rootLayout = ((Activity) context).findViewById(R.id.fl_rootview);
        layoutHelper = new LabelLayoutHelper(((Activity) context));

        // Each index posted on this channel switches to modify mode for that label and opens the
        // input, observed for the lifecycle of the context.
        this.<IndexHolder>getChannel("MODIDY_LABEL").observe(((LifecycleOwner) context), new Observer<IndexHolder>() {
            @Override
            public void onChanged(@Nullable IndexHolder indexHolder) {
                prepareEditLabel(indexHolder.index);
                showInput();
                // Passes the image path and the tag's stored position, read from the state just
                // prepared.
                ImageUploader.loadImage(context, getEditor().getImage().path, (float) editState.tag.posX, (float) editState.tag.posY);
            }
        });
    }

    /**
     * Tool-button entry: begins a new tag in add mode and opens the input.
     */
    @Override
    public void onClick() {
        bindViews();
        showInput();
        ImageUploader.loadImage(context, getEditor().getImage().path, (float) editState.tag.posX, (float) editState.tag.posY);
    }

    /**
     * Builds no views; it only resets editState to add mode with index -1 and a fresh default tag.
     */
    private void bindViews() {
        editState = new EditState();
        editState.mode = EditState.MODE_ADD;
        editState.index = -1;
        editState.tag = createDefaultTag();
    }

    /**
     * The default tag has id "0", an empty name, a random point from layoutHelper and direction 1.
     */
    private TagModel createDefaultTag() {
        TagModel tag = new TagModel("0", "");
        PointF pointF = layoutHelper.randomLabelPoint();
        tag.posX = pointF.x;
        tag.posY = pointF.y;
        tag.direction = 1;
        return tag;
    }

    /**
     * Loads the editor's label at the given index into modify state; confirmTagInput later writes
     * back to that same index.
     */
    private void prepareEditLabel(int index) {
        //回显编辑数据
        editState = new EditState();
        editState.mode = EditState.MODE_MODIFY;
        editState.index = index;
        RichLabel existLabel = getEditor().getLabels().get(index);
        editState.tag = RichLabelConverter.toTagModel(existLabel);
    }

    /**
     * Hiding the keyboard makes onKeyboardHidden fade the overlay out; hideInputLater adds a
     * direct delayed hide on newer API levels.
     */
    private void hideKeyboard() {
        ImageFileUtils.hideKeyboard(searchInput.getEditText());
        hideInputLater();
    }

    //on API levels above 29 the overlay is hidden after a short delay
    private void hideInputLater() {
        // On Q and below nothing is scheduled, so the overlay is hidden only by the end of the
        // keyboard-hidden animation.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 250 ms after the keyboard hide request.
                inputOverlay.setVisibility(View.GONE);
            }
        }, 250);
    }

    /**
     * The keyboard is hidden first, so the overlay closes even when the text is empty; empty text
     * adds no label and sends no event.
     */
    private void confirmTagInput() {
        hideKeyboard();
        String text = searchInput.getEditText().getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (editState.mode == EditState.MODE_ADD) {
            // The label is built from editState.tag and not from the field text, so the tag's
            // displayName must already be synced by loadDrawable.
            RichLabel label = RichLabelConverter.toRichLabel(editState.tag);
            getEditor().addLabel(label);
        } else if (editState.mode == EditState.MODE_MODIFY) {
            RichLabel label = RichLabelConverter.toRichLabel(editState.tag);
            // Modify mode writes the label back at its original index.
            getEditor().addLabelAt(label, editState.index);
        }

        HashMap<String, String> params = new HashMap<>();
        // Sent as the string "true" or "false".
        params.put("isModify", String.valueOf(editState.mode == EditState.MODE_MODIFY));
        getTracker().sendClickEvent("LCSImageRender_TagConfirmAdd", params);
    }

    /**
     * The order matters: the views must exist before the label is rebuilt, and the keyboard opens
     * last, because onKeyboardShown reads the labelContainer built here.
     */
    private void showInput() {
        ensureInputViews();
        rebuildLabel();
        inputOverlay.setVisibility(View.VISIBLE);
        ImageFileUtils.showKeyboard(searchInput.getEditText());
    }

    /**
     * Rebuilds the preview label and then fills the input from the current tag.
     */
    private void rebuildLabel() {
        //remove old
        addLabelToOverlay();
        bindTagToInput(editState.tag);
    }

    private void addLabelToOverlay() {
        // The preview is always inserted at index 0, so the child there is the previous container;
        // removing it leaves a single preview.
        View anchorlayer = inputOverlay.getChildAt(0);
        if (anchorlayer instanceof LabelContainer) {
            inputOverlay.removeView(anchorlayer);
        }

        //create label
        labelContainer = new LabelContainer(context);
        // The preview is fixed in place: moving, moving outside and rotating are all disabled.
        labelContainer.enableMove(false);
        labelContainer.enableMoveToOutSide(false);
        labelContainer.enableRotate(false);
        labelContainer.setAnchorWidth(ScreenUtils2.dp2px(context, 25));
        // The helper lays the container out from the image size, then its size is set to the label
        // region and its margins to the bar heights, so it sits between the top bars and the
        // bottom bar.
        layoutHelper.layoutLabelContainer(labelContainer, getEditor().getImage().width, getEditor().getImage().height);
        FrameLayout.LayoutParams labeContainerParams = (FrameLayout.LayoutParams) labelContainer.getLayoutParams();
        labeContainerParams.width = layoutHelper.regionWidth;
        labeContainerParams.height = layoutHelper.regionHeight;
        labeContainerParams.topMargin = layoutHelper.statusBarHeight + layoutHelper.actionBarHeight;
        labeContainerParams.bottomMargin = layoutHelper.bottomBarHeight;
        labelContainer.setLayoutParams(labeContainerParams);

        //insert label
        inputOverlay.addView(labelContainer, 0);
        // Its id is the view tag that loadDrawable uses to find the TextLabel again.
        labelData = TagLabelFactory.toLabelData(editState.tag);
        labelContainer.addLabel(labelData);
    }

    /**
     * The attach-item entry is always hidden here; the attached-item card is shown only when the
     * tag carries an item.
     */
    private void bindTagToInput(TagModel tag) {
        boolean hasItem = tag.extra != null && tag.extra.item != null;
        attachItemLayout.setVisibility(View.GONE);
        attachedItemLayout.setVisibility(hasItem ? View.VISIBLE : View.GONE);

        String labelText = tag.displayName;
        searchInput.getEditText().setText(labelText);
        // The cursor goes to the end of the text but at most to position 11: a 4-character name
        // gives 4 and a 15-character name gives 11.
        int selectPos= labelText.length()<11?labelText.length():11;
        searchInput.getEditText().setSelection(selectPos);

        ((TextView)inputOverlay.findViewById(R.id.tv_create)).setText(DynamicString.getDynamicString(editState.mode == EditState.MODE_ADD ? DynamicString.Key.EDIT_TAG_CREATE : DynamicString.Key.EDIT_TAG_UPDATE));
        ((TextView)inputOverlay.findViewById(R.id.tv_add_tag_tip)).setText(DynamicString.getDynamicString(hasItem ? DynamicString.Key.EDIT_ADD_TAG_TIP_GOODS : DynamicString.Key.EDIT_ADD_TAG_TIP_LABEL));
        // The titles above depend on mode and item; without an item the hidden card keeps whatever
        // values it had before.
        if (!hasItem) {
            return;
        }

        // The item title falls back to the tag's display name, and a missing price becomes an
        // empty string.
        String itemName = TextUtils.isEmpty(tag.extra.item.title) ? tag.displayName : tag.extra.item.title;
        String itemPrice = TextUtils.isEmpty(tag.extra.item.price) ? "" : tag.extra.item.price;

        attachedItemName.setText(itemName);
        attachedItemPrice.setText(itemPrice);
        boolean invalid = tag.extra.item.isInvalid;
        // An invalid item shows a fixed icon, hides the name and price and shows the disabled tip;
        // a valid item loads its image at size 200.
        if (invalid) {
            attachedItemPic.setImageResource(R.drawable.icon_image_edit_invalid_item);
        } else {
            attachedItemPic.setImageUrl(ImageUrlHelper.getSizedUrl(tag.extra.item.image, 200));
        }
        attachedItemName.setVisibility(invalid ? View.GONE : View.VISIBLE);
        attachedItemPrice.setVisibility(invalid ? View.GONE : View.VISIBLE);
        itemDisableTip.setVisibility(invalid ? View.VISIBLE : View.GONE);
    }

    /**
     * Fades in the create container and lifts it by the keyboard height over 200 ms, then shifts
     * the content only if the label would end up too low.
     */
    @Override
    public void onKeyboardShown(int keyboardHeight) {
        //show create tag button
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1f);
        PropertyValuesHolder transHolder = PropertyValuesHolder.ofFloat("translationY", 0, -keyboardHeight);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(createTagContainer, alphaHolder, transHolder);
        objectAnimator.setDuration(200);
        objectAnimator.start();

        //shift content above the keyboard when the label would be covered
        int labelHeight = labelContainer.getLabelRegion().height();
        // Example: bottomBarHeight 100, label height 40, posY 0.5 and regionHeight 800 give 100 + 20 +
        // 380 = 500. The (regionHeight - labelHeight) / 2 term is integer division.
        double labelBottom = layoutHelper.bottomBarHeight + labelHeight * (1 - editState.tag.posY) + (layoutHelper.regionHeight - labelHeight) / 2;
        // The distance is the height needed by the keyboard, the create container and a 50 dp
        // margin, minus labelBottom; with keyboard 600, container 100, margin 150 px and
        // labelBottom 500, the shift is 350.
        int margin = ScreenUtils2.dp2px(context, 50);
        int distance = (int) (keyboardHeight + createTagContainer.getMeasuredHeight() + margin - labelBottom);
        // A negative distance means the label is already clear; zero still runs an animation to 0.
        if (distance < 0) {
            // no need to shift
            return;
        }
        // Root and label are moved by the same amount; the label lives in the overlay, which is a
        // sibling of the root, so it does not move with it.
        ObjectAnimator parentAnimation = ObjectAnimator.ofFloat(rootLayout, "translationY", 0, -distance);
        parentAnimation.setDuration(200);
        parentAnimation.start();

        ObjectAnimator labelAnimation = ObjectAnimator.ofFloat(labelContainer, "translationY", 0, -distance);
        labelAnimation.setDuration(200);
        labelAnimation.start();
    }

    /**
     * Each animation runs back from the current translation to 0, and the overlay is set to GONE
     * when the fade ends.
     */
    @Override
    public void onKeyboardHidden() {
        //dismiss
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0);
        PropertyValuesHolder transHolder = PropertyValuesHolder.ofFloat("translationY", createTagContainer.getTranslationY(), 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(createTagContainer, alphaHolder, transHolder);
        objectAnimator.setDuration(200);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                inputOverlay.setVisibility(View.GONE);
            }
        });

        ObjectAnimator parentAnimation = ObjectAnimator.ofFloat(rootLayout, "translationY", rootLayout.getTranslationY(), 0);
        parentAnimation.setDuration(200);
        parentAnimation.start();
        ObjectAnimator labelAnimation = ObjectAnimator.ofFloat(labelContainer, "translationY", labelContainer.getTranslationY(), 0);
        labelAnimation.setDuration(200);
        labelAnimation.start();

        // When the keyboard hid because the picker opened, the edit is not finished yet; in add
        // mode the posted index is -1.
        if (!pendingPicker) {
            getChannel("EDIT_LABEL_FINISH").postValue(new IndexHolder(editState.index));
        }
    }

    /**
     * An empty field disables the create button and dims it to 30% alpha.
     */
    private void updateConfirmButton() {
        String text = searchInput.getEditText().getText().toString();
        boolean canConfirm = !TextUtils.isEmpty(text);
        createTagButton.setEnabled(canConfirm);
        createTagButton.setAlpha(canConfirm ? 1f : 0.3f);
    }

    /**
     * Called with the current text from the search listener; it does nothing until showInput has
     * built the preview label.
     */
    public void loadDrawable(String text) {
        if (labelData == null || labelContainer == null) {
            return;
        }
        updateConfirmButton();

        //live update
        TextLabel label = labelContainer.findViewWithTag(labelData.id);
        labelData.content = TextUtils.isEmpty(text) ? DynamicString.getDynamicString(DynamicString.Key.EDIT_PREV_TAG_TIP) : text;
        label.setLabelData(labelData);
        label.setLayoutParams(label.generateLayoutParams(true));

        //update edit tag model
        editState.tag.displayName = text;
        HashMap<String, String> params = new HashMap<>();
        params.put("text", text);
        getTracker().sendClickEvent("LCSImageRender_TagInputChanged", params);
    }

    /**
     * Only request 103, which openItemPicker uses, is handled; the result tag is read from the
     * "selected_tag" extra and may be null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 103) {
            return;
        }

        TagModel result = null;
        if (data != null) {
            result = (TagModel) data.getSerializableExtra("selected_tag");
        }

        boolean hasItem = result != null && result.extra != null && result.extra.item != null;
        // A result with an item while no picker is pending starts a new add edit with that tag at
        // a random point, shown 250 ms later.
        if (hasItem && !pendingPicker) {
            TagModel finalResult = result;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    PointF pointF = layoutHelper.randomLabelPoint();
                    finalResult.posX = pointF.x;
                    finalResult.posY = pointF.y;
                    finalResult.direction = 1;
                    initEditState(finalResult);
                    showInput();
                }
            }, 250);


            return;
        }

        // Apart from the case above, results that arrive with no picker pending are ignored.
        if (!pendingPicker) {
            return;
        }
        pendingPicker = false;

        // The picked item replaces the tag but keeps the current id, position and direction; the
        // name is the typed name, else the result's name, else the text_my_favorite string.
        if (hasItem) {
            result.id = editState.tag.id;
            result.posX = editState.tag.posX;
            result.posY = editState.tag.posY;
            result.direction = editState.tag.direction;
            result.displayName = TextUtils.isEmpty(editState.tag.displayName) ? (TextUtils.isEmpty(result.displayName) ? context.getString(R.string.text_my_favorite) : result.displayName) : editState.tag.displayName;
            editState.tag = result;
        }

        // The input reopens after 250 ms whether or not an item came back, for example when the
        // picker returns no data.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showInput();
            }
        }, 250);
    }

    /**
     * Resets to add mode with index -1 around a tag supplied by the caller instead of a default
     * one.
     */
    private void initEditState(TagModel tag) {
        //清空数据
        editState = new EditState();
        editState.mode = EditState.MODE_ADD;
        editState.index = -1;
        editState.tag = tag;
    }

    /**
     * Runs its setup only once, and the order matters: the views must be found before listeners
     * are bound and before the height and texts are set.
     */
    private void ensureInputViews() {
        if (inputOverlay != null) {
            return;
        }
        createInputOverlay();
        findInputViews();
        bindInputListeners();
        adjustOverlayHeight();
        setInputLabels(inputOverlay);
    }

    /**
     * The overlay is half-transparent black, starts out GONE, closes on a tap, and is added to the
     * root's parent so that lifting the root does not move it.
     */
    private void createInputOverlay() {
        inputOverlay = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.layout_image_edit_tag_input, rootLayout, false);
        inputOverlay.setBackgroundColor(Color.parseColor("#80000000"));
        inputOverlay.setVisibility(View.GONE);
        inputOverlay.setOnClickListener(overlayClickListener);
        ((ViewGroup) rootLayout.getParent()).addView(inputOverlay);
    }

    private void findInputViews() {
        searchInput = inputOverlay.findViewById(R.id.et_input_tag_name);
        createTagContainer = inputOverlay.findViewById(R.id.ll_create_tag_container);
        createTagButton = inputOverlay.findViewById(R.id.tv_create_tag);

        attachItemLayout = inputOverlay.findViewById(R.id.fl_attach_item);
        attachedItemLayout = inputOverlay.findViewById(R.id.ll_attached_item);
        attachedItemPic = inputOverlay.findViewById(R.id.iv_attached_item_pic);
        attachedItemName = inputOverlay.findViewById(R.id.tv_attached_item_name);
        attachedItemPrice = inputOverlay.findViewById(R.id.tv_attached_item_price);
        itemDisableTip = inputOverlay.findViewById(R.id.tv_item_disable);
        detachItemView = inputOverlay.findViewById(R.id.v_detach_item);
    }

    /**
     * Sets both the overlay and the root to the screen height given by layoutHelper.
     */
    private void adjustOverlayHeight() {
        ViewGroup.LayoutParams layoutParams = inputOverlay.getLayoutParams();
        layoutParams.height = layoutHelper.screenHeight;
        inputOverlay.setLayoutParams(layoutParams);

        layoutParams = rootLayout.getLayoutParams();
        layoutParams.height = layoutHelper.screenHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Sets the initial texts; bindTagToInput later replaces tv_create and the tip to match the
     * mode and whether there is an item.
     */
    private void setInputLabels(View inputView) {
        TextView textView = inputView.findViewById(R.id.tv_create);
        textView.setText(DynamicString.getDynamicString(DynamicString.Key.EDIT_TAG_CREATE));
        textView = inputView.findViewById(R.id.tv_add_tag_tip);
        textView.setText(DynamicString.getDynamicString(DynamicString.Key.EDIT_ADD_TAG_TIP));
        textView = inputView.findViewById(R.id.tv_attach_item);
        textView.setText(DynamicString.getDynamicString(DynamicString.Key.EDIT_ATTACH_ITEM));
    }

    private void bindInputListeners() {
        //hidden until the keyboard shows
        createTagContainer.setAlpha(0);
        searchInput.setHint(DynamicString.getDynamicString(DynamicString.Key.EDIT_PREV_TAG_TIP));
        searchInput.setTextSize(14);

        // Input is capped at 15 characters and also passes through the shared input filters.
        searchInput.setMaxLength(15);
        searchInput.getEditText().setFilters(LabelEditConstants.INPUT_FILTER);
        searchInput.setSearchActionListener(searchListener);
        searchInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The IME Done action confirms the tag; returning false lets the default editor handling
        // go on.
        searchInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    confirmTagInput();
                }
                return false;
            }
        });
        createTagButton.setOnClickListener(confirmClickListener);

        // The attach entry opens the picker with no tag, while the attached-item card below passes
        // the current tag.
        attachItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItemPicker(null);

                HashMap<String, String> params = new HashMap<>();
                params.put("isContected", "false");
                getTracker().sendClickEvent("LCSImageRender_TagConnectItem", params);
            }
        });
        // Detaching removes the item and reports the clear event with no parameters.
        detachItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetConnectedItem();
                getTracker().sendClickEvent("LCSImageRender_TagClearConnectItem", null);
            }
        });
        detachItemView.setVisibility(View.GONE);
        attachedItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItemPicker(editState.tag);

                HashMap<String, String> params = new HashMap<>();
                params.put("isContected", "true");
                getTracker().sendClickEvent("LCSImageRender_TagConnectItem", params);
            }
        });

        // Watches keyboard changes on the root's parent and calls back into onKeyboardShown and
        // onKeyboardHidden.
        new SoftKeyboardWatcher((View) rootLayout.getParent(), this);
    }

    /**
     * Clears the whole extra, not just the item, then rebinds so the attached card hides.
     */
    private void resetConnectedItem() {
        editState.tag.extra = null;
        bindTagToInput(editState.tag);
    }

    /**
     * The keyboard is hidden and pendingPicker is set before navigating, so the resulting
     * onKeyboardHidden does not post the finish event.
     */
    private void openItemPicker(TagModel tag) {
        ImageFileUtils.hideKeyboard(searchInput.getEditText());
        pendingPicker = true;

        Bundle bundle = new Bundle();
        if (tag != null) {
            bundle.putSerializable("k_selected_tag", tag);
        }

        // A cached share password is passed to the picker only when one exists.
        String tpwd = ShareBusiness.getCacheTaoPassword(context);
        if (!TextUtils.isEmpty(tpwd)) {
            bundle.putSerializable("k_tpassword", tpwd);
        }

        // Request code 103 is the one onActivityResult handles.
        Nav.from(context).withExtras(bundle).forResult(103).toUri("http://m.taobao.com/ihome/flipped_itemtag.html");
    }

    /**
     * Every search action from the input sends its text to loadDrawable for the live preview.
     */
    private ItemSearchInputLayout.SearchActionListener searchListener = new ItemSearchInputLayout.SearchActionListener() {
        @Override
        public void onSearch(String key) {
            loadDrawable(key);
        }
    };

    /**
     * A tap on the dimmed area only hides the keyboard, which closes the overlay without saving.
     */
    private View.OnClickListener overlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard();
            getTracker().sendClickEvent("LCSImageRender_TagDismissInput", null);
        }
    };

    /**
     * The create button follows the same confirm path as the IME Done action.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmTagInput();
        }
    };
}
