/*
 * Shows a full-width, content-height dialog asking the user to set a nickname, with an icon,
 * title, subtitle and close, confirm and skip buttons, optionally over a blurred snapshot of the
 * host activity. The caller sets the text, icon and blur flag through readArguments and sets a
 * ResultListener before showing the dialog; onResume then fills the views and, when blur is on,
 * starts a BlurTask. BlurTask takes the decor view's drawing cache on the main thread. BlurHelper
 * then shrinks it, crops the system bars and runs a RenderScript blur in the background, and the
 * result is stretched into the background image view. Dismissing or detaching cancels a running
 * task, and both the finish and cancel paths free the drawing cache and the RenderScript context.
 */
package com.taobao.taopai.business.unipublish;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DensityUtil2;

import org.json.JSONObject;

import app.core.ImageConfigManager;
import app.core.ImageOptions;

/**
 * 修改昵称弹框
 */
public class NickConfirmDialog extends DialogFragment {


    /**
     * Callback for the two buttons that end the dialog with a choice; the close button reports
     * nothing.
     */
    public static interface ResultListener {

        void onConfirm();

        void onSkip();
    }

    /**
     * Optional; when null, confirm and skip only dismiss.
     */
    private ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Call this before onResume, because onResume copies these fields into the views and decides
     * on the blur; a missing key falls back to the given default, and with no call at all the
     * fields stay false and null.
     */
    public void readArguments(JSONObject args) {
        blurBg = args.optBoolean("blurBg", false);
        titleText = args.optString("title", "设置昵称更易被推荐");
        subTitleText = args.optString("subTitle", "你竟然还没有淘宝昵称，设置昵称后更容易被小编推荐哦～");
        iconUrl = args.optString("icon", "https://images.example/nick-icon.png");
    }

    private ImageView blurBgView;
    private ImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private ImageView closeView;
    private View sureView;
    private View skipView;

