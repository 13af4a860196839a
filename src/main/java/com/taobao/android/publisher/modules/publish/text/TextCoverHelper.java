/*
 * Renders a post's styled text into an offscreen TextCoverView and turns such a view into an image
 * file. createCoverView builds a fixed-size square view from the post's style template and
 * content, and lays it out. extractCoverPath and extractCoverBitmap write a view to a file on an
 * AsyncTask worker thread, then pass the resulting path to a PathCallback on the main thread. The
 * URL helpers build an http link that carries the logged-in user's cached name as a watermark
 * parameter. Each implemented method is guarded by $ipChange and forwards to ipc$dispatch when it
 * is set.
 */
package com.taobao.android.publisher.modules.publish.text;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.ExpandLayout;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.text.view.TextCoverView;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.view.DensityUtils;
import com.taobao.tao.util.DensityUtil;

import app.media.MediaFileUtils;

public class TextCoverHelper {
    public static transient volatile IpChange $ipChange;

    /**
     * Receives the path produced by an extract call, on the main thread via onPostExecute. The
     * value is passed through unchecked, so receivers such as TextPublishPresenter test it for
     * emptiness themselves.
     */
    public interface PathCallback {
        void onResult(String path);
    }

    private static String buildPublishUrl() {
        IpChange ipChange = $ipChange;
        // The URI is rebuilt on every call, so the watermark reflects whatever user name
        // IHomeLogin has cached at that moment. Uri.Builder encodes that name as a query value.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new Uri.Builder().scheme("http").authority("post.example").path("publish.text").appendQueryParameter("watermark", IHomeLogin.getInstance().getCachedUserName()).build().toString() : (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[0]);
    }

    public static String getWatermarkUrl() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? buildPublishUrl() : (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
    }

    /**
     * Requires the post to have a style template model, since its templateId is read without a
     * null check. The result is a 170dp square text area with 6dp padding over an 80dp-high
     * background icon. For example, at density 3.0 that is a 510px square with 18px padding, laid
     * out at 510x510.
     */
    public static TextCoverView createCoverView(Activity activity, UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TextCoverView) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/android/publisher/base/data/UgcPost;)Lcom/taobao/android/publisher/modules/publish/text/view/TextCoverView;", new Object[]{activity, ugcPost});
        }
        TextCoverView coverView = new TextCoverView(activity);
        coverView.setBottomShadow(false);
        coverView.setTemplateId(ugcPost.getStyleTemplateModel().templateId);
        coverView.setOriginContent(ugcPost.getContent());
        coverView.getExpandLayout().setBold(false);

        int padding = DensityUtil.dip2px(activity, 6.0f);
        LayoutParams logoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 80.0f));
        ((ImageView) coverView.findViewById(R.id.post_bg_icon)).setLayoutParams(logoLayoutParams);

        // One value serves as both width and height, so the text area and the final layout are
        // both square.
        int maxDimen = DensityUtil.dip2px(activity, 170.0f);
        LayoutParams layoutParams = new LayoutParams(maxDimen, maxDimen);
        ExpandLayout expandLayout = coverView.getExpandLayout();
        expandLayout.setLayoutParams(layoutParams);
        expandLayout.setPadding(padding, padding, padding, padding);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = maxDimen;
        // The view is created here without being attached to a window, so this explicit layout is
        // what gives it a size before it is drawn into a file.
        MediaFileUtils.layoutView(activity, coverView, width, maxDimen);
        return coverView;
    }

    /**
     * Captures the view off the main thread. doInBackground converts it to a file through
     * MediaFileUtils.viewToPath, and onPostExecute, back on the main thread, passes the path on.
     * The anonymous task captures context and view, so both stay reachable until the task
     * finishes.
     */
    public static void extractCoverPath(Context context, View view, PathCallback pathCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            new AsyncTask<Void, Void, String>() {
                public static transient volatile IpChange $ipChange;

                public String doInBackground(Void... voidArr) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return MediaFileUtils.viewToPath(context, view);
                    }
                    return (String) ipChange.ipc$dispatch("m.([Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, voidArr});
                }

                public void onPostExecute(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A null callback is accepted: the file is still written, but its path is
                        // dropped.
                        if (pathCallback != null) {
                            pathCallback.onResult(str);
                        }
                    } else {
                        ipChange.ipc$dispatch("n.(Ljava/lang/Object;)V", new Object[]{this, str});
                    }
                }
            }.execute(new Void[0]);
        } else {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;Lcom/taobao/android/publisher/modules/publish/text/a$a;)V", new Object[]{context, view, pathCallback});
        }
    }

    /**
     * Performs the same background capture and main-thread callback as extractCoverPath; it
     * differs only in the signature key used when forwarding to ipc$dispatch.
     */
    public static void extractCoverBitmap(Context context, View view, PathCallback pathCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            new AsyncTask<Void, Void, String>() {
                public static transient volatile IpChange $ipChange;

                public String doInBackground(Void... voidArr) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return MediaFileUtils.viewToPath(context, view);
                    }
                    return (String) ipChange.ipc$dispatch("m.([Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, voidArr});
                }

                public void onPostExecute(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // TextPublishPresenter.initPost calls this with a null callback, so the
                        // written file's path is discarded there.
                        if (pathCallback != null) {
                            pathCallback.onResult(str);
                        }
                    } else {
                        ipChange.ipc$dispatch("n.(Ljava/lang/Object;)V", new Object[]{this, str});
                    }
                }
            }.execute(new Void[0]);
        } else {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Landroid/view/View;Lcom/taobao/android/publisher/modules/publish/text/a$a;)V", new Object[]{context, view, pathCallback});
        }
    }
}
