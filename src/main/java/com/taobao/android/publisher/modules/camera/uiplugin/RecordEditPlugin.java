/*
 * Builds the polaroid-style picture edit screen. It sets the progress colours and pads the root
 * overlay, then fills a horizontal RecyclerView of materials through DataHandler. Item clicks
 * carry their position in the view tag; the adapter's selected position is updated before the
 * listener hears of it. An arrow button jumps the list back to its start, and RecordScrollListener
 * shows or hides that button as the list scrolls. A text input panel sends each keystroke to the
 * theme's TextStickerController. The panel is opened and closed through showInput, and the confirm
 * button or a touch on the input root closes it.
 */
package com.taobao.android.publisher.modules.camera.uiplugin;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.taobao.android.publisher.modules.camera.edit.DataHandler;
import com.taobao.android.publisher.modules.camera.edit.PictureEditActivity2;
import com.taobao.android.publisher.modules.camera.edit.BasePublishController;
import com.taobao.android.publisher.modules.camera.edit.TextStickerController;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler;
import com.taobao.homeai.R;
import com.taobao.taopai.business.util.KeyboardUtils;
import com.taobao.taopai.material.bean.MaterialDetail;

import java.util.List;

import app.media.DisplayUtils3;

public class RecordEditPlugin extends PictureEditPlugin {
    private DataHandler effectAdapter;
    private RecyclerView effectRecyclerView;
    private ImageButton arrowButton;
    private EditText inputEditText;
    private ImageView confirmButton;
    private View inputLayout;

    public static DataHandler effectAdapterOf(RecordEditPlugin plugin) {
        return plugin.effectAdapter;
    }

    public static ImageButton arrowButtonOf(RecordEditPlugin plugin) {
        return plugin.arrowButton;
    }

    public static RecyclerView effectRecyclerViewOf(RecordEditPlugin plugin) {
        return plugin.effectRecyclerView;
    }

    public static EditText inputEditTextOf(RecordEditPlugin plugin) {
        return plugin.inputEditText;
    }

    public static View inputLayoutOf(RecordEditPlugin plugin) {
        return plugin.inputLayout;
    }

    public RecordEditPlugin(PictureEditActivity2 activity, PictureEditPlugin.SelectionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_edit_record;
    }

    @Override
    public void showMaterials(List<MaterialDetail> materialDetails) {
        // The adapter is created in initView, so materials passed before that are ignored.
        if (effectAdapter == null) return;
        effectAdapter.setItems(materialDetails);
    }

