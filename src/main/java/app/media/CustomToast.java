package app.media;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The scan pages' message toast: the app's own toast (com.taobao.homeai.view.CustomToast) with the
 * text.
 */
public class CustomToast {

    public static void show(LayoutInflater inflater, Context context, String text) {
        com.taobao.homeai.view.CustomToast.makeText(context, text).show();
    }
}
