package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the registration agreement; the layout is the subclass's.
 */
public abstract class RegProtocolDialog extends DialogFragment {
    public abstract int getLayoutContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutContent(), container, false);
    }
}
