/*
 * Displays an image element of the document, or swaps in an icon view when the source uses the
 * iconfont scheme. Attributes and CSS filters only record state: the URL, size hints, placeholder
 * and failure values, blur radius, gray flag and scale mode. loadImg later hands that state to the
 * engine's image loader, or to a bundled loading drawable for the indicator source. A load is
 * started when the document's onload finishes, when the view becomes visible, when a filter
 * changes after onload, and from setRect when no size was known at the first try. Load results are
 * reported to the page's `document.onImgLoaded`, and the loader's requestLayout callback fills in
 * missing dimensions.
 */
package com.braletro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alipay.birdnest.api.BirdNestEngine;
import com.alipay.birdnest.api.ImageLoader;
import com.alipay.birdnest.util.FBLogger;

public class FBImg extends FBView implements ImageLoader.ILayoutListener {
    private boolean mNeedGray = false;// 是否灰图
    private boolean mIsIconFont = false;

    /**
     * Prefix that marks a source as an icon font; such sources replace the inner view and are
     * never passed to the image loader.
     */
    private static final String ICONFONT_SCHEMA = "iconfont://antui";
    /**
     * -1 until a blur filter is parsed; passed unchanged to the loader.
     */
    private int mBluradius = -1;
    private String mUrl, mDefaultValue, mFailureValue;
    /**
     * Both start at -1 in the constructor; getSrcWidthHeight treats only positive values as set.
     */
    private double mSrcWidth, mSrcHeight;
    private boolean isIndicatior = false;
    private Context mCtx = null;
    /**
     * Makes requestLayout ask the document for a layout at most once for this element.
     */
    private boolean hasLayoutOnce = false;
    /**
     * Set in updateAttr when neither a layout size nor a source size is known; setRect consumes
     * it.
     */
    public boolean hasPendingLoadImgRequest;

    public FBImg(Context context, FBDocument documentContext) {
        super(context, new FBBorderImg(context), documentContext);
        this.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.mCtx = context;
        mSrcHeight = -1;
        mSrcWidth = -1;
    }

    /**
     * This initializer runs after the super constructor and before the constructor body, so
     * mImageView is already set when the scale type is applied there.
     */
    private ImageView mImageView = (ImageView) getInnerView();

    @Override
    public void updateCSS(String key, String value) {
        super.updateCSS(key, value);
        if (TextUtils.equals(key, "-webkit-filter")
                || TextUtils.equals(key, "webkitFilter")) {
            String tmpStr;
            // Example: "blur(4px)" gives "4px" after the bracket and ")" are stripped, which
            // becomes 4 times the density; "grayscale(1)" enables gray, and any other argument
            // such as "0.5" disables it.
            int index = value.indexOf("(");
            if (index > 0) {
                tmpStr = value.substring(index + 1);
            } else {
                tmpStr = value;
            }
            tmpStr = tmpStr.replace(")", "");
            if (value.startsWith("blur")) {
                mBluradius = (int) convertUnit(tmpStr);
            } else if (value.startsWith("grayscale")) {
                mNeedGray = TextUtils.equals(tmpStr, "1");
            }
            // Before onload only the state is stored, because onLoadFinish starts the load later.
            if (mDoc.isOnloadFinish()) {
                loadImg();
            }
        }

    }

    /**
     * Uppercase "PX" values are returned as written; anything else has "px" removed and is
     * multiplied by FBTools.getDp, so "10px" at density 2 gives 20.0. Text that is not numeric
     * throws NumberFormatException.
     */
    private double convertUnit(String tmpStr) {
        if (tmpStr.contains("PX")) {
            return Double.parseDouble(tmpStr.replace("PX", "").trim());
        } else {
            tmpStr = tmpStr.replace("px", "");
            double density = FBTools.getDp(mDoc.mContext);
            return Double.parseDouble(tmpStr.trim()) * density;
        }
    }

