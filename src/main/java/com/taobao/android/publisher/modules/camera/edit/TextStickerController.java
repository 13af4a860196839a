/*
 * Builds the text-sticker layer of a picture/record edit screen from a material's "text" clip
 * data, and writes user edits back into that same data. applyMaterialToView fills each
 * MarvelTextData from the MarvelController, resolves datetime templates, renders draggable
 * MarvelStickerTextView children into the preview container and registers a TextResetApplier.
 * Listener callbacks on each view change the shared MarvelTextData objects in place, and
 * applyMaterialState later hands the list to a TextTransformApplier. The stickerView field tracks
 * the last sticker the user touched, so setStickerText, exitEditMode and isEditMode only act after
 * some sticker has fired a callback. updatePost saves a cover frame and opens the post-description
 * page.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.camera.marvel.MarvelController;
import com.taobao.android.publisher.modules.camera.marvel.MarvelTextData;
import com.taobao.android.publisher.modules.camera.uiplugin.PictureEditPlugin;
import com.taobao.android.publisher.modules.camera.uiplugin.RecordEditPlugin;
import com.taobao.android.publisher.modules.camera.view.MarvelStickerImageView;
import com.taobao.android.publisher.modules.camera.view.MarvelStickerTextView;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.taopai.material.bean.MaterialResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.media.StickerBean;
import app.media.TextResetApplier;
import app.media.TextTransformApplier;

/**
 * 文字贴纸控制类
 */
public class TextStickerController extends BasePublishController {

    /**
     * Owning screen; checked for isDestroyed before any view work, because callbacks can arrive
     * after it is gone.
     */
    private PictureEditActivity2 activity;

    /**
     * Last sticker moved, transformed or clicked; stays null until the user touches a sticker.
     */
    private MarvelStickerTextView stickerView;//承载文字的view

    /**
     * One StickerBean per rendered sticker; cleared at the start of each render so it never holds
     * beans from a previous material.
     */
    private List<StickerBean> stickers = new ArrayList<>();

    /**
     * Texts that start with this prefix plus "_" are datetime templates whose tokens are replaced
     * by parts of the date field.
     */
    public static final String DATETIME_PREFIX = "datetime";

    /**
     * Captured once at construction, so every datetime sticker rendered by this controller shows
     * the same moment.
     */
    private Date date;

    public TextStickerController(PictureEditActivity2 activity) {
        this.activity = activity;
        date = new Date();
    }

    @Override
    public String getLabel() {
        // Same string resource is used as the post tag title in getPostTag.
        return activity.getString(R.string.tag_camera_record);
    }

    @Override
    public void applyMaterialToView(MaterialResource materialResource, MarvelController controller, ViewGroup container, Map<String, List<MarvelTextData>> marvelData) {
        // Nothing is rendered and no effect is added without a material and non-empty clip data.
        if (materialResource == null || marvelData == null || marvelData.isEmpty()) {
            return;
        }
        // 从素材读取文字的内容、颜色、字号和字体
        List<MarvelTextData> textsParams = marvelData.get("text");
        // Only the "text" entry is read; other keys in the map are ignored.
        if (textsParams != null) {
            for (MarvelTextData textsParam : textsParams) {
                textsParam.text = controller.getTextValue(textsParam.clipId);
                textsParam.originText = textsParam.text;//需要对数据源备份，在渲染的时候恢复
                // A template like "datetime_yearLong-month-day" becomes "2024-03-05" style text;
                // any other text in the template is kept as it is.
                if (!TextUtils.isEmpty(textsParam.text) && textsParam.text.startsWith(DATETIME_PREFIX + "_")) {
                    textsParam.isDateTime = true;
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    String yearLong = String.valueOf(calendar.get(Calendar.YEAR));
                    String yearShort = yearLong;
                    // A four-digit year keeps its last two digits, e.g. "2024" gives "24"; shorter
                    // years are used whole.
                    if (yearShort.length() >= 4) {
                        yearShort = yearLong.substring(yearShort.length() - 2);
                    }
                    // Calendar months are zero-based, so one is added to get 1 to 12.
                    int monthInt = calendar.get(Calendar.MONTH) + 1;
                    int dayInt = calendar.get(Calendar.DAY_OF_MONTH);
                    int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
                    int minuteInt = calendar.get(Calendar.MINUTE);
                    int secondInt = calendar.get(Calendar.SECOND);
                    String month = formatTwoDigits(monthInt);
                    String day = formatTwoDigits(dayInt);
                    String hour = formatTwoDigits(hourInt);
                    String minute = formatTwoDigits(minuteInt);
                    String second = formatTwoDigits(secondInt);
                    textsParam.text = textsParam.text.replace(
                            DATETIME_PREFIX + "_", "").replace(
                            "yearLong", yearLong).replace(
                            "yearShort", yearShort).replace(
                            "month", month).replace(
                            "day", day).replace(
                            "hour", hour).replace(
                            "minute", minute).replace(
                            "second", second);
                    // The backup is overwritten with the resolved text, so a re-render restores
                    // the filled-in date rather than the raw template.
                    textsParam.originText = textsParam.text;
                }
                // Style, colour, size and font come from the controller per clipId; fontPath is
                // resolved from the font name and decides later whether the sticker is drawn.
                textsParam.textStyle = controller.isBold(textsParam.clipId);
                textsParam.textAlign = controller.isItalic(textsParam.clipId);
                textsParam.textColor = controller.getTextColor(textsParam.clipId);
                textsParam.textSize = controller.getFontSize(textsParam.clipId);
                textsParam.fontName = controller.getFontFile(textsParam.clipId);
                textsParam.fontPath = controller.getResourcePath(textsParam.fontName);
            }
            //预览时将文字渲染到view上
            renderTextStickers(materialResource, container, textsParams);
        }

        if (textsParams != null) {
            // Registered even when the list is empty; renderTextStickers returns early in that
            // case but the effect is still added.
            controller.addEffect(new TextResetApplier(textsParams, false));
        }
    }

