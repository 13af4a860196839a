/*
 * Computes pixel sizes for image-message previews and thumbnails from an image's original width
 * and height. Device density and screen size are read once in the static initializer and shared by
 * all the sizing methods, and the dp limits (30 minimum, 200 maximum) are multiplied by density
 * before use. getPreImageSize and getNeedServerToGivePreImageSize fall back to a density-based
 * default square snapped to a fixed size list, then scale by aspect through
 * getResizedDimensionOfThumbnail. The three calculate*Size methods derive minimum and maximum
 * bounds from the screen and server limits and pass them to calculateScaleSize, which either
 * clamps the picture to a fixed box or scales it into range.
 */
package com.alibaba.mobileim.message.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.WindowManager;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 图片消息的一些工具类
 */
public class ImageMsgUtil {
    /**
     * When set, each method forwards its call to ipc$dispatch with its own signature string and
     * arguments and returns that result instead of running its body; when null the local logic
     * runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Base GIF side length, replaced by the density-scaled minimum side when that is larger, then
     * snapped into GIF_SIZE.
     */
    private static final int DEFAULT_GIF_HEIGHT = 80;
    private static final int DEFAULT_GIF_WIDTH = 80;
    /**
     * Lengths in dp; getMinWidth and getMinHeight multiply by density, so 30 at density 2 gives 60
     * px.
     */
    private static final int mMinWidth = 30;
    /**
     * Pixel screen size captured in the static block when the class initializes; later calls keep
     * using these values.
     */
    private static final int screenWidth;
    private static final int screenHeight;
    private static final int mMinHeight = 30;
    /**
     * Display density from the system resources, set in the static block; every dp-based getter
     * and the in-range branch of getResizedDimensionOfThumbnail scale by it.
     */
    private static float density;

