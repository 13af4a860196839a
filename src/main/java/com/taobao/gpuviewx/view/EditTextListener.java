package com.taobao.gpuviewx.view;

/**
 * Passes each click, along with the clicked view, to GPUEditTextView's setIsInEditMode.
 */
public class EditTextListener implements GPUView.ClickListener {
    private final GPUEditTextView editText;

    public EditTextListener(GPUEditTextView editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(GPUView v) {
        editText.setIsInEditMode(v);
    }
}