    private boolean blurBg;
    private String titleText;
    private String subTitleText;
    private String iconUrl;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taopai_onion_nick_confirm_gragment, container);
        blurBgView = (ImageView) view.findViewById(R.id.iv_blur_bg);
        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        titleView = (TextView) view.findViewById(R.id.title);
        subTitleView = (TextView) view.findViewById(R.id.sub_title);

        closeView = (ImageView) view.findViewById(R.id.iv_close);
        // Each button gets its own small listener object that forwards to the matching public
        // onXxxClick method below.
        closeView.setOnClickListener(new CloseClickListener(this));

        sureView = view.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(new ConfirmClickListener(this));

        skipView = view.findViewById(R.id.tv_skip);
        skipView.setOnClickListener(new SkipClickListener(this));

        return view;
    }

    /**
     * Close only dismisses; unlike confirm and skip, it never calls the listener.
     */
    public final void onCloseClick(final View v) {
        dismissDialog();
    }

    public final void onConfirmClick(final View view) {
        confirm();
    }

    public final void onSkipClick(final View v) {
        skip();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to come before the dialog is created, which is why it sits in onCreate;
        // STYLE_NO_TITLE removes the title area and the custom theme supplies the rest.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.tbOnionNickConfirmDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen captures and blurs again;
        // loadBlurBackground cancels any earlier task first.
        loadBlurBackground();

        // The icon is requested center-cropped as a 110dp square, converted to pixels for the
        // current density.
        ImageOptions options = new ImageOptions.Builder()
                .centerCrop()
                .size(DensityUtil2.dpToPx(getActivity(), 110.0f), DensityUtil2.dpToPx(getActivity(), 110.0f))
                .build();
        ImageConfigManager.getEditor().loadIntoView(iconUrl, options, iconView);
        titleView.setText(titleText);
        subTitleView.setText(subTitleText);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and the window check
        // guards the two calls below the same way.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Clearing FLAG_DIM_BEHIND removes the default dark scrim, leaving the blurred image
            // as the only backdrop; the layout call then makes the window full width with height
            // following its content.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != blurTask) {
            // cancel(true) keeps the result from reaching showBlurred, and the task then runs
            // onCancelled, which still frees its resources; if the task has already finished,
            // cancel does nothing and release has already run.
            blurTask.cancel(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching cancels as well, so a late result is not applied after the fragment leaves its
        // activity.
        if (null != blurTask) {
            blurTask.cancel(true);
        }
    }

    /**
     * Holds only the most recent task; loadBlurBackground replaces it, and onDismiss and onDetach
     * cancel it.
     */
    private BlurTask blurTask;

    private void loadBlurBackground() {
        // With blurBg false nothing is captured, and blurBgView keeps whatever state the layout
        // gave it.
        if (blurBg) {
            if (null != blurTask) {
                blurTask.cancel(true);
            }
            blurTask = new BlurTask(getActivity());
            blurTask.execute();
        }
    }

    private void skip() {
        dismiss();
        if (null != listener) {
            listener.onSkip();
        }

    }

    private void dismissDialog() {
        dismiss();
    }

    private void confirm() {
        // Same order as skip: dismiss first, then notify, and a null listener means the dialog is
        // only dismissed.
        dismiss();
        if (null != listener) {
            listener.onConfirm();
        }
    }

    /**
     * Non-static so that showBlurred can write to the dialog's blurBgView; each instance owns its
     * own BlurHelper, and so its own RenderScript context, and like any AsyncTask it can run only
     * once.
     */
    public class BlurTask extends AsyncTask<Void, Void, Bitmap> {

        private Activity activity;
        private BlurHelper blurHelper;
        private Bitmap screenshot;
        private View decorView;
        /**
         * The screenshot is cut to a quarter per side before blurring, e.g. 1080 by 1920 becomes
         * 270 by 480, which reduces blur work and adds softness when the image is stretched back.
         */
        private final float downscaleRatio = 0.25f;

        public BlurTask(Activity activity) {
            this.activity = activity;
            this.blurHelper = new BlurHelper(activity);
        }

        /**
         * Runs on the main thread, where touching the view hierarchy is allowed, so the snapshot
         * is taken here rather than in doInBackground.
         */
        @Override
        public void onPreExecute() {
            decorView = activity.getWindow().getDecorView();

            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);

            // The old cache is destroyed and caching is forced on so buildDrawingCache renders the
            // current screen; the returned bitmap belongs to the view's cache, which release frees
            // later.
            decorView.destroyDrawingCache();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache(true);
            screenshot = decorView.getDrawingCache(true);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap blurredScreenshot = null;
            // A task cancelled before its work starts skips the blur and returns null.
            if (!this.isCancelled()) {
                try {
                    blurredScreenshot = blurHelper.scaleAndBlur(screenshot, 10, downscaleRatio);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return blurredScreenshot;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Releasing before display works because the blurred bitmap is a separate scaled copy
            // that does not depend on the drawing cache.
            release();
            showBlurred(bitmap);
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            // On cancel the result is dropped, but the cache and the RenderScript context are
            // still released.
            release();
        }

        private void release() {
            decorView.destroyDrawingCache();
            decorView.setDrawingCacheEnabled(false);
            // Destroys this helper's RenderScript context, so the helper cannot blur again after
            // this call.
            blurHelper.renderScript.destroy();
        }

        public void showBlurred(Bitmap bitmap) {
            // A null or zero-sized result hides the blur view instead of showing an empty image.
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                boolean isScaled = false;
                // Example: a 270 by 480 blur shown in a 1080 by 1920 view is stretched with
                // filtering to the view's pixel size; when the sizes already match, the bitmap is
                // used as is.
                if ((bitmap.getWidth() != blurBgView.getWidth() || bitmap.getHeight() != blurBgView.getHeight())) {
                    isScaled = true;
                }
                if (isScaled) {
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, blurBgView.getWidth(), blurBgView.getHeight(), true);
                    blurBgView.setVisibility(View.VISIBLE);
                    blurBgView.setImageDrawable(new BitmapDrawable(activity.getResources(), scaledBitmap));
                } else {
                    blurBgView.setVisibility(View.VISIBLE);
                    blurBgView.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
                }
            } else {
                blurBgView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Static helper that holds an activity and a RenderScript context created in its constructor;
     * scaleAndBlur is the entry point, and callers keep the radius in the range
     * ScriptIntrinsicBlur accepts, above 0 and at most 25.
     */
    public static class BlurHelper {

        private Activity activity;
        private RenderScript renderScript;

        public BlurHelper(Activity activity) {
            this.activity = activity;
            this.renderScript = RenderScript.create(activity);
        }

        /**
         * Blurs in place: the output is copied back into the given bitmap, which is then returned,
         * and below API 17 the bitmap comes back unchanged. Element U8_4 matches the ARGB_8888
         * bitmap that scaleAndCrop produces.
         */
        public Bitmap blur(Bitmap bitmap, int radius) {
            Bitmap originalBitmap = bitmap;
            if (Build.VERSION.SDK_INT >= 17) {
                final Allocation input = Allocation.createFromBitmap(renderScript, originalBitmap);
                final Allocation output = Allocation.createTyped(renderScript, input.getType());
                final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                script.setRadius(radius);
                script.setInput(input);
                script.forEach(output);
                output.copyTo(originalBitmap);
                script.destroy();
                output.destroy();
                // The script and both allocations are destroyed on each call, while the
                // RenderScript context itself lives on until release.
                input.destroy();
            }
            return originalBitmap;
        }

        public Bitmap scaleAndBlur(Bitmap bitmap, int radius, float downscaleRatio) {
            // Cropping and shrinking come first so the blur runs on the small bitmap, and the blur
            // writes into that new copy rather than into the screenshot.
            return blur(scaleAndCrop(bitmap, downscaleRatio), radius);
        }

        public Bitmap scaleAndCrop(Bitmap bitmap, float downscaleRatio) {
            // The cast truncates, e.g. a width of 1081 times 0.25 gives 270.
            int scaledWidth = (int) (bitmap.getWidth() * downscaleRatio);
            int scaledHeight = (int) (bitmap.getHeight() * downscaleRatio);
            Bitmap scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaledBitmap);

            // calculate if statusBar has to be cropped
            int statusBarInset = 0;
            // Without FLAG_FULLSCREEN the status bar is part of the snapshot, so its height is cut
            // from the top.
            int flags = activity.getWindow().getAttributes().flags;
            if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
                statusBarInset = getStatusBarHeight();
            }

            // if using API 19 or higher and statusBar is translucent, there's no spacing -> don't crop statusBar!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isStatusBarTranslucent()) {
                    statusBarInset = 0;
                }
            }

            // The source rect keeps the rows between the status bar inset and the height minus the
            // navigation bar height, stretched to fill the whole scaled bitmap. Example: a
            // 1920-high screenshot with a 72 px status bar and a 144 px navigation bar keeps rows
            // 72 to 1776 (1704 rows), which are drawn into 480 rows.
            Rect srcRect = new Rect(0, statusBarInset, bitmap.getWidth(), bitmap.getHeight() - getNavigationBarHeight());
            Rect dstRect = new Rect(0, 0, scaledWidth, scaledHeight);

            Paint paint = new Paint();
            // Bitmap filtering smooths the downscale instead of just dropping pixels.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);

            return scaledBitmap;
        }

        private int getStatusBarHeight() {
            int result = 0;
            // Looks up the platform's status_bar_height dimension by name; an id of 0 means not
            // found, and the height stays 0.
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }

        @TargetApi(19)
        private boolean isStatusBarTranslucent() {
            TypedValue typedValue = new TypedValue();
            int[] attribute = new int[]{android.R.attr.windowTranslucentStatus};
            // Reads windowTranslucentStatus through the activity's styled attributes, defaulting
            // to false when it is absent.
            final TypedArray array = activity.obtainStyledAttributes(typedValue.resourceId, attribute);
            boolean result = array.getBoolean(0, false);
            array.recycle();
            return result;
        }

        private int getNavigationBarHeight() {
            int result = 0;
            Resources resources = activity.getResources();
            // Below API 21 no navigation bar height is taken off; from 21 up, the platform
            // dimension is used whenever it exists, regardless of window flags.
            if (Build.VERSION.SDK_INT >= 21) {
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = resources.getDimensionPixelSize(resourceId);
                }
            }
            return result;
        }

    }

}
