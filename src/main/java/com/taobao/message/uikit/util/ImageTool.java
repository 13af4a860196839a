/*
 * Static image helpers for the chat UI: they save, find and delete PNG files in a directory on
 * external storage, read the size and EXIF rotation of local images, work out display and download
 * sizes from size hints in image URLs, and load remote images through Phenix to set a notification
 * icon or show a blurred image in an ImageView. The sizing path starts in getImageInfoFromUrl. It
 * records an "other" marker ("1" for interface.im URLs, "0" for all others), and decideImageSize
 * uses that marker to choose between appending thumb query parameters and rewriting the URL
 * through ImageStrategyDecider with the shared imageStrategyConfig. All size clamping goes through
 * constrain. Loading is asynchronous, so views and notifications change only inside the success
 * and failure handlers.
 */
package com.taobao.message.uikit.util;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.photopick.ImageInfo;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.EventHandler;
import app.core.FailureEvent;
import app.core.SuccessEvent;

public final class ImageTool {
    /**
     * When this is set, each method hands its arguments to it and returns its result, and the
     * method's own body is skipped. The field is volatile, so a value set on one thread is seen by
     * all threads.
     */
    public static transient volatile IpChange $ipChange;
    public static final String IMAGE_MODULE_NAME = "wangxin-chat";
    public static final String TAG = "ImageTool";
    /**
     * Shared, mutable strategy config. It is passed to ImageStrategyDecider.decideUrl by
     * decideImageSize and by updateNotifyIconByUrl, so changing it affects both.
     */
    public static ImageStrategyConfig imageStrategyConfig = ImageStrategyConfig.a("default", 72).a();