    /**
     * 月日时分秒需要对至少两位数进行处理
     */
    private String formatTwoDigits(int data) {
        // Pads single digits, e.g. 7 becomes "07" while 12 stays "12".
        return data < 10 ? "0" + data : String.valueOf(data);
    }

    /**
     * 渲染文字
     */
    private void renderTextStickers(MaterialResource materialResource,
                                                    ViewGroup container, List<MarvelTextData> textsParams) {
        // Skips work on an empty list or a dead activity, leaving any existing sticker views in
        // place.
        if (textsParams.isEmpty() || activity == null || activity.isDestroyed()) {
            return;
        }
        stickers.clear();

        // Matching children are collected first and removed afterwards, because removing by index
        // while looping would shift the remaining children.
        int childCount = container.getChildCount();
        List<View> currents = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View view = container.getChildAt(i);
            if (view instanceof MarvelStickerImageView || view instanceof MarvelStickerTextView) {
                currents.add(view);
            }
        }
        for (View view : currents) {
            container.removeView(view);
        }

        // Read once and captured by every sticker's listener, so moves are converted with the size
        // at render time.
        final int previewWidth = container.getWidth();
        final int previewHeight = container.getHeight();

        // Every render starts from the material's initial transform and original text, discarding
        // earlier user edits.
        for (MarvelTextData textsParam : textsParams) {
            textsParam.yScale = textsParam.initialYScale;
            textsParam.xScale = textsParam.initialXScale;
            textsParam.yOffset = textsParam.initialYOffset;
            textsParam.xOffset = textsParam.initialXOffset;
            textsParam.rotate = textsParam.initialRotate;

            textsParam.intensity = textsParam.initialIntensity;

            textsParam.text = textsParam.originText;

            // A sticker with no font path is not drawn; a failure while loading the font or adding
            // the view is printed and that sticker is skipped.
            if (!TextUtils.isEmpty(textsParam.fontPath)) {
                final File file = new File(textsParam.fontPath);
                try {
                    Typeface typeface = loadFont(file, textsParam);
                    addStickerView(textsParam, typeface, container, previewWidth, previewHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 添加文本至预览区域
     */
    private void addStickerView(MarvelTextData marvelData, Typeface typeface, final ViewGroup container
            , int previewWidth, int previewHeight) {
        StickerBean bean = new StickerBean();
        bean.id = marvelData.clipId;
        bean.scale = marvelData.initialXScale;
        // Offsets are relative to the centre: xOffset 0 on a 1080 px wide preview gives 540, and
        // -0.5 gives 0.
        bean.positionX = (marvelData.xOffset + 0.5f) * previewWidth;
        bean.positionY = (marvelData.yOffset + 0.5f) * previewHeight;
        // Radians to degrees, e.g. PI/2 gives 90.
        bean.rotation = (float) (marvelData.rotate / (2 * Math.PI) * 360);
        bean.fontPath = marvelData.fontPath;
        stickers.add(bean);

        MarvelStickerTextView stickerView = new MarvelStickerTextView(activity, bean);
        stickerView.setStickerText(marvelData.text);
        stickerView.setStickerTextFont(typeface);
        stickerView.setStickerTextColor((int) marvelData.textColor);
        // Size is scaled by the initial x scale only; the y scale does not affect it.
        stickerView.setStickerTextSize(marvelData.textSize * marvelData.initialXScale);
        stickerView.setStickerTextAlpha(marvelData.intensity);
        stickerView.setStickerTextRotation(bean.rotation);

        // The tag links the view back to its data, which is how setStickerText writes new text
        // into the data object.
        stickerView.setTag(marvelData);

        container.addView(stickerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //文字贴纸的操作回调
        stickerView.setOnStickerActionListener(new TextStickerListener() {
            @Override
            public void onStickerDelete(MarvelStickerTextView view) {
                if (activity != null && !activity.isDestroyed()) {
                    if (container != null) {
                        container.removeView(view);
                        // Clearing the text marks the sticker as deleted in the shared data, which
                        // the appliers later receive.
                        marvelData.text = "";
                    }
                }
            }

            @Override
            public void onStickerMove(StickerBean stickerBean, MarvelStickerTextView view) {
                TextStickerController.this.stickerView = view;
                // Pixel deltas are converted back to preview fractions: 108 px on a 1080 px wide
                // preview adds 0.1.
                marvelData.xOffset += stickerBean.offsetX / previewWidth;
                marvelData.yOffset += stickerBean.offsetY / previewHeight;
                String log = "bean.deltaX / previewWidth " + stickerBean.offsetX / previewWidth;
                log += "\nbean.deltaY / previewHeight " + stickerBean.offsetY / previewHeight;
                log += "\nmarvelData.xOffset " + marvelData.xOffset;
                log += "\nmarvelData.yOffset " + marvelData.yOffset;
                log += "\nmarvelData.text " + marvelData.text;
            }

            @Override
            public void onStickerTransform(StickerBean stickerBean, MarvelStickerTextView view) {
                TextStickerController.this.stickerView = view;
                // View scale is relative to the rendered size, so it is multiplied by the initial
                // scale to get the absolute scale.
                marvelData.xScale = view.getScaleX() * marvelData.initialXScale;
                marvelData.yScale = view.getScaleY() * marvelData.initialYScale;
                // Degrees back to radians, the reverse of the conversion in addStickerView.
                marvelData.rotate = (float) (stickerBean.rotation / 360 * 2 * Math.PI);
                String log = "marvelData.xScale " + marvelData.xScale;
                log += "\nmarvelData.yScale " + marvelData.yScale;
                log += "\nmarvelData.rotate " + marvelData.rotate;
                log += "\nmarvelData.text " + marvelData.text;
            }

            @Override
            public void onStickerClick(StickerBean stickerBean, MarvelStickerTextView view) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                TextStickerController.this.stickerView = view;
                // Input is shown only when the touched sticker is in edit mode and the screen uses
                // a RecordEditPlugin.
                if (activity != null && view.isEditMode()) {
                    PictureEditPlugin config = activity.getUiPlugin();
                    if (config instanceof RecordEditPlugin) {
                        int pickType = 128;
                        String path = marvelData.fontPath;
                        // The pick type is chosen from the font path: "chinese" is matched
                        // case-insensitively, while the resource name and "time" are matched
                        // case-sensitively.
                        if (path != null && (path.toLowerCase().contains("chinese") || path.contains(activity.getString(R.string.ugc_font_zaozi_bold)))) {
                            pickType = 1;
                        } else if (path != null && path.contains("time")) {
                            pickType = 4;
                        }
                        ((RecordEditPlugin) config).showInput(TextStickerController.this.stickerView.getText(), true, pickType);
                    }

                }
            }

        });


    }

    /**
     * 加载字体
     */
    private Typeface loadFont(File file, MarvelTextData marvelData) {
        Typeface typeface = null;
        // The configured font file is used when it exists.
        if (file.exists()) {//字体存在
            typeface = Typeface.createFromFile(file);
        } else {//使用第一个字体
            // Otherwise the first entry of its parent directory is used; File.listFiles gives no
            // ordering guarantee, so which font is picked depends on the file system.
            String firstFontPath = file.getParent();
            if (firstFontPath != null) {
                File[] list = new File(firstFontPath).listFiles();
                if (list != null && list.length > 0) {
                    typeface = Typeface.createFromFile(list[0]);
                    String absolutePath = list[0].getAbsolutePath();
                    String dirPath = marvelData.fontDir;
                    // The stored fontPath becomes the fallback's absolute path with the fontDir
                    // prefix removed, so later renders point at the font actually loaded.
                    if (absolutePath.length() > dirPath.length()) {
                        marvelData.fontPath = absolutePath.substring(dirPath.length());
                    }
                }
            }
            if (typeface == null) {
                // Falls back to the system bold typeface when no file could be loaded.
                typeface = Typeface.DEFAULT_BOLD;
            }
        }
        return typeface;
    }


    public void setStickerText(String text) {
        // Null is treated as empty text.
        if (text == null) {
            text = "";
        }
        // Only the last touched sticker is updated; before any touch this does nothing.
        if (stickerView != null) {
            stickerView.setStickerText(text);
            Object oData = stickerView.getTag();
            if (oData instanceof MarvelTextData) {
                ((MarvelTextData) oData).text = text;
            }
        }
    }

    public void exitEditMode() {
        if (stickerView != null) {
            stickerView.setEditMode(false);
        }
    }

    public boolean isEditMode() {
        if (stickerView != null) {
            return stickerView.isEditMode();
        }
        // Reports false until some sticker has been touched.
        return false;
    }

    @Override
    public void applyMaterialState(MaterialResource materialResource, MarvelController controller, Map<String, List<MarvelTextData>> marvelData, boolean isScaling) {
        if (marvelData == null || marvelData.isEmpty()) {
            return;
        }
        List<MarvelTextData> textsParams = marvelData.get("text");
        // Hands the list, with the user's edits applied in place, to the renderer, then leaves
        // edit mode so the current sticker stops accepting edits.
        controller.addEffect(new TextTransformApplier(textsParams));
        exitEditMode();
    }

    @Override
    public void updatePost(UgcPost post, String extra) {
        // Skips the cover work once the activity is finishing or destroyed.
        if (activity != null &&!activity.isDestroyed()&&!activity.isFinishing()) {
            attachVideoCoverPic(post, extra);
        }
    }

    /**
     * 添加视频封面图
     */
    private void attachVideoCoverPic(UgcPost post, String srcPath) {
        // A missing source file leaves the post untouched and no page is opened.
        File coverFile = new File(srcPath);
        if (!coverFile.exists()) {
            return;
        }
        if (post == null) {
            post = new UgcPost();
        }
        post.setPostType("1");
        // The cover bitmap is saved through the view model before the source file is deleted on
        // the next lines.
        Bitmap coverBitmap = frameAtZero(srcPath);
        String coverPath = UGCPictureEditViewModel.saveBitmapToFile(activity, coverBitmap);
        coverFile.delete();
        ArrayList<UgcPic> pics = post.getPicList();
        if (pics == null) {
            pics = new ArrayList<>();
        }
        // Any existing pictures are replaced by the single cover image.
        pics.clear();
        UgcPic pic1 = new UgcPic();
        pic1.setOriginPath(coverPath);
        pics.add(pic1);
        post.setPicList(pics);
        if (activity != null) {
            // Extras come from the activity so the next page receives its current state.
            final Bundle extras = activity.buildExtras();
            Nav.from(activity).withExtras(extras).toUri("http://m.shop.example/ihome/flipped_postdescription.html");
        }
    }

    @Override
    public void setImagePath(String path) {
        // Delegates straight to the inherited frame saver with the activity as context.
        saveVideoFrame(activity, path);
    }

    @Override
    public PostTag getPostTag() {
        String title = "";
        if (activity != null) {
            title = activity.getString(R.string.tag_camera_record);
        }
        final PostTag postTag = new PostTag(title);
        // The tag id depends on whether the app reports the online environment.
        if (IHomeAppEnv.getInstance().isOnlineEnv()) {
            postTag.setTagId("860729");
        } else {
            postTag.setTagId("861198");
        }
        return postTag;
    }
}
