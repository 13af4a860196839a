package com.taobao.gpuviewx.view;

/**
 * When run, calls GPUEditTextView's startAnimation on the edit text passed to the constructor.
 */
public class EditTextTask implements Runnable {
    private final GPUEditTextView editText;

    public EditTextTask(GPUEditTextView editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.startAnimation();
    }
}
