/*
 * Shows a text-entry dialog whose text, font and color are sent back to the caller as an Intent
 * result. Builder packs the starting values into the fragment arguments, onCreate and onCreateView
 * read them, and the font buttons and color swatches update the typeface and textColor fields as
 * the user taps. Confirm sends RESULT_OK with the current text, size, color and typeface; cancel
 * sends result code -2. Delivery goes to the target fragment if one is set, otherwise to an
 * activity implementing ActivityResultCallback. The static getters read the values back out of
 * that result Intent.
 */
package com.taobao.taopai.business.edit.font;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.taobao.homeai.R;
import com.taobao.taopai.business.ui.common.ActivityResultCallback;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.view.FontEditText;
import com.taobao.taopai.business.view.TPRoundClipView;
import com.taobao.taopai.stage.BuiltinTypefaces;

/**
 * Also acts as the click listener for the cancel and confirm buttons, dispatched by view id in
 * onClick.
 */
public class TextInputDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String KEY_TEXT = "text";
    private static final String KEY_TEXT_SIZE = "text-size";
    private static final String KEY_TEXT_COLOR = "text-color"; // the initial text color
    private static final String KEY_TYPEFACE = "typeface";
    private static final String KEY_INDEX = "index";
    private static final String KEY_REQUEST_CODE = "request-code"; // used when targetFragment is not set
    /**
     * When true, the color palette and the style picker are hidden, so the user cannot change the
     * color.
     */
    private static final String KEY_RO_TEXT_COLOR = "ro-text-color"; // readonly text color

    private ViewGroup llColorPicker;

    private Drawable mHintDrawable;

    /**
     * -1 selects the default font and -2 the monospace one; the font buttons set this, and
     * onConfirm sends it back.
     */
    private int typeface = -1;
    private int textColor = Color.WHITE;
    /**
     * 1-based tag of the currently selected color swatch, or -1 before any swatch has been chosen.
     */
    private int lastChooseTag = -1;

    private FontEditText etInput;

    private View vCancel;
    private View vConfirm;

    /**
     * The result Intent also carries every argument key, because sendResult copies the arguments
     * before it writes the result values. After a cancel, the text is null and the typeface and
     * color are 0.
     */
    public static String getText(Intent intent) {
        return intent.getStringExtra(TextInputDialogFragment.KEY_TEXT);
    }

    public static int getTypeface(Intent intent) {
        return intent.getIntExtra(TextInputDialogFragment.KEY_TYPEFACE, -1);
    }

    public static int getTextColor(Intent intent) {
        return intent.getIntExtra(TextInputDialogFragment.KEY_TEXT_COLOR, Color.WHITE);
    }

    public static float getTextSize(Intent intent) {
        // Falls back to 1 when no size extra is present.
        return intent.getFloatExtra(TextInputDialogFragment.KEY_TEXT_SIZE, 1);
    }

    public static int getIndex(Intent intent) {
        return intent.getIntExtra(TextInputDialogFragment.KEY_INDEX, -1);
    }

    public static class Builder {
        private String text;
        private int index;
        private int textColor = Color.WHITE;
        private int typeface = -1;
        private boolean roTextColor = false;

        /** The label's index, handed back with the text (getIndex). */
        public TextInputDialogFragment.Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public TextInputDialogFragment.Builder setTypeface(int typeface) {
            this.typeface = typeface;
            return this;
        }

        /**
         * Leaves out the request code, so sendResult reads 0 and delivers only to a target
         * fragment.
         */
        public Bundle buildArguments() {
            Bundle args = new Bundle();
            args.putString(TextInputDialogFragment.KEY_TEXT, this.text);
            args.putInt(TextInputDialogFragment.KEY_INDEX, this.index);
            args.putInt(TextInputDialogFragment.KEY_TYPEFACE, this.typeface);
            args.putInt(TextInputDialogFragment.KEY_TEXT_COLOR, this.textColor);
            args.putBoolean(TextInputDialogFragment.KEY_RO_TEXT_COLOR, this.roTextColor);
            return args;
        }

        /**
         * Only creates the fragment with its arguments and adds requestCode; the caller must still
         * show it. Activity delivery needs requestCode > 0.
         */
        public TextInputDialogFragment show(ActivityResultCallback callback, int requestCode) {
            Bundle args = buildArguments();
            args.putInt(TextInputDialogFragment.KEY_REQUEST_CODE, requestCode);
            TextInputDialogFragment dialog = new TextInputDialogFragment();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the standard dialog frame and uses the text-input theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Taopai_Dialog_TextInput);

        Bundle args = getArguments();
        // These initial values may be overridden later in onCreateView by the programmatic clicks
        // on the palette and font buttons.
        this.textColor = args.getInt(KEY_TEXT_COLOR, Color.WHITE);
        this.typeface = args.getInt(KEY_TYPEFACE, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.tp_edit_font_input_panel, container, false);

        this.etInput = (FontEditText) rootView.findViewById(R.id.et_font_input);
        // On API 21 and up the keyboard opens on focus; onResume covers older versions explicitly.
        if (0x15 <= Build.VERSION.SDK_INT) { // show soft input when focused
            this.etInput.setShowSoftInputOnFocus(true);
        }

        this.vCancel = rootView.findViewById(R.id.tv_font_input_cancel);
        this.vCancel.setOnClickListener(this);

        this.vConfirm = rootView.findViewById(R.id.tv_font_input_confirm);
        this.vConfirm.setOnClickListener(this);

        View btnNormal = rootView.findViewById(R.id.btn_edit_font_default);
        // Default is marked selected up front; the typeface check at the end of this method clicks
        // the button matching the argument.
        btnNormal.setSelected(true);

        btnNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                rootView.findViewById(R.id.btn_edit_font_monospace).setSelected(false);

                typeface = -1;
                Typeface tf = BuiltinTypefaces.getTypeface(typeface);
                if (tf != null) {
                    etInput.setTypeface(tf);
                }
            }
        });

        View btnMonospace = rootView.findViewById(R.id.btn_edit_font_monospace);
        btnMonospace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                rootView.findViewById(R.id.btn_edit_font_default).setSelected(false);

                typeface = -2;
                Typeface tf = BuiltinTypefaces.getTypeface(typeface);
                if (tf != null) {
                    etInput.setTypeface(tf);
                }
            }
        });

        Bundle args = getArguments();

        boolean roTextColor = args.getBoolean(KEY_RO_TEXT_COLOR, false);

        String text = args.getString(KEY_TEXT);

        Typeface typeface = BuiltinTypefaces.getTypeface(this.typeface);

        if (text != null)
            this.etInput.append(text);

        // The first palette swatch is clicked programmatically below, which replaces this color
        // with the palette's first color.
        this.etInput.setTextColor(this.textColor);

        if (typeface != null) {
            this.etInput.setTypeface(typeface);
        }

        View.OnClickListener colorPickerColorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                onColorPickerColorClick(((ViewGroup) v.getParent()).getChildAt(0));

                // tags are 1-based child positions
                int tag = (Integer) ((ViewGroup) v.getParent()).getTag();
                // Example: swatch 1 is selected (lastChooseTag 1) and swatch 3 is tapped; tag is
                // 3, so the child at position 0 has its selector deselected and lastChooseTag
                // becomes 3. Tapping the same swatch again keeps it selected.
                if (lastChooseTag != -1 && lastChooseTag != tag) {
                    ((ViewGroup) llColorPicker.getChildAt(lastChooseTag - 1)).getChildAt(1).setSelected(false);
                }
                lastChooseTag = tag;
            }
        };

        //init color_picker
        llColorPicker = (ViewGroup) rootView.findViewById(R.id.color_picker);
        // Builds one swatch per color in the resource array. Each swatch's tag is its 1-based
        // position, and an entry that isn't a color falls back to opaque black.
        TypedArray ta = getResources().obtainTypedArray(R.array.taopai_edit_color_picker);
        for (int i = 0, length = ta.length(); i < length; i++) {
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.taopai_item_color_picker_color, llColorPicker, false);
            int color = ta.getColor(i, 0xFF000000);
            ((TPRoundClipView) group.getChildAt(0)).setColor(color);

            group.getChildAt(1).setOnClickListener(colorPickerColorClickListener);

            group.setTag(i + 1);

            llColorPicker.addView(group);

            //default choose index 0
            if (i == 0) {
                // Goes through the shared listener, so textColor and the edit text take the first
                // palette color and lastChooseTag becomes 1.
                group.getChildAt(1).performClick();
            }
        }
        ta.recycle();

        // Only hidden, not skipped: the swatch click above has already set textColor to the first
        // palette color.
        if (roTextColor) {
            llColorPicker.setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_style_picker).setVisibility(View.GONE);
        }

        // Selects the font button matching the typeface argument, so that typeface is what confirm
        // sends unless another font is tapped.
        if (this.typeface == -2) {
            // Any typeface value other than -1 or -2 leaves the default button selected, and the
            // field keeps that value for the result.
            rootView.findViewById(R.id.btn_edit_font_monospace).performClick();
        } else if (this.typeface == -1) {
            rootView.findViewById(R.id.btn_edit_font_default).performClick();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        this.etInput.requestFocus();

        // Below API 21 the platform does not open the keyboard on focus, so the input method
        // manager is asked directly.
        if (0x15 > Build.VERSION.SDK_INT) {
            // ask for the keyboard explicitly on older platforms
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this.etInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void onConfirm() {
        final String text = this.etInput.getText().toString();
        // Empty text shows a toast and leaves the dialog open with nothing sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastRes(getContext(), R.string.taopai_text_empty_error_toast);
            return;
        }

        float textSize = this.etInput.getTextSize();

        // The result is sent after dismissal; getArguments still returns the same bundle at that
        // point.
        dismiss();

        sendResult(Activity.RESULT_OK, text, textSize, this.textColor, this.typeface);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Also runs when the dialog is cancelled by the framework. The null text and zero values
        // overwrite the copies of these keys taken from the arguments.
        sendResult(-2, null, 0, 0, 0);
    }

    private void sendResult(int resultCode, String text, float textSize, int textColor, int typeface) {
        Bundle args = getArguments();

        Intent data = new Intent();
        // Copies the index, request code and read-only flag back to the receiver.
        data.putExtras(args); // for passing parameters
        data.putExtra(KEY_TEXT, text);
        data.putExtra(KEY_TYPEFACE, typeface);
        data.putExtra(KEY_TEXT_SIZE, textSize);
        data.putExtra(KEY_TEXT_COLOR, textColor);

        Fragment targetFragment = getTargetFragment();

        int requestCode = args.getInt(KEY_REQUEST_CODE);

        // A target fragment takes priority and receives getTargetRequestCode(). Otherwise the
        // activity is used only if it implements ActivityResultCallback and the stored request
        // code is positive. If neither applies, the result is dropped.
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), resultCode, data);
        } else if (getActivity() instanceof ActivityResultCallback && requestCode > 0) {
            ((ActivityResultCallback) getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mHintDrawable != null) {
            mHintDrawable.setCallback(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.tv_font_input_cancel == id) {
            // dismiss() does not trigger onCancel, so the cancel result is sent explicitly first.
            onCancel(getDialog());
            dismiss();
        } else if (R.id.tv_font_input_confirm == id) {
            onConfirm();
        }
    }

    private void onColorPickerColorClick(View v) {
        // The swatch view itself holds the color, so the field always matches the last swatch
        // tapped.
        this.textColor = ((TPRoundClipView) v).getColor();
        this.etInput.setTextColor(this.textColor);
    }
}
