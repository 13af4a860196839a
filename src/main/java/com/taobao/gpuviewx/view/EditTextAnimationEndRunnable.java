package com.taobao.gpuviewx.view;

/**
 * When run, calls startAnimation on the held edit text view.
 */
public final class EditTextAnimationEndRunnable implements Runnable {
    private final GPUEditTextView editTextView;

    public EditTextAnimationEndRunnable(GPUEditTextView editTextView) {
        this.editTextView = editTextView;
    }

    @Override
    public void run() {
        editTextView.startAnimation();
    }
}