    @Override
    public void initView() {
        progressView = activity.findViewById(R.id.pic_edit_progress_view);
        progressView.setTextColor(Color.parseColor("#FFFFFF"));
        progressView.setFinishedStrokeColor(Color.parseColor("#FFFFFF"));

        overlayView = activity.findViewById(R.id.pic_edit_root);
        overlayView.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) return;
                int width = overlayView.getWidth();
                int height = overlayView.getHeight();
                // Only the sides and bottom get padding. Example: 1080x1920 gives 1080/17f = 63.5,
                // cast to 63 px per side, and 1920/10.6f ≈ 181.1, cast to 181 px at the bottom.
                overlayView.setPadding((int) (width / 17f), 0, (int) (width / 17f), (int) (height / 10.6f));
            }
        });

        previewImage = activity.findViewById(R.id.pic_edit_iv);
        container = activity.findViewById(R.id.pic_edit_container);
        coverImage = activity.findViewById(R.id.ugc_edit_effect_iv);
        ViewGroup effectRVContainer = activity.findViewById(R.id.pic_effect_rv_container);

        effectAdapter = new DataHandler(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only views tagged with an Integer position count as clicks. The highlight
                // changes only when a listener is set.
                if (v == null || v.getTag() == null) return;
                if (listener != null && v.getTag() instanceof Integer) {
                    // 先改图标的位置，后执行listener
                    effectAdapterOf(RecordEditPlugin.this).setSelectedPosition((Integer) v.getTag());
                    listener.onSelected((Integer) v.getTag());
                }
            }
        });
        // The first item starts out highlighted.
        effectAdapter.setSelectedPosition(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        effectRecyclerView = new RecyclerView(activity);
        effectRecyclerView.setLayoutManager(layoutManager);
        effectRecyclerView.setAdapter(effectAdapter);
        effectRVContainer.addView(effectRecyclerView);
        // The scroll listener reads arrowButton through this plugin. That field is assigned just
        // below, before any scrolling can happen.
        effectRecyclerView.addOnScrollListener(new RecordScrollListener(this));

        arrowButton = activity.findViewById(R.id.ugc_edit_effect_arrow);
        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the list is empty or the activity is gone. Otherwise it jumps
                // to item 0 without a scroll animation.
                if (effectRecyclerViewOf(RecordEditPlugin.this) == null || activity.isDestroyed()
                        || effectAdapterOf(RecordEditPlugin.this) == null
                        || effectAdapterOf(RecordEditPlugin.this).getItemCount() <= 0) {
                    return;
                }
                effectRecyclerViewOf(RecordEditPlugin.this).scrollToPosition(0);
            }
        });

        inputEditText = activity.findViewById(R.id.ugc_edit_record_et);
        confirmButton = activity.findViewById(R.id.ugc_edit_record_confirm);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (activity == null || activity.isDestroyed() || activity.isFinishing())
                    return;
                // Each text change goes live onto the sticker, but only when the current theme
                // handler is a TextStickerController. Other themes ignore typing.
                if (activity.parseUgcPost() == null) return;
                if (s == null) return;
                BasePublishController theme = activity.parseUgcPost().getThemeHandler();
                if (theme instanceof TextStickerController)
                    ((TextStickerController) theme).setStickerText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputEditTextOf(RecordEditPlugin.this) == null || activity == null || activity.isFinishing() || activity.isDestroyed())
                    return;
                // Hides the panel. The text and input type arguments are not used when show is
                // false.
                showInput("", false, 1);
            }
        });
        inputLayout = activity.findViewById(R.id.ugc_edit_input_layout);
        View inputRoot = activity.findViewById(R.id.ugc_edit_input_root);
        inputRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BasePublishController theme = activity.parseUgcPost().getThemeHandler();
                // Consuming DOWN while the panel is visible keeps the rest of the gesture,
                // including UP, coming to this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        inputLayoutOf(RecordEditPlugin.this).getVisibility() == View.VISIBLE) {
                    return true;
                }

                // On release, closes the input panel if it is open and takes the sticker out of
                // edit mode.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (inputLayoutOf(RecordEditPlugin.this).getVisibility() == View.VISIBLE) {
                        showInput("", false, 1);
                    }
                    if (((TextStickerController) theme).isEditMode()) {
                        ((TextStickerController) theme).exitEditMode();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Opens or closes the text input panel. When showing, the text must not be null: setText comes
     * first, so that setSelection(text.length()) puts the cursor at a valid end before focus, the
     * input type and the keyboard are applied. When hiding, focus is cleared before the panel is
     * set to GONE and the keyboard is hidden.
     */
    public void showInput(String text, boolean show, int inputType) {
        if (activity == null || activity.isDestroyed()) return;
        if (show) {
            inputLayout.setVisibility(View.VISIBLE);
            inputEditText.setText(text);
            inputEditText.setSelection(text.length());
            inputEditText.requestFocus();
            inputEditText.setInputType(inputType);
            KeyboardUtils.showKeyboard(inputEditText, activity);
        } else {
            inputEditText.clearFocus();
            inputLayout.setVisibility(View.GONE);
            DisplayUtils3.hideKeyboard(activity, inputEditText);
        }
    }

    @Override
    public Pair<Integer, Integer> getTransitionAnim() {
        // Uses no enter animation and slides the screen out toward the bottom on exit.
        return new Pair<>(0, R.anim.lc_slide_from_bottom_out);
    }

    @Override
    public String getPageName() {
        return "Page_iHomeAPP_PolaroidCamera_Result";
    }

    @Override
    public String getPageAlias() {
        return "polaroidcameraresult";
    }
}
