/*
 * Builds an alert dialog holding a single text field prefilled with initText and returns the
 * builder, so the caller must still call show(). The positive button hands the typed text to the
 * listener and then dismisses the dialog. The negative button has no listener.
 */
package com.taobao.ranger3.console;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class InputDialogs {

    public static AlertDialog.Builder createInputDialog(Context context, String initText, final InputListener listener) {
        final EditText input = new EditText(context);
        input.setText(initText);
        return new AlertDialog.Builder(context).setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null Editable is passed on as an empty string, so onInput never
                        // receives null.
                        listener.onInput(input.getText() == null ? "" : input.getText().toString());
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null);
    }

    /**
     * Callback that receives the text once the positive button is pressed.
     */
    public interface InputListener {
        void onInput(String s);
    }
}
