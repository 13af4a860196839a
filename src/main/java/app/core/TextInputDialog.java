/*
 * Shows an input dialog whose field copies keyboard type, max length, placeholder, placeholder
 * color and text from tags on a target EditText. Confirming copies the entered text back into the
 * target and passes it to the confirm listener. The views only exist after show, which inflates
 * the layout, styles the window and then applies the target's tags, so calling setTargetInput
 * before show only stores the target.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.taobao.homeai.R;

public class TextInputDialog extends AlertDialog {
	public interface InputListener {
		void onInput(DialogInterface dialog, CharSequence text);
	}

	// 设置目标文本框, 用于同步样式以及响应事件
	public void setTargetInput(EditText editText) {
		targetInput = editText;
		applyTargetTags();
	}

	// 同步目标TextView的Tag里面存储的自定义信息
	private void applyTargetTags() {
		// Does nothing until show has created dialogInput; show calls this again, so a target
		// given earlier still gets its tags applied.
		if (targetInput == null || dialogInput == null)
			return;
		Object keyBoard = targetInput.getTag(Keys.ID_KEY_BOARD);
		// Each tag is applied only when present with the expected type; the placeholder accepts
		// any non-null object via toString.
		if (keyBoard instanceof Integer) {
			ViewUtils5.setKeyboardType(dialogInput, ((Integer) keyBoard).intValue());
		}
		Object maxLen = targetInput.getTag(Keys.ID_MAX_LENGTH);
		if (maxLen instanceof Integer) {
			ViewUtils5.setMaxLength(dialogInput, ((Integer) maxLen).intValue());
		}

		Object hint = targetInput.getTag(Keys.ID_PLACE_HOLDER);
		if (hint != null) {
			ViewUtils5.setPlaceholder(dialogInput, hint.toString());
		}
		Object hintColor = targetInput.getTag(Keys.ID_PLACE_HOLDER_COLOR);
		if (hintColor instanceof Integer) {
			ViewUtils5.setPlaceholderColor(dialogInput, (Integer) hintColor);
		}
		Object text = targetInput.getTag(Keys.ID_TV_TEXT);
		if (text != null) {
			initialText = text.toString();
			ViewUtils5.setText(dialogInput, initialText);
		}
		Editable dialogText = dialogInput.getText();
		// Puts the cursor after any existing text so typing appends to it.
		if (!TextUtils.isEmpty(dialogText)) {
			dialogInput.setSelection(dialogText.length());
		}
	}

	public TextInputDialog(Context context) {
		super(context);
	}

	// 初始化View
	private void initViews(Context context) {
		setContentView(R.layout.trade_text_input);
		dialogInput = (EditText) findViewById(R.id.et_input);
		View cancel = findViewById(R.id.tv_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (dialogInput != null && cancelListener != null) {
					cancelListener.onInput(TextInputDialog.this, dialogInput.getText());
				}
			}
		});
		View confirm = findViewById(R.id.tv_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the target is updated and the listener is called,
				// so the listener runs with the dialog already closed.
				dismiss();
				if (dialogInput != null && confirmListener != null) {
					Editable editable = dialogInput.getText();
					if (targetInput != null) {
						targetInput.setText(editable);
					}
					confirmListener.onInput(TextInputDialog.this, editable);
				}
			}
		});
	}

	@Override
	public void show() {
		// super.show comes first so the window exists before setContentView and findViewById run
		// in initViews.
		super.show();
		initViews(getContext());
		applyWindowStyle();
		applyTargetTags();
	}

	private void applyWindowStyle() {
		Window window = getWindow();
		WindowManager.LayoutParams attr = window.getAttributes();
		attr.gravity = Gravity.CENTER;
		attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
		attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		attr.x = 0;
		attr.y = 0;
		window.setAttributes(attr);
		// 设置背景
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the window's EditText take the soft keyboard, and
		// SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard as the dialog appears.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private EditText targetInput;
	private EditText dialogInput;
	private String initialText = "";

	private InputListener confirmListener;
	private InputListener cancelListener;

	public void setConfirmListener(InputListener confirmListener) {
		this.confirmListener = confirmListener;
	}
}
