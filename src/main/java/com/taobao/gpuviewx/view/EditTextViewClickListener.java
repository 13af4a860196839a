package com.taobao.gpuviewx.view;

/**
 * Forwards each clicked view to setIsInEditMode on the held edit text view.
 */
public final class EditTextViewClickListener implements GPUView.ClickListener {
    private final GPUEditTextView editTextView;

    public EditTextViewClickListener(GPUEditTextView editTextView) {
        this.editTextView = editTextView;
    }

    @Override
    public void onClick(GPUView view) {
        editTextView.setIsInEditMode(view);
    }
}
