package com.taobao.weex.module.actionsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The action sheet a Weex page asks for (WXActionSheetModule): a dialog with the options' title,
 * message (shown only when there are no items) and one row per entry of "items" (a text, or an
 * object with a "title"); the row chosen
 * goes to the callback as its index and text, a cancel as index -1.
 */
public class ActionSheet {

    public static AlertDialog showActionSheet(Context context, String options, final JSCallback callback) {
        JSONObject sheet = options == null ? new JSONObject() : JSON.parseObject(options);
        JSONArray items = sheet.getJSONArray("items");
        final String[] rows = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < rows.length; i++) {
            Object item = items.get(i);
            rows[i] = item instanceof JSONObject ? ((JSONObject) item).getString("title") : String.valueOf(item);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(sheet.getString("title"))
                .setItems(rows, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answer(callback, which, rows[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        answer(callback, -1, null);
                    }
                })
                .create();
        if (sheet.getString("message") != null && rows.length == 0) {
            dialog.setMessage(sheet.getString("message"));
        }
        dialog.show();
        return dialog;
    }

    private static void answer(JSCallback callback, int index, String text) {
        if (callback == null) {
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("index", index);
        result.put("item", text);
        callback.invoke(result);
    }
}
