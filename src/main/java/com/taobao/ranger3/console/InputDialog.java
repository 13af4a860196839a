/*
 * Builds, but does not show, a dialog whose only content is an EditText prefilled with the given
 * value. Confirming passes the edited text to the callback and then dismisses the dialog.
 * Cancelling closes it without calling the callback.
 */
package com.taobao.ranger3.console;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class InputDialog {

    public interface InputCallback {
        void onInput(String value);
    }

    public static AlertDialog.Builder createInputDialog(Context context, String value, InputCallback callback) {
        final EditText editText = new EditText(context);
        editText.setText(value);
        return new AlertDialog.Builder(context).setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null Editable is turned into an empty string, so confirming never
                        // hands the callback null.
                        callback.onInput(null == editText.getText() ? "" : editText.getText().toString());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null);
    }
}
