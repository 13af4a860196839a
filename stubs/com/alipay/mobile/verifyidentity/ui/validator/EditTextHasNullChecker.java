// Stand-in for the verify SDK's empty-input checker (com.alipay.mobile.verifyidentity.ui.validator.EditTextHasNullChecker): its buttons are enabled only while every checked field holds text.
package com.alipay.mobile.verifyidentity.ui.validator;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class EditTextHasNullChecker implements TextWatcher {
    private final List<Button> buttons = new ArrayList<>();
    private final List<EditText> views = new ArrayList<>();

    public void addNeedEnabledButton(Button button) {
        buttons.add(button);
        check();
    }

    public void addNeedCheckView(EditText view) {
        views.add(view);
        check();
    }

    private void check() {
        boolean enabled = true;
        for (EditText view : views) {
            enabled &= !TextUtils.isEmpty(view.getText());
        }
        for (Button button : buttons) {
            button.setEnabled(enabled);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        check();
    }
}