    @Override
    public void updateAttr(String key, String value) {
        super.updateAttr(key, value);
        if (key.equals("src")) {
            // The literal "indicatior" is a sentinel: the URL is cleared and innerLoadImg shows
            // the bundled loading drawable instead.
            if (TextUtils.equals(value, "indicatior")) {
                isIndicatior = true;
                value = "";
            } else {
                isIndicatior = false;
            }
            mUrl = value;
            if (value.startsWith(ICONFONT_SCHEMA)) {
                mIsIconFont = true;
                try {
                    BirdNestEngine.UiWidgetProvider uiWidgetProvider = mDoc
                            .getEngine().getConfig().getUiWidgetProvider();
                    Uri uri = Uri.parse(value);
                    String iconID = uri.getQueryParameter("id");
                    String iconSize = uri.getQueryParameter("size");
                    String iconColor = uri.getQueryParameter("color");
                    View oldView = mView;
                    // oldView is captured before setInnerView replaces mView, so the icon view can
                    // be put at the same child index and sibling order is kept.
                    ViewGroup oldParent = (ViewGroup) oldView.getParent();
                    if (oldParent != null) {
                        int viewIndex = oldParent.indexOfChild(oldView);
                        setInnerView(uiWidgetProvider.createIconView(mCtx,
                                iconID, iconSize, iconColor));
                        View newView = mView;
                        oldParent.removeView(oldView);
                        oldParent.addView(newView, viewIndex);
                    } else {
                        setInnerView(uiWidgetProvider.createIconView(mCtx,
                                iconID, iconSize, iconColor));
                    }
                } catch (Throwable e) {
                    FBLogger.e("FBView", e);
                }
            } else {
                // When this is false, onLoadFinish or onVisibilityChange performs the load
                // instead.
                if (mDoc.isOnloadFinish()
                        && mView.getVisibility() == View.VISIBLE) {
                    loadImg();
                    // 尺寸未知时，待 setRect 后再次加载
                    if (mWidth == 0 && mHeight == 0 && mSrcWidth < 0
                            && mSrcHeight < 0
                            && getFBDocument().isOnloadFinish()) {
                        hasPendingLoadImgRequest = true;
                    }
                }
            }
        } else if (key.equals("srcheight")) {
            // Size hints are read only when a load starts, so they affect the first load only if
            // they are set before src.
            mSrcHeight = convertUnit(value);
        } else if (key.equals("srcwidth")) {
            mSrcWidth = convertUnit(value);
        } else if (TextUtils.equals(key, "defaultvalue")) {
            mDefaultValue = value;
        } else if (TextUtils.equals(key, "failurevalue")) {
            mFailureValue = value;
        } else if (TextUtils.equals("imageGray", key)) {
            mNeedGray = Boolean.parseBoolean(value);
        } else if (TextUtils.equals(key, "contentmode")) {
            if (!TextUtils.isEmpty(value)) {
                if (!mIsIconFont) {
                    // Values not listed here leave the current scale type, which is FIT_XY from
                    // the constructor; ScaleAspectFit and ScaleAspectAuto both map to FIT_CENTER.
                    if (TextUtils.equals("ScaleToFill", value)) {
                        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else if (TextUtils.equals("ScaleAspectFit", value)) {
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else if (TextUtils.equals("ScaleAspectFill", value)) {
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (TextUtils.equals("ScaleAspectAuto", value)) {
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else if (TextUtils.equals("Center", value)) {
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                } else {
                    FBLogger.e("FBView", "图片源是 iconfont 时，忽略 scaleType：" + value);
                }
            }
        } else if (TextUtils.equals(key, "cutscalemode")
                || TextUtils.equals(key, "quality")) {
            // Stored in mExtParams rather than interpreted here.
            mExtParams.putString(key, value);
        }
    }

    @Override
    public void setRect(float x, float y, float w, float h) {
        super.setRect(x, y, w, h);
        // Clearing the flag after the load makes later setRect calls skip the reload.
        if (hasPendingLoadImgRequest) {
            loadImg();
            hasPendingLoadImgRequest = false;
        }
    }

    @Override
    public void onLoadFinish() {
        // Checked before super.onLoadFinish so a destroyed element does nothing.
        if (isDestroyed())
            return;
        super.onLoadFinish();
        if (mView != null && mView.getVisibility() == View.VISIBLE) {
            loadImg();
        }
    }

    private void loadImg() {
        if (isDestroyed())
            return;
        // The ImageView is touched in innerLoadImg, so calls from other threads are posted to the
        // UI thread through the document.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mDoc.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    innerLoadImg();
                }
            });
        } else {
            innerLoadImg();
        }
    }

    // 转义后拼入 JS 字符串字面量
    private static String escapeJsString(String s) {
        // Returns bare null; callers wrap the result in double quotes, so a null URL reaches the
        // page as the string "null".
        if (s == null) {
            return "null";
        }
        // Backslashes are escaped first; otherwise the backslashes added for quotes would be
        // doubled. U+2028 and U+2029 are escaped because they end string literals in older
        // JavaScript engines.
        return s.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private void innerLoadImg() {
        try {
            // Icon-font sources need no loading, since their view was already built in updateAttr.
            if (!mIsIconFont) {
                if (isIndicatior) {

                    Object t = mDoc.getEngine()
                            .getConfig()
                            .getResourceProvider()
                            .getResource(mDoc.mContext,
                                    "alipay_msp_indicatior_loading",
                                    mDoc.param.bundleName, "drawable");
                    // Nothing is set if the provider returns no drawable.
                    if (t instanceof Drawable && null != mImageView) {
                        mImageView.setImageDrawable((Drawable) t);
                    }
                } else {
                    // Passing this as the layout listener lets the loader call requestLayout with
                    // the image's natural size.
                    int sizeInfo[] = getSrcWidthHeight();
                    mDoc.getEngine()
                            .getImageLoader()
                            .loadImage(
                                    mDoc.getEngine(),
                                    this.mImageView,
                                    this.mUrl,
                                    mDoc.param.bundleName,
                                    sizeInfo,
                                    false,
                                    this.mDefaultValue,
                                    mFailureValue,
                                    this.mBluradius,
                                    this.mNeedGray,
                                    this,
                                    mDoc.param.resourceClient,
                                    new BirdNestEngine.ResourceProvider.Callback() {
                                        @Override
                                        public void onLoadSuccess(int width,
                                                                  int height, Object tag) {
                                            // mUrl is read when the callback fires, so the URL
                                            // reported is whatever src is current at that moment.
                                            String successJS = "document.onImgLoaded && typeof document.onImgLoaded === 'function' && document.onImgLoaded(true,\"" + escapeJsString(mUrl) + "\");";
                                            // doDestroy nulls mDoc, so a copy is checked in case
                                            // the result arrives after destroy.
                                            FBDocument doc = mDoc;
                                            if (doc == null) {
                                                return;
                                            }
                                            doc.executeJs(successJS);
                                        }

                                        @Override
                                        public void onLoadFailure(int width,
                                                                  int height, Object tag) {
                                            String failJS = "document.onImgLoaded && typeof document.onImgLoaded === 'function' && document.onImgLoaded(false,\"" + escapeJsString(mUrl) + "\");";
                                            FBDocument doc = mDoc;
                                            if (doc == null) {
                                                return;
                                            }
                                            doc.executeJs(failJS);
                                        }
                                    }, getExtraParams());
                }
            }
        } catch (Throwable e) {
            FBLogger.e("FBView", e);
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // Hiding the view does not cancel a load already in progress.
        if (visibility == View.VISIBLE) {
            loadImg();
        }
    }

    /**
     * A single source dimension is used for both sides: srcwidth 30 with no srcheight gives {30,
     * 30}; with neither set, the layout size is returned.
     */
    private int[] getSrcWidthHeight() {
        int w = mWidth, h = mHeight;
        if (mSrcWidth > 0) {
            w = (int) mSrcWidth;
        } else if (mSrcHeight > 0) {
            w = (int) mSrcHeight;
        }
        if (mSrcHeight > 0) {
            h = (int) mSrcHeight;
        } else if (mSrcWidth > 0) {
            h = (int) mSrcWidth;
        }
        return new int[]{w, h};
    }

    @Override
    public void requestLayout(int width, int height) {
        // Each missing side follows the image's aspect ratio from the side that is fixed. Example:
        // with a fixed height of 100 and an image of 200x50, width becomes 100*200/50 = 400.
        // Integer division truncates the result.
        boolean hasChanged = false;
        if (!mHasWidth) {
            mWidth = width;
            mWidth = (mHasHeight && height != 0) ? (mHeight * width / height)
                    : width;
            hasChanged = true;
        }

        if (!mHasHeight) {
            // If neither side is fixed, both take the image size as reported.
            mHeight = (mHasWidth && width != 0) ? (mWidth * height / width)
                    : height;
            hasChanged = true;
        }

        // Only the first change triggers a document layout, even if later images report other
        // sizes.
        if (mDoc != null && hasChanged && !hasLayoutOnce) {
            mDoc.layout(this);
            hasLayoutOnce = true;
        }
    }

    @Override
    public void doDestroy() {
        super.doDestroy();
        // Callbacks check mDoc for null and loadImg checks isDestroyed, so late results after this
        // point are dropped.
        mDoc = null;
        mImageView = null;
    }
}