    /**
     * Decodes path + "/" + photoName + ".png" directly, without first checking whether storage is
     * mounted. The result is null when the file is missing or cannot be decoded.
     */
    public static Bitmap getPhotoFromSDCard(String path, String photoName) {
        Bitmap photo;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("getPhotoFromSDCard.(Ljava/lang/String;Ljava/lang/String;)Landroid/graphics/Bitmap;", new Object[]{path, photoName});
        }
        photo = BitmapFactory.decodeFile(path + "/" + photoName + ".png");
        if (photo == null) {
            return null;
        }
        return photo;
    }

    public static boolean checkSDCardAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkSDCardAvailable.()Z", new Object[0])).booleanValue();
        }
        // Compares against the "mounted" storage state string. Any other state, such as removed or
        // read-only, counts as unavailable.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Compares only the part of each file name before its first dot, so for photoName "a", both
     * "a.png" and "a.jpg" match. Returns false when storage is unmounted, the directory does not
     * exist, or it cannot be listed.
     */
    public static boolean findPhotoFromSDCard(String path, String photoName) {
        boolean flag = false;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("findPhotoFromSDCard.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{path, photoName})).booleanValue();
        }
        if (checkSDCardAvailable() && new File(path).exists()) {
            File[] allFiles = new File(path).listFiles();
            if (allFiles != null) {
                // The loop does not stop at the first match. The result is true if any file
                // matches.
                for (int i = 0; i < allFiles.length; i++) {
                    String[] name = allFiles[i].getName().split("\\.");
                    if (name[0].equals(photoName)) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Writes the bitmap as path/photoName.png, creating the directory first if needed. Returns the
     * absolute path on success and null on any failure. In every path, including a rethrown error,
     * the bitmap is recycled, so the caller must not draw it after this call.
     */
    public static String savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("savePhotoToSDCard.(Landroid/graphics/Bitmap;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{photoBitmap, path, photoName});
        } else if (!checkSDCardAvailable()) {
            return null;
        } else {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File photoFile = new File(path, photoName + ".png");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                String absolutePath = null;
                if (photoBitmap != null) {
                    // PNG is lossless, so the quality of 100 has no effect on the output. If
                    // compress fails, the partial file is deleted and absolutePath stays null.
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                        absolutePath = photoFile.getAbsolutePath();
                    } else {
                        photoFile.delete();
                    }
                }
                // Recycling happens only after compress has finished writing the pixels, and
                // before the stream is closed.
                if (photoBitmap != null) {
                    photoBitmap.recycle();
                }
                try {
                    fileOutputStream.close();
                    return absolutePath;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (FileNotFoundException e2) {
                photoFile.delete();
                e2.printStackTrace();
                if (photoBitmap != null) {
                    photoBitmap.recycle();
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                        return null;
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        return null;
                    }
                }
                return null;
            } catch (IOException e4) {
                photoFile.delete();
                e4.printStackTrace();
                if (photoBitmap != null) {
                    photoBitmap.recycle();
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                        return null;
                    } catch (IOException e32) {
                        e32.printStackTrace();
                        return null;
                    }
                }
                return null;
            } catch (Throwable th) {
                if (photoBitmap != null) {
                    photoBitmap.recycle();
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e322) {
                        e322.printStackTrace();
                        return null;
                    }
                }
                throw th;
            }
        }
    }

    /**
     * Deletes each direct entry of the directory. It does not descend into subdirectories, and it
     * does nothing when storage is unmounted or the directory cannot be listed.
     */
    public static void deleteAllPhoto(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteAllPhoto.(Ljava/lang/String;)V", new Object[]{path});
        } else if (checkSDCardAvailable()) {
            File[] allFiles = new File(path).listFiles();
            if (allFiles != null) {
                for (int i = 0; i < allFiles.length; i++) {
                    allFiles[i].delete();
                }
            }
        }
    }

    /**
     * Uses the same before-the-first-dot name match as findPhotoFromSDCard. Every file with that
     * base name is deleted, whatever its extension.
     */
    public static void deletePhotoAtPathAndName(String path, String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deletePhotoAtPathAndName.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{path, fileName});
        } else if (checkSDCardAvailable()) {
            File[] allFiles = new File(path).listFiles();
            if (allFiles != null) {
                for (int i = 0; i < allFiles.length; i++) {
                    String[] name = allFiles[i].getName().split("\\.");
                    if (name[0].equals(fileName)) {
                        allFiles[i].delete();
                    }
                }
            }
        }
    }

    /**
     * True when the URL contains "-digits-digits." anywhere, for example "pic-640-480.jpg".
     * getImageInfoFromUrl reads those two numbers as width and height.
     */
    private static boolean isNewTypePicUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNewTypePicUrl.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue();
        }
        Matcher matcher = Pattern.compile("-(\\d+)-(\\d+)\\.").matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    @NonNull
    public static ImageInfo getImageInfoFromUrl(String imgUrl, int... defaultSize) {
        ImageInfo imgInfo;
        int width = 0;
        int height = 0;
        // 1 when the size was read from the query of an interface.im url
        int interfaceType = 0;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageInfo) ipChange.ipc$dispatch("getImageInfoFromUrl.(Ljava/lang/String;[I)Lcom/taobao/message/uikit/media/image/ImageInfo;", new Object[]{imgUrl, defaultSize});
        } else if (TextUtils.isEmpty(imgUrl)) {
            return null;
        } else {
            // origPath keeps the full URL unless the trailing "&WxH" form is matched.
            String tempstr = imgUrl;
            String paramStr = null;
            try {
                if (isNewTypePicUrl(imgUrl)) {
                    Matcher matcher = Pattern.compile("-(\\d+)-(\\d+)\\.").matcher(imgUrl);
                    if (matcher.find()) {
                        width = Integer.parseInt(matcher.group(1));
                        height = Integer.parseInt(matcher.group(2));
                    }
                } else {
                    // An interface.im or "&WxH" URL is parsed only if the URL contains at least
                    // one "&". A URL without one falls through to the default size.
                    String[] qs = imgUrl.split("&");
                    if (qs.length > 1) {
                        if (imgUrl.toLowerCase().startsWith("http://interface.im") || imgUrl.toLowerCase().startsWith("https://interface.im")) {
                            // Assumes a "?" is present. A URL without one throws here, and the
                            // catch below sends it to the default size.
                            paramStr = imgUrl.split("\\?")[1];
                            qs = paramStr.split("&");
                            for (int i = 0; i < qs.length; i++) {
                                // The prefix test also accepts any parameter name that begins with
                                // "width" or "height". The value is the text after the first "=".
                                if (qs[i].startsWith("width")) {
                                    width = Integer.parseInt(qs[i].split("=")[1]);
                                }
                                if (qs[i].startsWith("height")) {
                                    height = Integer.parseInt(qs[i].split("=")[1]);
                                }
                            }
                            interfaceType = 1;
                        } else {
                            // The last "&" segment is split on "x". A segment such as "abc" throws
                            // ArrayIndexOutOfBounds, which is caught below.
                            height = Integer.parseInt(qs[qs.length - 1].split("x")[1]);
                            width = Integer.parseInt(qs[qs.length - 1].split("x")[0]);
                            tempstr = qs[0];
                        }
                    }
                }
            } catch (Exception e) {
                MessageLog.e(TAG, "Parse Error Img Load DefaultSize " + e.getMessage());
            }
            // The fallback applies when either side is missing. defaultSize is used only when it
            // has exactly two positive values; otherwise the size is a 100dp square.
            if (width <= 0 || height <= 0) {
                if (defaultSize.length == 2 && defaultSize[0] > 0 && defaultSize[1] > 0) {
                    width = defaultSize[0];
                    height = defaultSize[1];
                } else {
                    height = DisplayUtil.dip2px(100.0f);
                    width = height;
                }
            }
            imgInfo = new ImageInfo();
            imgInfo.origPath = tempstr;
            imgInfo.origWidth = width;
            imgInfo.origHeight = height;
            // Stored as "0" or "1". The View overload of decideImageSize checks this value to
            // choose how to build the sized URL.
            imgInfo.other = "" + interfaceType;
            return imgInfo;
        }
    }

    /**
     * Maps an original size to a bubble size, using ratio = height / width. The other argument is
     * not read. For example, at 2px per dp the limits are 120 to 300px: a 300x600 image (ratio
     * 2.0) gets a height clamped to 300 and a width of (int)(0.5*300)=150, giving {150, 300}.
     */
    public static int[] decideImageSize(int orgWidth, int orgHeight, @Nullable String other) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("decideImageSize.(IILjava/lang/String;)[I", new Object[]{new Integer(orgWidth), new Integer(orgHeight), other});
        }
        // A missing size is treated as a 100dp square, so the ratio is 1 and the square branch
        // below applies.
        if (orgWidth <= 0 || orgHeight <= 0) {
            orgHeight = DisplayUtil.dip2px(100.0f);
            orgWidth = orgHeight;
        }
        int defaultWidth = DisplayUtil.dip2px(60.0f);
        int defaultHeight = DisplayUtil.dip2px(60.0f);
        int maxWidth = DisplayUtil.dip2px(150.0f);
        int minWidth = DisplayUtil.dip2px(60.0f);
        float ratio = ((float) orgHeight) / ((float) orgWidth);
        // Very tall images (height at least 2.5 times width) get a fixed 60dp by 150dp box, and
        // very wide ones (width at least 2.5 times height) get 150dp by 60dp. The original ratio
        // is not kept in either case.
        if (ratio >= 2.5f) {
            orgWidth = defaultWidth;
            orgHeight = maxWidth;
        } else if (ratio <= 0.4f) {
            orgWidth = maxWidth;
            orgHeight = defaultHeight;
        } else if (ratio > 1.0f) {
            orgHeight = constrain(orgHeight, minWidth, maxWidth);
            orgWidth = constrain((int) ((1.0f / ratio) * ((float) orgHeight)), minWidth, maxWidth);
        } else {
            orgWidth = constrain(orgWidth, minWidth, maxWidth);
            orgHeight = constrain((int) (((float) orgWidth) * ratio), minWidth, maxWidth);
        }
        return new int[]{orgWidth, orgHeight};
    }

    @NonNull
    public static ImageInfo decideImageSize(@NonNull View view, int orgWidth, int orgHeight, @Nullable String imgUrl, @Nullable String other) {
        int width;
        int height;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageInfo) ipChange.ipc$dispatch("decideImageSize.(Landroid/view/View;IILjava/lang/String;Ljava/lang/String;)Lcom/taobao/message/uikit/media/image/ImageInfo;", new Object[]{view, new Integer(orgWidth), new Integer(orgHeight), imgUrl, other});
        } else if (orgWidth <= 0 || orgHeight <= 0) {
            height = DisplayUtil.dip2px(100.0f);
            width = height;
        } else {
            height = orgHeight;
            width = orgWidth;
        }
        int defaultWidth = DisplayUtil.dip2px(60.0f);
        int defaultHeight = DisplayUtil.dip2px(60.0f);
        int maxWidth = DisplayUtil.dip2px(150.0f);
        int minWidth = DisplayUtil.dip2px(60.0f);
        int finalHeight;
        int finalWidth;
        int thumbWidth;
        int thumbHeight;
        float ratio = ((float) height) / ((float) width);
        // For tall images the box is fixed, but the thumb keeps the ratio. For example, ratio 4 at
        // 2px per dp gives a 120x300 box and a thumb of 120 by (int)(120*4)=480.
        if (ratio >= 2.5f) {
            finalWidth = defaultWidth;
            finalHeight = maxWidth;
            thumbWidth = defaultWidth;
            thumbHeight = (int) (((float) defaultWidth) * ratio);
        } else if (ratio <= 0.4f) {
            thumbWidth = (int) ((1.0f / ratio) * ((float) defaultHeight));
            thumbHeight = defaultHeight;
            finalWidth = maxWidth;
            finalHeight = defaultHeight;
        } else if (ratio > 1.0f) {
            thumbHeight = constrain(height, minWidth, maxWidth);
            thumbWidth = (int) ((1.0f / ratio) * ((float) thumbHeight));
            finalWidth = constrain(thumbWidth, minWidth, maxWidth);
            finalHeight = thumbHeight;
        } else {
            finalWidth = constrain(width, minWidth, maxWidth);
            thumbHeight = (int) (((float) finalWidth) * ratio);
            finalHeight = constrain(thumbHeight, minWidth, maxWidth);
            thumbWidth = finalWidth;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = finalHeight;
        params.width = finalWidth;
        view.setLayoutParams(params);
        String decideUrl = imgUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            // An "other" value of "1" marks an interface.im URL from getImageInfoFromUrl, and
            // those URLs take the thumb size as query parameters.
            if ("1".equals(other)) {
                decideUrl = imgUrl + "&thumb_width=" + thumbWidth + "&thumb_height=" + thumbHeight;
            } else {
                if (!TextUtils.isEmpty(imgUrl)) {
                    Matcher matcher = Pattern.compile("(&\\d+x\\d+$)").matcher(imgUrl);
                    if (matcher.find()) {
                        imgUrl = matcher.replaceFirst("");
                    }
                }
                decideUrl = ImageStrategyDecider.decideUrl(imgUrl, thumbWidth, thumbHeight, imageStrategyConfig);
            }
        }
        ImageInfo imgInfo = new ImageInfo();
        imgInfo.origPath = decideUrl;
        imgInfo.origWidth = thumbWidth;
        imgInfo.origHeight = thumbHeight;
        // String concatenation turns a null other into the text "null", which does not equal "1"
        // if this info is sized again.
        imgInfo.other = "" + other;
        return imgInfo;
    }

    @Nullable
    public static void decideImageSize(@NonNull View view, @NonNull ImageInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("decideImageSize.(Landroid/view/View;Lcom/taobao/message/uikit/media/image/ImageInfo;)V", new Object[]{view, info});
            return;
        }
        if (info.origWidth <= 0 || info.origHeight <= 0) {
            info.copy(getImageInfoFromUrl(info.origPath));
        }
        info.copy(decideImageSize(view, info.origWidth, info.origHeight, info.origPath, info.other));
    }

    /**
     * Decoding bounds only reads the header and allocates no pixels. When the file cannot be
     * decoded, BitmapFactory reports -1 for both sides.
     */
    public static Pair<Integer, Integer> getLocalImageSize(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Pair) ipChange.ipc$dispatch("getLocalImageSize.(Ljava/lang/String;)Landroid/util/Pair;", new Object[]{path});
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, option);
        return new Pair<>(Integer.valueOf(option.outWidth), Integer.valueOf(option.outHeight));
    }

    /**
     * Maps the EXIF Orientation tag to a clockwise rotation: 3 gives 180, 6 gives 90 and 8 gives
     * 270. Normal, mirrored and missing values, and unreadable files, all give 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("readPictureDegree.(Ljava/lang/String;)I", new Object[]{path})).intValue();
        }
        try {
            switch (new ExifInterface(path).getAttributeInt("Orientation", 1)) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Fetches the image at 64dp square through the strategy URL. On success it sets the image as
     * the large icon and posts the builder again under the same notifyId, which replaces the
     * notification already shown. On failure the notification is left as it was.
     */
    public static void updateNotifyIconByUrl(Context context, String imgUrl, NotificationManager notificationManager, NotificationCompat.Builder builder, int notifyId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateNotifyIconByUrl.(Landroid/content/Context;Ljava/lang/String;Landroid/app/NotificationManager;Landroid/support/v4/app/NotificationCompat$Builder;I)V", new Object[]{context, imgUrl, notificationManager, builder, new Integer(notifyId)});
            return;
        }
        Phenix.instance().with(context).load(ImageStrategyDecider.decideUrl(imgUrl, DisplayUtil.dip2px(context, 64.0f), DisplayUtil.dip2px(context, 64.0f), imageStrategyConfig)).succListener(new EventHandler<SuccessEvent>() {
            // Each anonymous handler has its own hook field, separate from ImageTool.$ipChange.
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onHappen(SuccessEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/dal;)Z", new Object[]{this, event})).booleanValue();
                }
                // An empty result is accepted without changing the notification.
                if (event.getDrawable() == null || event.getDrawable().getBitmap() == null) {
                    return true;
                }
                Bitmap bitmap = event.getDrawable().getBitmap();
                if (bitmap == null) {
                    return true;
                }
                if (Env.isDebug() && MessageLog.isDebug()) {
                    MessageLog.d(ImageTool.TAG, "updateNotifyIconByUrl get image success");
                }
                builder.setLargeIcon(bitmap);
                notificationManager.notify(notifyId, builder.build());
                return true;
            }
        }).failListener(new EventHandler<FailureEvent>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onHappen(FailureEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/dae;)Z", new Object[]{this, event})).booleanValue();
                }
                if (Env.isDebug() && MessageLog.isDebug()) {
                    MessageLog.d(ImageTool.TAG, "updateNotifyIconByUrl get image failed");
                }
                return false;
            }
        }).fetch();
    }

    /**
     * Passes -1 as the placeholder, and since only ids above 0 are used, a failed load leaves the
     * view unchanged.
     */
    public static void blurImageViewByUrl(ImageView v, String imgUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("blurImageViewByUrl.(Landroid/widget/ImageView;Ljava/lang/String;)V", new Object[]{v, imgUrl});
        } else {
            blurImageViewByUrl(v, imgUrl, -1);
        }
    }

    /**
     * Loads the URL at its own size, blurs it with radius 6 and shows the result in v. If the load
     * fails or returns no bitmap and placeholderResId is above 0, v shows a blurred copy of that
     * resource instead.
     */
    public static void blurImageViewByUrl(final ImageView v, String imgUrl, final int placeholderResId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("blurImageViewByUrl.(Landroid/widget/ImageView;Ljava/lang/String;I)V", new Object[]{v, imgUrl, new Integer(placeholderResId)});
        } else {
            Phenix.instance().with(v.getContext()).load(imgUrl).succListener(new EventHandler<SuccessEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(SuccessEvent event) {
                    long time = 0;
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/dal;)Z", new Object[]{this, event})).booleanValue();
                    }
                    if (event.getDrawable() == null || event.getDrawable().getBitmap() == null) {
                        if (placeholderResId > 0) {
                            ImageTool.blurImageViewByResource(v, placeholderResId);
                        }
                        return true;
                    }
                    Bitmap bitmap = event.getDrawable().getBitmap();
                    if (bitmap == null) {
                        return true;
                    }
                    // The timer starts only in debug builds. The logged duration is printed only
                    // when debug logging is also on.
                    if (Env.isDebug()) {
                        time = System.currentTimeMillis();
                    }
                    Bitmap blurBitmap = RenderUtil.fastBlur(bitmap, 6.0f);
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d(ImageTool.TAG, "blur time:" + (System.currentTimeMillis() - time));
                    }
                    v.setImageBitmap(blurBitmap);
                    return true;
                }
            }).failListener(new EventHandler<FailureEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(FailureEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/dae;)Z", new Object[]{this, event})).booleanValue();
                    }
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d(ImageTool.TAG, "blurImageViewByUrl get image failed");
                    }
                    if (placeholderResId > 0) {
                        ImageTool.blurImageViewByResource(v, placeholderResId);
                    }
                    return false;
                }
            }).fetch();
        }
    }

    /**
     * Decodes the resource in two passes. The first pass reads only the bounds so that a sample
     * size can be chosen, which makes the decoded bitmap about 150px tall. For example, a resource
     * 600px tall gives a sample size of 600/150=4.
     */
    public static void blurImageViewByResource(ImageView v, int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("blurImageViewByResource.(Landroid/widget/ImageView;I)V", new Object[]{v, new Integer(resId)});
            return;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(v.getResources(), resId, opt);
        // Integer division already rounds down. Resources under 150px tall give 0, which
        // BitmapFactory treats as 1, meaning full size.
        int inSimpleSize = (int) Math.floor((double) (opt.outHeight / 150));
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = inSimpleSize;
        Bitmap folder = BitmapFactory.decodeResource(v.getResources(), resId, opt);
        if (folder != null) {
            long time = 0;
            if (Env.isDebug()) {
                time = System.currentTimeMillis();
            }
            Bitmap blurBitmap = RenderUtil.fastBlur(folder, 6.0f);
            // The decoded source is released once blurred, and only the blurred bitmap stays in
            // the view.
            folder.recycle();
            if (Env.isDebug() && MessageLog.isDebug()) {
                MessageLog.d(TAG, "blur time:" + (System.currentTimeMillis() - time));
            }
            v.setImageBitmap(blurBitmap);
        }
    }

    /**
     * Shows the loaded image unblurred in v, then blurs only the strip of v that lies behind
     * barMaskView and sets that strip as barMaskView's image. Both views must be laid out, because
     * their heights set the size of the strip.
     */
    public static void blurImageViewByUrlEx(final ImageView v, final ImageView barMaskView, String imgUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("blurImageViewByUrlEx.(Landroid/widget/ImageView;Landroid/widget/ImageView;Ljava/lang/String;)V", new Object[]{v, barMaskView, imgUrl});
        } else {
            Phenix.instance().with(v.getContext()).load(imgUrl).succListener(new EventHandler<SuccessEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(SuccessEvent event) {
                    Bitmap blurBitmap = null;
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/dal;)Z", new Object[]{this, event})).booleanValue();
                    }
                    if (event.getDrawable() == null || event.getDrawable().getBitmap() == null) {
                        return true;
                    }
                    Bitmap bitmap = event.getDrawable().getBitmap();
                    if (bitmap == null) {
                        return true;
                    }
                    // The image has to be in v before the drawing cache is read, because the
                    // snapshot is taken of what v shows.
                    v.setImageBitmap(bitmap);
                    long blurStart = 0;
                    if (Env.isDebug()) {
                        blurStart = System.currentTimeMillis();
                    }
                    long snapTime = 0;
                    try {
                        if (!v.isDrawingCacheEnabled()) {
                            v.setDrawingCacheEnabled(true);
                            v.setDrawingCacheQuality(524288);
                        }
                        // The snapshot can be null, for example before layout. In that case
                        // blurBitmap stays null and barMaskView keeps its current image.
                        Bitmap snapBitmap = v.getDrawingCache();
                        if (snapBitmap != null) {
                            snapTime = System.currentTimeMillis();
                            // Scales the snapshot to 180px wide and keeps its aspect ratio. For
                            // example, a 900x1800 snapshot becomes 180x360.
                            Bitmap scaleBitmap = BitmapUtil.zoomBitmap(snapBitmap, 180, Float.valueOf(((float) 180 / ((float) snapBitmap.getWidth())) * ((float) snapBitmap.getHeight())).intValue());
                            // keep only the bottom part of the snapshot that lies behind the bar
                            int cutHeight = Float.valueOf(scaleBitmap.getHeight() * (((float) (v.getHeight() - barMaskView.getHeight())) / ((float) v.getHeight()))).intValue();
                            // Crops from cutHeight to the bottom. With v 1000px tall and the bar
                            // 200px tall, the 180x360 scaled bitmap gives
                            // cutHeight=(int)(360*800/1000)=288, so a 72-row strip is blurred.
                            Bitmap cutBitmap = Bitmap.createBitmap(scaleBitmap, 0, cutHeight, scaleBitmap.getWidth(), scaleBitmap.getHeight() - cutHeight);
                            blurBitmap = RenderUtil.fastBlur(cutBitmap, 1.0f);
                        }
                        if (v.isDrawingCacheEnabled()) {
                            v.setDrawingCacheEnabled(false);
                        }
                    } catch (Throwable th) {
                        if (v.isDrawingCacheEnabled()) {
                            v.setDrawingCacheEnabled(false);
                        }
                        blurBitmap = null;
                    }
                    if (Env.isDebug()) {
                        long blurEnd = System.currentTimeMillis();
                        if (MessageLog.isDebug()) {
                            MessageLog.d(ImageTool.TAG, "snap time: " + (snapTime - blurStart) + "  blur time:" + (blurEnd - snapTime));
                        }
                    }
                    if (blurBitmap != null) {
                        barMaskView.setImageBitmap(blurBitmap);
                    }
                    return true;
                }
            }).failListener(new EventHandler<FailureEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(FailureEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/dae;)Z", new Object[]{this, event})).booleanValue();
                    }
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d(ImageTool.TAG, "blurImageViewByUrl get image failed");
                    }
                    return false;
                }
            }).fetch();
        }
    }

    /**
     * Clamps x to the range min to max, with min checked first: constrain(50, 60, 150) is 60 and
     * constrain(200, 60, 150) is 150. When min is greater than max, values below min give min and
     * all others give max.
     */
    public static int constrain(int x, int min, int max) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("constrain.(III)I", new Object[]{new Integer(x), new Integer(min), new Integer(max)})).intValue();
        } else if (x >= min) {
            if (x > max) {
                x = max;
            }
            return x;
        } else {
            return min;
        }
    }
}