    public static Rect getOriImageSize() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Rect)ipChange.ipc$dispatch("getOriImageSize.()Landroid/graphics/Rect;", new Object[0]);
        } else {
            // The default box is square because DEFAULT_WIDTH and DEFAULT_HEIGHT are equal and
            // both go through the same density scaling and size snapping.
            Rect mOriImageSize = new Rect(0, 0, getDefaultWidth(), getDefaultHeight());
            return mOriImageSize;
        }
    }

    public Rect getPreImageSize(Rect mOriImageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Rect) ipChange.ipc$dispatch("getPreImageSize.(Landroid/graphics/Rect;)Landroid/graphics/Rect;",
                    new Object[]{this, mOriImageSize});
        }
        // A null rect throws NullPointerException here, before any fallback applies.
        int oriWidth = mOriImageSize.width();
        int oriHeight = mOriImageSize.height();
        // left and top stay 0 and only right and bottom are overwritten below, so the returned
        // rect's width and height are exactly the computed size.
        Rect mPreImageSize = new Rect(0, 0, oriWidth, oriHeight);
        // A zero or negative side switches to the default square, so an unknown size still yields
        // a preview, for example 200x200 at density 2 before resizing.
        if (oriWidth <= 0 || oriHeight <= 0) {
            oriWidth = getDefaultWidth();
            oriHeight = getDefaultHeight();
        }
        // Bounds are the density-scaled minimum width and maximum height; landscape images are
        // swapped inside the resize, so the same pair bounds the shorter and the longer side.
        final int[] theSizes = getResizedDimensionOfThumbnail(oriWidth,
                oriHeight, getMinWidth(), getMaxHeight());
        mPreImageSize.right = theSizes[0];
        mPreImageSize.bottom = theSizes[1];
        return mPreImageSize;
    }

    public static Rect getNeedServerToGivePreImageSize(Rect mOriImageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Rect) ipChange.ipc$dispatch("getNeedServerToGivePreImageSize.(Landroid/graphics/Rect;)Landroid/graphics/Rect;",
                    new Object[]{mOriImageSize});
        }
        int oriWidth = mOriImageSize.width();
        int oriHeight = mOriImageSize.height();
        Rect mNeedServerToGivePreImageSize = new Rect(0, 0, oriWidth, oriHeight);
        if (oriWidth <= 0 || oriHeight <= 0) {
            oriWidth = getDefaultWidth();
            oriHeight = getDefaultHeight();
        }
        // Matches getPreImageSize except that the height bound comes from
        // getMaxNeedServerToGiveThumnailHeight; with both limits at 200 dp the two results are
        // equal.
        final int[] theSizes = getResizedDimensionOfThumbnail(oriWidth,
                oriHeight, getMinWidth(), getMaxNeedServerToGiveThumnailHeight());
        mNeedServerToGivePreImageSize.right = theSizes[0];
        mNeedServerToGivePreImageSize.bottom = theSizes[1];
        return mNeedServerToGivePreImageSize;
    }

    /**
     * 获取默认图片格式jpg
     */
    public static String getDefaultImageFormat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefaultImageFormat.()Ljava/lang/String;",
                    new Object[0]);
        }
        return "jpg";
    }

    // 等比缩放时，当iWidth<=iHeight时，适用
    public static int[] getResizedDimensionOfThumbnail(int iWidth, int iHeight,
                                                       int mMinWidth, int maxHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("getResizedDimensionOfThumbnail.(IIII)[I",
                    new Object[]{new Integer(iWidth), new Integer(iHeight), new Integer(mMinWidth), new Integer(maxHeight)});
        }
        // Portrait and square images are handled directly; landscape ones recurse with the sides
        // swapped and swap the answer back, so the parameter mMinWidth, which shadows the field,
        // bounds the shorter side and maxHeight the longer side.
        final int[] theSizes = new int[2];
        if (iWidth <= iHeight) {
            if (iHeight > maxHeight) {
                // Example with minimum 60 and maximum 400: 100x1000 gives a ratio of 2.5 and
                // scaledWidth 40, which is not above 60, so the else branch sets width 60 and
                // scaledHeight 600, capped to 400, giving {60,400}; the aspect ratio is not kept
                // in that case.
                int scaledWidth = (int) (iWidth / ((double) iHeight / maxHeight));
                if (scaledWidth > mMinWidth) {
                    theSizes[0] = scaledWidth;
                    theSizes[1] = maxHeight;
                } else {
                    int scaledHeight = (int) ((double) mMinWidth / iWidth * iHeight);
                    theSizes[0] = mMinWidth; // 如果满足if则按mMinWidth显示
                    if (scaledHeight > maxHeight) {
                        theSizes[1] = maxHeight;
                    } else {
                        theSizes[1] = scaledHeight;
                    }
                }
            } else {
                // Images whose height is at most maxHeight are rescaled by density/2, so at
                // density 3 a 40x80 image becomes 60x120 before bounding.
                iWidth = (int) (iWidth * density / 2);
                iHeight = (int) (iHeight * density / 2);
                int thumbHeight = getMinHeight();
                if (iHeight < thumbHeight) {
                    // The compound assignment truncates the double product back to int; at density
                    // 2 a 20x40 image has height below 60, so the width becomes 30 and the height
                    // 60.
                    iWidth *= thumbHeight / (double) iHeight;
                    iHeight = thumbHeight; // 如果满足if则按mMinHeight显示
                } else if (iHeight >= maxHeight) {
                    // After density scaling the height can reach or pass maxHeight, so it is
                    // capped here and the width shrunk in the same proportion.
                    iWidth *= maxHeight / (double) iHeight;
                    iHeight = maxHeight; // 如果满足if则按maxHeight显示
                }
                theSizes[0] = iWidth;
                theSizes[1] = iHeight;
            }
        } else {
            // After the swap the first argument is strictly smaller, so the recursion enters the
            // portrait branch and goes only one level deep.
            int[] theSizes1 = getResizedDimensionOfThumbnail(iHeight, iWidth,
                    mMinWidth, maxHeight);
            theSizes[0] = theSizes1[1];
            theSizes[1] = theSizes1[0];
        }
        return theSizes;
    }
    /**
     * Pixel sizes that the default width and height snap to through getNearestInt.
     */
    private static int[] CDN_SIZE = {72,100,160,200,300};

    /**
     * Pixel sizes that the default GIF sides snap to through getNearestGifSize.
     */
    private static int[] GIF_SIZE = {80, 90, 120};

    public static int getDefaultWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDefaultWidth.()I", new Object[0])).intValue();
        }
        // Density 1.5 gives 150, whose nearest entry is 160; density 2 gives 200 and density 3
        // gives 300, both already in CDN_SIZE.
        return getNearestInt((int) (DEFAULT_WIDTH * density));
    }

    public static int getDefaultHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDefaultHeight.()I", new Object[0])).intValue();
        }
        return getNearestInt((int) (DEFAULT_HEIGHT * density));
    }

    private static final int DEFAULT_WIDTH = 100;
    private static final int DEFAULT_HEIGHT = 100;

    public static int getMaxWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMaxWidth.()I", new Object[0])).intValue();
        }
        // The cast truncates, so fractional densities round down, for example 200 dp at 1.75 gives
        // 350.
        return (int) (mMaxWidth * density);
    }

    public static int getMaxHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMaxHeight.()I", new Object[0])).intValue();
        }
        return (int) (mMaxHeight * density);
    }

    public static int getMaxNeedServerToGiveThumnailWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMaxNeedServerToGiveThumnailWidth.()I", new Object[0])).intValue();
        }
        return (int) (mMaxNeedServerToGiveThumnailWidth * density);
    }

    public static int getMaxNeedServerToGiveThumnailHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMaxNeedServerToGiveThumnailHeight.()I", new Object[0])).intValue();
        }
        return (int) (mMaxNeedServerToGiveThumnailHeight * density);
    }

    public static int getMinWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMinWidth.()I", new Object[0])).intValue();
        }
        return (int) (mMinWidth * density);
    }

    public static int getMinHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMinHeight.()I", new Object[0])).intValue();
        }
        return (int) (mMinHeight * density);
    }

    /**
     * Maximum thumbnail sides in dp, turned into pixels by the getters above.
     */
    private static final int mMaxWidth = 200;
    private static final int mMaxHeight = 200;
    private static final int mMaxNeedServerToGiveThumnailWidth = 200;
    private static final int mMaxNeedServerToGiveThumnailHeight = 200;

    /**
     * Pixel limits used by the calculate*Size methods: screen-derived maxima are capped at 4096
     * and the minimum side is at least 60.
     */
    private static final int maxServerHeight=4096;
    private static final int maxServerWidth=4096;
    private static final int minServerWidth=60;
    private static final int minScreenWidth;
    static {
        WindowManager wm = (WindowManager) SysUtil
                .getApplication().getSystemService(SysUtil.getApplication().WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // 60 dp in pixels, for example 180 at density 3; the calculate methods take the larger of
        // this and minServerWidth.
        minScreenWidth = (int) (60 * Resources.getSystem()
                .getDisplayMetrics().density);
        density = Resources.getSystem().getDisplayMetrics().density;
    }
    private static int getNearestInt(int y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getNearestInt.(I)I", new Object[]{new Integer(y)})).intValue();
        }
        // Linear scan for the closest entry; the strict less-than keeps the earlier, smaller entry
        // on a tie, so 86, which is 14 from both 72 and 100, yields 72.
        int ans = CDN_SIZE[0];
        int cha = Math.abs(y - CDN_SIZE[0]);
        for (int i = 1; i < CDN_SIZE.length; i++) {
            if (Math.abs(y - CDN_SIZE[i]) < cha) {
                cha = Math.abs(y - CDN_SIZE[i]);
                ans = CDN_SIZE[i];
            }
        }
        return ans;
    }
    private static int getNearestGifSize(int y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getNearestGifSize.(I)I", new Object[]{new Integer(y)})).intValue();
        }
        // Same scan over GIF_SIZE; 85 ties between 80 and 90 and yields 80.
        int ans = GIF_SIZE[0];
        int cha = Math.abs(y - GIF_SIZE[0]);
        for (int i = 1; i < GIF_SIZE.length; i++) {
            if (Math.abs(y - GIF_SIZE[i]) < cha) {
                cha = Math.abs(y - GIF_SIZE[i]);
                ans = GIF_SIZE[i];
            }
        }
        return ans;
    }
    public static int getDefaultGifWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDefaultGifWidth.()I", new Object[0])).intValue();
        }
        // At density 2 the minimum width is 60, so 80 wins and stays 80; at density 4 it is 120,
        // which is already in GIF_SIZE.
        return getNearestGifSize(Math.max(getMinWidth(), DEFAULT_GIF_WIDTH));
    }
    public static int getDefaultGifHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDefaultGifHeight.()I", new Object[0])).intValue();
        }
        return getNearestGifSize(Math.max(getMinHeight(), DEFAULT_GIF_HEIGHT));
    }
    public static int[] calculateScreenThumailSize(int picWidth,int picHeight){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("calculateScreenThumailSize.(II)[I", new Object[]{new Integer(picWidth), new Integer(picHeight)});
        }
        //最小不小于60
        int minHeightAndWidth=Math.max(minScreenWidth, minServerWidth);

        //最大等于 Math.max(屏幕宽的一半,60)
        int maxWidth=Math.max(minHeightAndWidth, Math.min(screenWidth/2, maxServerWidth));

        //Math.max(屏幕高度的三分之一,Math.max(屏幕宽的一半,60))
        int maxHeight=Math.max(maxWidth, Math.max(minHeightAndWidth, Math.min(screenHeight/3, maxServerHeight)));
        // With a 1080x2160 screen at density 3 the bounds are minimum 180, maxWidth 540 and
        // maxHeight max(540, 720) = 720; maxHeight is never below maxWidth. calculateScaleSize
        // takes height before width.
        int[] result=calculateScaleSize(picHeight, picWidth, maxHeight, maxWidth, minHeightAndWidth);
        // Logs the inputs, the bounds and the result under the IMUpload tag.
        WxLog.i("IMUpload", "picHeight="+picHeight+",picWidth="+picWidth+",maxHeight="+maxHeight+",maxWidth="+maxWidth+",minHeightAndWidth="+minHeightAndWidth+",result[0]="+result[0]+",result[1]="+result[1]);
        return result;
    }
    public static int[] calculateBigSize(int picWidth,int picHeight){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("calculateBigSize.(II)[I", new Object[]{new Integer(picWidth), new Integer(picHeight)});
        }
        //最小不小于60
        int minHeightAndWidth=Math.max(minScreenWidth, minServerWidth);

        //最大不超过4096 小于屏幕分辨率
        int maxWidth=Math.max(minHeightAndWidth, Math.min(screenWidth, maxServerWidth));
        // Full-screen bounds: a 1080x2160 screen at density 3 gives minimum 180, maxWidth 1080 and
        // maxHeight 2160.
        int maxHeight=Math.max(maxWidth, Math.max(minHeightAndWidth, Math.min(screenHeight, maxServerHeight)));
        int[] result=calculateScaleSize(picHeight, picWidth, maxHeight, maxWidth, minHeightAndWidth);
        WxLog.i("IMUpload", "picHeight="+picHeight+",picWidth="+picWidth+",maxHeight="+maxHeight+",maxWidth="+maxWidth+",minHeightAndWidth="+minHeightAndWidth+",result[0]="+result[0]+",result[1]="+result[1]);
        return result;
    }
    public static int[] calculateThumailSize(int picWidth,int picHeight){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("calculateThumailSize.(II)[I", new Object[]{new Integer(picWidth), new Integer(picHeight)});
        }
        //最小不小于60
        int minHeightAndWidth=Math.max(minScreenWidth, minServerWidth);

        //最大等于 Math.max(屏幕宽的一半,60)
        int maxWidth=Math.max(minHeightAndWidth, Math.min(screenWidth/2, maxServerWidth));

        //Math.max(屏幕高度的一半,Math.max(屏幕宽的一半,60))
        int maxHeight=Math.max(maxWidth, Math.max(minHeightAndWidth, Math.min(screenHeight/2, maxServerHeight)));
        // Same as calculateScreenThumailSize except that the height bound is half the screen, so a
        // 1080x2160 screen at density 3 gives maxWidth 540 and maxHeight 1080.
        int[] result=calculateScaleSize(picHeight, picWidth, maxHeight, maxWidth, minHeightAndWidth);
        WxLog.i("IMUpload", "picHeight="+picHeight+",picWidth="+picWidth+",maxHeight="+maxHeight+",maxWidth="+maxWidth+",minHeightAndWidth="+minHeightAndWidth+",result[0]="+result[0]+",result[1]="+result[1]);
        return result;
    }

    /**
     *
     * @param picHeight 图片的高
     * @param picWidth  图片的宽
     * @param maxHeight 满足条件最大高度
     * @param maxWidth 满足条件最大宽度
     * @param minHeightAndWidth 宽高的最小值
     * @return {宽, 高}
     */
    private static int[] calculateScaleSize(int picHeight, int picWidth,
                                            int maxHeight,int maxWidth,int minHeightAndWidth){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("calculateScaleSize.(IIIII)[I", new Object[]{new Integer(picHeight), new Integer(picWidth), new Integer(maxHeight), new Integer(maxWidth), new Integer(minHeightAndWidth)});
        }
        int[] result=new int[]{picWidth,picHeight};
        // heightWindth is the tallest allowed aspect (maxHeight over minimum) and heightRatio the
        // widest (minimum over maxWidth); widthRatio is the picture's height over its width.
        float heightWindth=(maxHeight*1.0f)/minHeightAndWidth;
        float widthRatio=(picHeight*1.0f)/picWidth;
        float heightRatio=(minHeightAndWidth*1.0f)/maxWidth;
        //极端情况
        if (!(heightRatio<=widthRatio && heightWindth>=widthRatio)) {
            if (widthRatio>heightWindth) {//长图，
                result[0]=minHeightAndWidth;
                result[1]=maxHeight;
            }else{//宽图
                result[0] = maxWidth;
                result[1] = minHeightAndWidth;
            }
        }else{
            // Square pictures fall through to the wide branch.
            if (picHeight>picWidth) {//长图
                //short边小于最小边
                if(picWidth<minHeightAndWidth){
                    result[0] = minHeightAndWidth;
                    result[1] = (int) (minHeightAndWidth * 1.0f/ picWidth * picHeight);
                }else if(picWidth>maxWidth) {//short边大于最大短边
                    // A short side above maxWidth makes the height maxHeight and scales the width
                    // by maxHeight over picHeight.
                    result[0] = (int) (picWidth * 1.0f * maxHeight/ picHeight) ;
                    result[1] =maxHeight;
                }else{//short边在最大边与最小边之间
                    if(picHeight>maxHeight){//long边大于最大长边
                        result[0] = (int) (picWidth * 1.0f * maxHeight/ picHeight) ;
                        result[1] =maxHeight;
                    }else{//long边在最大边与最小边之间
                        result[0] = picWidth;
                        result[1] = picHeight;
                    }
                }
            }else{//宽图
                //short边小于最小边
                if(picHeight<minHeightAndWidth){
                    // With minimum 180, a 300x100 picture gives {540,180}.
                    result[0] = (int) (minHeightAndWidth * 1.0f/ picHeight * picWidth);
                    result[1] = minHeightAndWidth;
                }else if(picHeight>maxHeight) {//short边大于最大长边
                    // A 3000x2000 picture with the bounds above has height over 1080, so the width
                    // becomes 540 and the height 2000*540/3000 = 360.
                    result[0] = maxWidth;
                    result[1] = (int) (picHeight * 1.0f * maxWidth/ picWidth) ;
                }else{//short边在最大边与最小边之间
                    // An 800x400 picture has its height in range but its width over 540, so it
                    // returns {540,270}.
                    if(picWidth>maxWidth){//long边大于最大短边
                        result[0] = maxWidth;
                        result[1] = (int) (picHeight * 1.0f * maxWidth/ picWidth) ;
                    }else{//long边在最大边与最小边之间
                        result[0] = picWidth;
                        result[1] = picHeight;
                    }
                }
            }
        }
        // The result is always {width, height}, matching the Javadoc, even though the inputs come
        // height first.
        return result;
    }
}
