package com.alibaba.marvel.java;

/** Told when an export is cancelled. */
public interface OnCancelListener {
    void onCancel();
}
