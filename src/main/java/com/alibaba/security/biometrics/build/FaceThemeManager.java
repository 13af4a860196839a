/*
 * Applies a visual theme for a face biometrics screen to Android views: it picks images and text
 * colors by name and, for non-default themes, fetches missing theme image files into app storage.
 * A theme name maps to a bundled JSON asset that lists files by name, type, size, md5 and url.
 * changeTheme keeps that JSON for lookups by loadThemeImage, while preloadFiles builds a queue of
 * files not yet on disk and starts download chains that drain it through downloadNext. A shared
 * instance comes from getInstance and needs withContext before any asset or file access. Every
 * method first checks $ipChange and, when it is set, hands its arguments to it instead of running
 * its own body.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.security.biometrics.theme.ALBiometricsConfig;
import com.alibaba.security.common.log.Logging;
import com.alibaba.security.common.utils.FileUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaceThemeManager {
    /**
     * When non-null, each method in this class passes its arguments to ipc$dispatch with a fixed
     * descriptor string, returns that result and skips its local body. When null, the local code
     * runs.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "ALBiometricsTheme";
    /**
     * Created lazily by getInstance and cleared by releaseInstance. The next getInstance then
     * builds a fresh manager with no context, config or theme state, so withContext must be called
     * again.
     */
    public static FaceThemeManager instance;
    public static String orangeTheme = "ic_orange";
    public static String blueTheme = "ic_blue";
    /**
     * Copied from blueTheme when the class loads, so reassigning the non-final blueTheme later
     * leaves this unchanged. The default theme needs no JSON or downloads: buildDownloadQueue
     * returns empty for it, and getDrawableResId maps its icons to bundled drawables.
     */
    public static final String defaultTheme = blueTheme;
    /**
     * Image names matched in getDrawableResId. loadThemeImage also uses each name as a PNG asset
     * file name and as the "name" key searched in the theme's file list.
     */
    public static String navButtonIcon = "identity_face_nav_button";
    public static String topBackIcon = "rp_face_top_back";
    public static String topSoundOffIcon = "rp_face_top_sound_off";
    public static String topSoundOnIcon = "rp_face_top_sound_on";
    public static String resultFailBgIcon = "rp_face_result_icon_fail_bg";
    public static String resultOkBgIcon = "rp_face_result_icon_ok_bg";
    public static String resultFailIcon = "rp_face_result_icon_fail";
    public static String resultOkIcon = "rp_face_result_icon_ok";
    public static String waitingIcon = "rp_face_waiting";
    public static String promptTextColor = "color_prompt_text";
    public static String tipTextColor = "color_tip_text";
    /**
     * Must be set through withContext before any asset, files-directory or download call, because
     * getFilesDirPath and the asset reads use it directly.
     */
    public Context context;
    public ALBiometricsConfig config;
    public JSONObject customizeConfig;
    /**
     * Stays null until preloadFiles assigns it. downloadNext polls it, so calling continueDownload
     * first throws inside downloadNext's try and is only logged. Several download chains started
     * by preloadFiles share this queue, and each poll hands an entry to one caller only.
     */
    public ConcurrentLinkedQueue<Bundle> downloadQueue;
    /**
     * Starts as the default theme and is replaced by changeTheme. loadThemeImage uses it for both
     * the asset subfolder and the download directory.
     */
    public String theme = defaultTheme;
    /**
     * Parsed theme JSON from changeTheme, whose "files" array findFileInfo searches. It stays null
     * until a non-default theme loads successfully.
     */
    public JSONObject themeConfig;

    /**
     * Static route into the private setViewBitmap, for code that holds the manager but is outside
     * its instance methods.
     */
    public static void applyBitmap(FaceThemeManager faceThemeManager, View view, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            faceThemeManager.setViewBitmap(view, bitmap);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/build/fb;Landroid/view/View;Landroid/graphics/Bitmap;)V", new Object[]{faceThemeManager, view, bitmap});
    }

    /**
     * Returns the shared queue as it stands, which is null before preloadFiles has run.
     */
    public static ConcurrentLinkedQueue getDownloadQueue(FaceThemeManager faceThemeManager) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? faceThemeManager.downloadQueue : (ConcurrentLinkedQueue) ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/build/fb;)Ljava/util/concurrent/ConcurrentLinkedQueue;", new Object[]{faceThemeManager});
    }

    /**
     * Advances the manager's download queue by one step with the given processor, via the private
     * downloadNext.
     */
    public static void continueDownload(FaceThemeManager faceThemeManager, ImageProcessor imageProcessor) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            faceThemeManager.downloadNext(imageProcessor);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/build/fb;Lcom/alibaba/security/biometrics/build/pb;)V", new Object[]{faceThemeManager, imageProcessor});
    }

    public static FaceThemeManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (instance == null) {
                instance = new FaceThemeManager();
            }
            return instance;
        }
        return (FaceThemeManager) ipChange.ipc$dispatch("c.()Lcom/alibaba/security/biometrics/build/fb;", new Object[0]);
    }

    public static void releaseInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            instance = null;
        } else {
            ipChange.ipc$dispatch("d.()V", new Object[0]);
        }
    }

    private String getFilesDirPath() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String absolutePath = this.context.getFilesDir().getAbsolutePath();
            // Guarantees a trailing separator, so "/a/files" becomes "/a/files/" and "/a/files/"
            // is kept as is. Callers can then append names directly.
            return !absolutePath.endsWith(File.separator) ? absolutePath + File.separator : absolutePath;
        }
        return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Only the blue and orange names map to JSON assets. An unknown name, a missing asset or JSON
     * that fails to parse all return null. The bytes are decoded with the platform default
     * charset.
     */
    private JSONObject readThemeConfig(String themeName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (blueTheme.equals(themeName)) {
                themeName = "theme_blue.json";
            } else if (orangeTheme.equals(themeName)) {
                themeName = "theme_orange.json";
            } else {
                Logging.e(TAG, "readConfigFromAsset ... UnknownTheme:".concat(String.valueOf(themeName)));
                return null;
            }
            try {
                byte[] assetsData = FileUtils.getAssetsData(this.context, themeName);
                if (assetsData == null) {
                    return null;
                }
                return new JSONObject(new String(assetsData));
            } catch (Throwable th) {
                Logging.e("ALBiometricsTheme", th);
                return null;
            }
        }
        return (JSONObject) ipChange.ipc$dispatch("f.(Ljava/lang/String;)Lorg/json/JSONObject;", new Object[]{this, themeName});
    }

    /**
     * Returns a queue of file entries that are not yet ready on disk. A name equal to the default
     * theme returns an empty queue at once. An exception partway through keeps the
     * entries added so far.
     */
    public ConcurrentLinkedQueue<Bundle> buildDownloadQueue(String themeName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Created before any check, so every path returns a non-null queue, including the
            // default theme, an unreadable config and an error partway through.
            ConcurrentLinkedQueue<Bundle> concurrentLinkedQueue = new ConcurrentLinkedQueue<>();
            if (!defaultTheme.equals(themeName)) {
                try {
                    JSONObject readThemeConfig = readThemeConfig(themeName);
                    if (readThemeConfig == null) {
                        return concurrentLinkedQueue;
                    }
                    // getJSONArray throws when "files" is missing, which lands in the catch and
                    // returns the queue as built so far.
                    JSONArray jSONArray = readThemeConfig.getJSONArray("files");
                    if (jSONArray != null) {
                        for (int i = 0; i < jSONArray.length(); i++) {
                            Bundle parseFileInfo = parseFileInfo(jSONArray.getJSONObject(i));
                            // Example: the entry {"name":"bg"} with no type gets "png" from
                            // parseFileInfo, giving "bg.png". Under theme "ic_orange" the path
                            // becomes files dir + "ic_orange/bg.png".
                            String fileName = parseFileInfo.getString("name") + "." + parseFileInfo.getString("type");
                            String themeDir = getThemeDir(themeName);
                            // The full path is stored in the bundle so downloadNext can use it
                            // later without recomputing the theme directory.
                            parseFileInfo.putString("path", themeDir + fileName);
                            String filePath = themeDir + fileName;
                            // Entries with no size carry -1 into checkFile. Entries that checkFile
                            // reports as FILE_READY are left out of the queue.
                            if (ImageProcessor.checkFile(filePath, parseFileInfo.getInt("size", -1)) != ImageProcessor.FILE_READY) {
                                concurrentLinkedQueue.add(parseFileInfo);
                            }
                        }
                    }
                } catch (Throwable th) {
                    Logging.e("ALBiometricsTheme", th);
                }
            }
            return concurrentLinkedQueue;
        }
        return (ConcurrentLinkedQueue) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/util/concurrent/ConcurrentLinkedQueue;", new Object[]{this, themeName});
    }

    /**
     * Returns a bundled drawable id for an image name, or -1 when there is none. The waiting, ok
     * and fail icons map under every theme. The nav button, result backgrounds, back and sound
     * icons map only under the default theme; under another theme they return -1, so
     * loadThemeImage looks for theme assets or downloaded files instead.
     */
    private int getDrawableResId(String imageName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (waitingIcon.equals(imageName)) {
                return R.drawable.rp_face_waiting;
            }
            if (resultOkIcon.equals(imageName)) {
                return R.drawable.rp_face_result_icon_ok;
            }
            if (resultFailIcon.equals(imageName)) {
                return R.drawable.rp_face_result_icon_fail;
            }
            if (defaultTheme.equals(this.theme)) {
                if (navButtonIcon.equals(imageName)) {
                    return R.drawable.rp_face_nav_button;
                }
                if (resultOkBgIcon.equals(imageName)) {
                    return R.drawable.rp_face_result_icon_ok_bg;
                }
                if (resultFailBgIcon.equals(imageName)) {
                    return R.drawable.rp_face_result_icon_fail_bg;
                }
                if (topBackIcon.equals(imageName)) {
                    return R.drawable.rp_face_top_back;
                }
                if (topSoundOffIcon.equals(imageName)) {
                    return R.drawable.rp_face_top_sound_off;
                }
                if (topSoundOnIcon.equals(imageName)) {
                    return R.drawable.rp_face_top_sound_on;
                }
                return -1;
            }
            return -1;
        }
        return ((Number) ipChange.ipc$dispatch("d.(Ljava/lang/String;)I", new Object[]{this, imageName})).intValue();
    }

    /**
     * Returns the parsed fields of the first entry in themeConfig's file list whose "name" equals
     * fileName exactly, with no extension. It returns null when there is no config, no match, or a
     * JSON error such as a missing "files" array.
     */
    private Bundle findFileInfo(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject jSONObject = this.themeConfig;
            if (jSONObject == null) {
                return null;
            }
            try {
                JSONArray jSONArray = jSONObject.getJSONArray("files");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    String optString = jSONObject2.optString("name", "");
                    if (optString.equals(fileName)) {
                        return parseFileInfo(jSONObject2);
                    }
                }
            } catch (Throwable th) {
                Logging.e("ALBiometricsTheme", th);
            }
            return null;
        }
        return (Bundle) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Landroid/os/Bundle;", new Object[]{this, fileName});
    }

    private String getThemeDir(String themeName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Example: "ic_orange" gives files dir + "ic_orange" + separator, so each theme's
            // files sit in their own folder.
            return getFilesDirPath() + themeName + File.separator;
        }
        return (String) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, themeName});
    }

    /**
     * The theme is assigned before any check, so getDrawableResId and loadThemeImage switch at
     * once even if loading the config fails. themeConfig is replaced only for non-default themes,
     * and a failed read leaves it null and logs.
     */
    public void changeTheme(String themeName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.theme = themeName;
            if (!defaultTheme.equals(themeName)) {
                this.themeConfig = readThemeConfig(themeName);
                if (this.themeConfig == null) {
                    Logging.e("ALBiometricsTheme", "changeTheme mConfig == null");
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, themeName});
    }

    /**
     * Starts min(size, pending count) calls to downloadNext, each with its own ImageProcessor.
     * Example: size 2 with 5 pending entries starts two calls, while a size of zero or less starts
     * none. Remaining entries stay in downloadQueue for later downloadNext calls.
     */
    public void preloadFiles(String themeName, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Replaces any earlier queue, so entries still pending from a previous call are
                // dropped.
                this.downloadQueue = buildDownloadQueue(themeName);
                // The count is read once before the loop, because each downloadNext polls the
                // queue and can shrink it.
                int size2 = this.downloadQueue.size();
                for (int i = 0; i < size && i < size2; i++) {
                    downloadNext(new ImageProcessor(this.context));
                }
            } catch (Throwable th) {
                Logging.e("ALBiometricsTheme", th);
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V", new Object[]{this, themeName, new Integer(size)});
        }
    }

    /**
     * Returns this so calls chain, as in getInstance().withContext(ctx).
     */
    public FaceThemeManager withContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.context = context;
            return this;
        }
        return (FaceThemeManager) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/alibaba/security/biometrics/build/fb;", new Object[]{this, context});
    }

    /**
     * Loads at most once. When customizeConfig is already set, the call returns even if isOuter
     * differs. A missing or unparsable asset leaves it null, so a later call tries again.
     */
    public void loadCustomizeConfig(boolean isOuter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String assetDir;
            if (this.customizeConfig != null) {
                return;
            }
            if (isOuter) {
                // isOuter chooses the asset directory here the same way it does in loadThemeImage.
                assetDir = "outerfacetheme/";
            } else {
                assetDir = "facetheme/";
            }
            try {
                byte[] assetsData = FileUtils.getAssetsData(this.context, assetDir + "theme.json");
                if (assetsData != null) {
                    this.customizeConfig = new JSONObject(new String(assetsData));
                }
            } catch (Throwable unused) {
                Logging.e("ALBiometricsTheme", "readCustomizeConfig is not found theme");
            }
        } else {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isOuter)});
        }
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.context : (Context) ipChange.ipc$dispatch("b.()Landroid/content/Context;", new Object[]{this});
    }

    /**
     * Does nothing when colorName is empty or ThemeColors.getColor returns 0, so a color value of
     * 0 can't be applied through this method.
     */
    public void applyTextColor(View view, String colorName) {
        int color;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, view, colorName});
        } else if (TextUtils.isEmpty(colorName) || (color = ThemeColors.getColor(colorName)) == 0) {
        } else {
            // setViewTextColor ignores views that are not TextViews.
            setViewTextColor(view, color);
        }
    }

    public void applyThemeImage(View view, String iconName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Always reads from the "outerfacetheme/" asset directory, since isOuter is fixed to
            // true.
            loadThemeImage(view, true, iconName);
        } else {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, view, iconName});
        }
    }

    /**
     * Resolves one icon for a view. The first attempt is a PNG directly under the asset directory;
     * a read error, a missing asset or a failed decode all fall through to the later sources
     * rather than returning.
     */
    public void loadThemeImage(View view, boolean isOuter, String iconName) {
        String assetDir;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (isOuter) {
                assetDir = "outerfacetheme/";
            } else {
                assetDir = "facetheme/";
            }
            try {
                // Example: applyThemeImage(v, "rp_face_top_back") reads
                // "outerfacetheme/rp_face_top_back.png".
                byte[] assetsData = FileUtils.getAssetsData(this.context, assetDir + iconName + ".png");
                if (assetsData != null) {
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(assetsData, 0, assetsData.length);
                    if (decodeByteArray != null) {
                        setViewBitmap(view, decodeByteArray);
                        return;
                    }
                }
            } catch (Throwable unused) {
                Logging.e("ALBiometricsTheme", "setImageBitmap is not found theme");
            }
            // Falls back to a bundled drawable, then the theme's asset, then a downloaded file
            try {
                int drawableResId = getDrawableResId(iconName);
                // A result of -1 means the current theme has no bundled drawable for this name.
                if (drawableResId <= 0) {
                    try {
                        // Example: with theme "ic_orange" and isOuter true, icon
                        // "rp_face_top_back" reads
                        // "outerfacetheme/ic_orange/rp_face_top_back.png".
                        byte[] assetsData2 = FileUtils.getAssetsData(this.context, assetDir + this.theme + "/" + iconName + ".png");
                        if (assetsData2 != null) {
                            Bitmap decodeByteArray2 = BitmapFactory.decodeByteArray(assetsData2, 0, assetsData2.length);
                            if (decodeByteArray2 != null) {
                                setViewBitmap(view, decodeByteArray2);
                                return;
                            }
                        }
                    } catch (Throwable th) {
                        Logging.e("ALBiometricsTheme", th);
                    }
                    // The lookup depends on themeConfig from changeTheme. Without that config, or
                    // with no matching entry, the view is left unchanged.
                    Bundle findFileInfo = findFileInfo(iconName);
                    if (findFileInfo != null) {
                        String fileName = findFileInfo.getString("name") + "." + findFileInfo.getString("type");
                        String url = findFileInfo.getString("url");
                        String filePath = getThemeDir(this.theme) + fileName;
                        int i = findFileInfo.getInt("size", -1);
                        // The local path is rebuilt from the current theme's directory, matching
                        // the path buildDownloadQueue stores. When checkFile reports FILE_READY,
                        // the file is decoded and shown immediately.
                        if (ImageProcessor.checkFile(filePath, i) == ImageProcessor.FILE_READY) {
                            setViewBitmap(view, BitmapFactory.decodeFile(filePath));
                            return;
                        }
                        // Starts a download with a fresh ImageProcessor and hands the view to
                        // ImageLoadCallback, then returns without setting any image.
                        new ImageProcessor(this.context).download(url, filePath, i, null, new ImageLoadCallback(this, view));
                        return;
                    }
                    return;
                }
                // An ImageView gets the drawable as its content, and any other view gets it as its
                // background.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(drawableResId);
                } else {
                    view.setBackgroundResource(drawableResId);
                }
            } catch (Throwable unused2) {
                Logging.e("ALBiometricsTheme", "setImageBitmap is not found theme");
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/view/View;ZLjava/lang/String;)V", new Object[]{this, view, new Boolean(isOuter), iconName});
        }
    }

    /**
     * Copies one file entry into a Bundle and fills in defaults: type "png", size -1, and an empty
     * md5 and url.
     */
    private Bundle parseFileInfo(JSONObject file) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Bundle bundle = new Bundle();
            bundle.putString("name", file.optString("name"));
            bundle.putString("type", file.optString("type", "png"));
            bundle.putInt("size", file.optInt("size", -1));
            bundle.putString("md5", file.optString("md5", ""));
            bundle.putString("url", file.optString("url", ""));
            return bundle;
        }
        return (Bundle) ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)Landroid/os/Bundle;", new Object[]{this, file});
    }

    /**
     * Polls one entry and returns at once if the queue is empty. If that file is already ready,
     * the method recurses with the same processor, so a run of ready files is skipped in one call.
     * Otherwise it starts exactly one download, with a ProcessResultCallback that holds this
     * manager and the processor.
     */
    private void downloadNext(ImageProcessor processor) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                Bundle poll = this.downloadQueue.poll();
                if (poll != null) {
                    String fileName = poll.getString("name") + "." + poll.getString("type");
                    String url = poll.getString("url");
                    String filePath = poll.getString("path");
                    int i = poll.getInt("size", -1);
                    if (ImageProcessor.checkFile(filePath, i) == ImageProcessor.FILE_READY) {
                        // Each consecutive ready entry adds one level of recursion before a
                        // download starts or the queue runs empty.
                        downloadNext(processor);
                    } else {
                        processor.download(url, filePath, i, null, new ProcessResultCallback(this, processor));
                    }
                }
            } catch (Throwable th) {
                Logging.e("ALBiometricsTheme", th);
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/build/pb;)V", new Object[]{this, processor});
        }
    }

    private void setViewBitmap(View view, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // An ImageView receives the bitmap as content. Other views receive it as a
                // background only on API 16 and above; below that they are left unchanged.
                // Exceptions are printed and not rethrown.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                } else if (Build.VERSION.SDK_INT >= 16) {
                    view.setBackground(new BitmapDrawable(bitmap));
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Landroid/graphics/Bitmap;)V", new Object[]{this, view, bitmap});
        }
    }

    private void setViewTextColor(View view, int color) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only TextView and its subclasses take the color, and other views are ignored.
            if (!(view instanceof TextView)) {
                return;
            }
            ((TextView) view).setTextColor(color);
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/view/View;I)V", new Object[]{this, view, new Integer(color)});
    }

    public void setConfig(ALBiometricsConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.config = config;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/theme/ALBiometricsConfig;)V", new Object[]{this, config});
        }
    }

    public ALBiometricsConfig getConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Builds a default config on first use when none was set through setConfig, so the
            // local path never returns null.
            if (this.config == null) {
                this.config = new ALBiometricsConfig.Builder().build();
            }
            return this.config;
        }
        return (ALBiometricsConfig) ipChange.ipc$dispatch("a.()Lcom/alibaba/security/biometrics/theme/ALBiometricsConfig;", new Object[]{this});
    }
}
