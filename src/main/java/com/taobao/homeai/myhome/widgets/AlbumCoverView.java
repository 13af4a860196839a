/*
 * Lays out up to six cover pictures as an overlapping row anchored to the bottom-right corner of a
 * FrameLayout, with sizes given in 750-based units scaled to the screen. setImageList trims or
 * pads the list to exactly six and reverses it so the first picture comes last. It then hands the
 * list to injectImage, which builds one rounded image view per entry, sizes it from the picture's
 * aspect ratio, shifts it left by its position and adds a video badge where needed. Entries with
 * no image get a slot colour and a fallback height from RenderCover, and padding slots take
 * shuffled heights from getMixRenderCovers. Pictures with an image load through loadImageUrl.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.media.AppContextHolder;
import app.media.DensityUtils;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.datatype.PostInfo;
import com.taobao.homeai.myhome.utils.PicUtils;
import com.taobao.homeai.myhome.view.FlexibleImageView;
import com.taobao.homeai.view.widgets.RoundRectFeature;
import com.taobao.homeai.view.widgets.TPImageView;
import com.taobao.tao.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * desc : 封面控件
 */
public class AlbumCoverView extends FrameLayout {

    public AlbumCoverView(Context context) {
        this(context, null);
    }

    public AlbumCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //================================数据定义及常量定义============================================//

    private static final float SCALE_SCREEN_RADIO = DensityUtils.getScreenWidth(AppContextHolder.getContext()) / 750.0f;

    /**
     * 渲染的图片封面背景颜色，以及未拿到图片时候的兜底高度
     */
    public enum RenderCover {

        /**
         * index is the position that injectImage passes to getRenderCover, counted from the right.
         * height is in 750-based units and is multiplied by SCALE_SCREEN_RADIO before use. The
         * colours alternate between two greys, so neighbouring slots differ.
         */
        FIRST(5, "#F2F2F2", 184),
        SECEND(4, "#E5E5E5", 122),
        THREE(3, "#F2F2F2", 76),
        FOUR(2, "#E5E5E5", 96),
        FIVE(1, "#F2F2F2", 75),
        SIX(0, "#E5E5E5", 53);

        public int index;
        public String color;
        public int height;

        RenderCover(int index, String color, int height) {
            this.index = index;
            this.color = color;
            this.height = height;
        }

        /**
         * Linear search by slot index; it returns null for any value outside 0 to 5.
         */
        public static RenderCover getRenderCover(int index) {
            RenderCover[] values = values();
            for (RenderCover renderCover : values) {
                if (renderCover.index == index) {
                    return renderCover;
                }
            }
            return null;
        }

        /**
         * 获取随机高度的封面
         *
         * @param maxImageCount 最大数量
         * @return mix
         */
        public static List<RenderCover> getMixRenderCovers(int maxImageCount) {
            // Returns the fallback entries for the padding slots in random order. Example: 3 gives
            // maxIndex 2 and collects FOUR, FIVE and SIX. 6 is cut to 5 and collects every entry
            // except FIRST, because slot 5 has its own fixed fallback. Zero or a negative value
            // gives an empty list.
            int newMax = maxImageCount;
            if (newMax == 0) {
                return new ArrayList<>();
            } else if (newMax == values().length) {
                newMax = values().length - 1;
            }
            int maxIndex = newMax - 1;
            // 获取随机队列
            List<RenderCover> result = new ArrayList<>();
            RenderCover[] values = values();
            for (RenderCover renderCover : values) {
                // Entries run from index 5 down to 0, so this keeps exactly those at or below
                // maxIndex, and the counter never runs out before they are all taken.
                if (newMax > 0 && renderCover.index <= maxIndex) {
                    result.add(renderCover);
                    newMax -= 1;
                }
            }
            Collections.shuffle(result);
            return result;
        }

    }

    /**
     * 最多封面数量
     */
    private static final int MAX_COVER_IMAGE = 6;

    // 图片默认宽高
    private static final int MULTI_IMAGE_DEF_WIDTH = (int)(96.0f * SCALE_SCREEN_RADIO);
    /**
     * Sizes for the front picture: a fixed width when it is wide and a fixed height when it is
     * tall. 184 units also matches FIRST's fallback height.
     */
    private static final int WIDTH_IMAGE_DEF_WIDTH = (int)(138.0f * SCALE_SCREEN_RADIO);
    private static final int HIGHT_IMAGE_DEF_HIGHT = (int)(184.0f * SCALE_SCREEN_RADIO);
    // 图片叠加宽度
    private static final int ITEM_MARGIN_SIZE = 12;

    //================================方法============================================//

    /**
     * 设置展示的图片列表
     *
     * @param picList 图片列表
     */
    public void setImageList(List<PostInfo.Pic> picList) {
        // Null is treated as an empty list, which turns all six slots into placeholders.
        if (picList == null) {
            picList = new ArrayList<>();
        }
        // 最大仅仅支持6张
        if (picList.size() > MAX_COVER_IMAGE) {
            // Keeps the first six pictures; in that case fillSize below comes out as 0.
            picList = picList.subList(0, MAX_COVER_IMAGE);
        }
        // 计算出差额
        int fillSize = MAX_COVER_IMAGE - picList.size();
        // Padding is appended to the passed list itself, so that list has to accept add.
        if (picList.size() < MAX_COVER_IMAGE) {
            for (int i = 0; i < fillSize; i++) {
                PostInfo.Pic pic = new PostInfo.Pic();
                picList.add(pic);
            }
        }
        // The reversal puts the placeholders first and the first picture last. Example: [A, B]
        // becomes [pad x4, B, A], so A takes position 5, the front, and B takes position 4.
        Collections.reverse(picList);
        injectImage(picList, fillSize);
    }

    //================================呈现相关数据定义和方法================================//
    private void injectImage(List<PostInfo.Pic> picList, int fillSize) {
        // Holds one fallback entry per padding slot; empty slots take entries from its head in
        // turn.
        List<RenderCover> mixRenderCovers = RenderCover.getMixRenderCovers(fillSize);
        // 设置图片数据，装载已有图片的控件
        for (int i = 0; i < picList.size(); i++) {
            // 创建控件
            FlexibleImageView imageView = createImageView();
            // Position picList.size() - 1 is always 5 and holds the original first picture, which
            // gets the larger box; every other position gets the narrow one.
            PostInfo.Pic pic = picList.get(i);
            // 如果是第一张，需要对倍宽度进行特殊样式处理
            if (i == picList.size() - 1) {
                // 为了避免有图片特别长或是特别宽，需要尽量裁切设置默认比例
                if (isWideShape(pic.width, pic.height)) {
                    // 设置最小高度
                    imageView.setMinimumHeight((int)(WIDTH_IMAGE_DEF_WIDTH * 9.0f / 16));
                    // Wide front picture: the width is fixed and the height follows the aspect
                    // ratio, but never drops below 9:16 of the width. At ratio 1.44 the width is
                    // 198, and a 1600x900 picture gives 111, which equals the floor.
                    int targetHeight = (int)(WIDTH_IMAGE_DEF_WIDTH * Double.parseDouble("" + pic.height) / pic.width);
                    if (targetHeight < imageView.getMinimumHeight()) {
                        targetHeight = imageView.getMinimumHeight();
                    }
                    // 设置占位样式
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(WIDTH_IMAGE_DEF_WIDTH, targetHeight);
                    // Each position moves left by one narrow width less ITEM_MARGIN_SIZE raw
                    // pixels, so neighbours overlap by 12 px and position 0 sits at the right
                    // edge. At ratio 1.44 each step is 126 px, reaching 630 px at position 5.
                    frameLayoutParams.rightMargin = MULTI_IMAGE_DEF_WIDTH * i - i * ITEM_MARGIN_SIZE;
                    frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    imageView.setLayoutParams(frameLayoutParams);
                } else {
                    imageView.setMinimumWidth((int)(HIGHT_IMAGE_DEF_HIGHT * 9.0f / 16));
                    // 设置最小宽度
                    int targetWidth = (int)(HIGHT_IMAGE_DEF_HIGHT * Double.parseDouble("" + pic.width) / pic.height);
                    if (targetWidth < imageView.getMinimumWidth()) {
                        targetWidth = imageView.getMinimumWidth();
                    }
                    // 设置占位样式
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(targetWidth, HIGHT_IMAGE_DEF_HIGHT);
                    frameLayoutParams.rightMargin = MULTI_IMAGE_DEF_WIDTH * i - i * ITEM_MARGIN_SIZE;
                    frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    imageView.setLayoutParams(frameLayoutParams);
                }
            } else {
                // 设置最小高度和最大高度
                imageView.setMinimumHeight((int)(MULTI_IMAGE_DEF_WIDTH * 9.0f / 16));
                imageView.setMaxHeight((int)(MULTI_IMAGE_DEF_WIDTH * 16.0f / 9));
                // Other positions: the width is fixed and the height comes from the ratio, clamped
                // between 9:16 and 16:9 of the width, which is 77 to 245 px at ratio 1.44. A NaN
                // ratio casts to 0 and an infinite one casts to Integer.MAX_VALUE, so both end at
                // a bound.
                int targetHeight = (int)(MULTI_IMAGE_DEF_WIDTH * Double.parseDouble("" + pic.height) / pic.width);
                if (targetHeight > imageView.getMaxHeight()) {
                    targetHeight = imageView.getMaxHeight();
                }
                if (targetHeight < imageView.getMinimumHeight()) {
                    targetHeight = imageView.getMinimumHeight();
                }
                // 设置占位样式
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(MULTI_IMAGE_DEF_WIDTH, targetHeight);
                frameLayoutParams.rightMargin = MULTI_IMAGE_DEF_WIDTH * i - i * ITEM_MARGIN_SIZE;
                frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                imageView.setLayoutParams(frameLayoutParams);
            }

            // Positions 0 to 5 always find an entry here, because the list always holds six items.
            RenderCover renderCover = RenderCover.getRenderCover(i);
            if (renderCover != null) {
                // 设置背景色
                imageView.setBackgroundColor(Color.parseColor(renderCover.color));
                // 加载图片
                if (pic == null || StringUtil.isEmpty(pic.image)) {
                    // 兜底高度
                    if (renderCover == RenderCover.FIRST) {
                        // Position 5 lacks an image only when no pictures were given or the first
                        // one has no image. It then gets the front width and FIRST's height.
                        imageView.getLayoutParams().width = WIDTH_IMAGE_DEF_WIDTH;
                        imageView.getLayoutParams().height = (int)(renderCover.height * SCALE_SCREEN_RADIO);
                    } else {
                        if (mixRenderCovers.isEmpty()) {
                            imageView.getLayoutParams().height = (int)(renderCover.height * SCALE_SCREEN_RADIO);
                        } else {
                            // Padding slots receive their own slot heights in shuffled order.
                            // Example: three pictures leave slots 0 to 2 sharing 53, 75 and 96 at
                            // random. A real picture with no image comes later, finds the list
                            // used up and takes its own slot height.
                            imageView.getLayoutParams().height = (int)(mixRenderCovers.get(0).height * SCALE_SCREEN_RADIO);
                            mixRenderCovers.remove(0);
                        }
                    }
                } else {
                    loadImageUrl(imageView, pic);
                }
            }

            // 添加
            this.addView(imageView);

            // 处理图片封面是视频的角标
            if ("2".equalsIgnoreCase(pic.contentType)) {
                // Content type "2", compared ignoring case, gets a video badge of 12 dp inset by 4
                // dp.
                int itemSize = DensityUtils.dpToPx(AppContextHolder.getContext(), 12.0f);
                int itemMarginSize = DensityUtils.dpToPx(AppContextHolder.getContext(), 4.0f);
                // 初始化视频图标
                ImageView videoIconView = new ImageView(getContext());
                // 设置视频图标
                videoIconView.setImageResource(R.drawable.icon_video);
                // 创建布局位置参数
                FrameLayout.LayoutParams videoIconLayoutParams = new LayoutParams(itemSize, itemSize);
                // Both the image and the badge are bottom-aligned, so these margins put the badge
                // 4 dp inside the image's top-right corner. The badge is added after the image and
                // draws above it.
                videoIconLayoutParams.rightMargin = ((FrameLayout.LayoutParams)imageView.getLayoutParams()).rightMargin + itemMarginSize;
                videoIconLayoutParams.bottomMargin = ((FrameLayout.LayoutParams)imageView.getLayoutParams()).height - itemSize - itemMarginSize;
                videoIconLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                videoIconView.setLayoutParams(videoIconLayoutParams);
                // 添加到容器，播放按钮始终在图片上层
                this.addView(videoIconView);
            }
        }
    }

    /**
     * 给图片容器设置图片
     *
     * @param imageView 图片容器
     * @param pic       图片数据
     */
    private void loadImageUrl(TPImageView imageView, PostInfo.Pic pic) {
        // getWidth and getHeight return 0 before layout, so the delay gives the view time to be
        // laid out. It then passes the picture's size and the view's size ahead of the URL.
        // Without a valid size, the URL is set at once.
        if (PicUtils.isSizeValid(pic)) {
            // 延迟100ms再加载图片
            imageView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    imageView.setImageSize(pic.width, pic.height);
                    imageView.setImageViewSize(imageView.getWidth(), imageView.getHeight());
                    imageView.setImageUrl(pic.image);
                }
            }, 100);
        } else {
            imageView.setImageUrl(pic.image);
        }
    }

    /**
     * 创建图片视图
     *
     * @return 创建一个新的图片视图
     */
    private FlexibleImageView createImageView() {
        FlexibleImageView imageView = new FlexibleImageView(getContext());
        // Centre-crop scaling lets the image fill the fixed box that injectImage sets, trimming
        // whatever overflows.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setEnableLayoutOptimize(true);
        imageView.setAutoRelease(false);
        imageView.setUseXL(true);

        RoundRectFeature feature = new RoundRectFeature();
        // Rounds all four corners by 4 dp, converted through the display density.
        float cornerRadius = getResources().getDisplayMetrics().density * 4;
        feature.setLeftTopRadius(cornerRadius);
        feature.setRightTopRadius(cornerRadius);
        feature.setLeftBottomRadius(cornerRadius);
        feature.setRightBottomRadius(cornerRadius);
        imageView.addFeature(feature);
        return imageView;
    }

    /**
     * 是否为宽图（宽高比大于0.75）
     *
     * @param width  图片宽度
     * @param height 图片高度
     * @return 是否是宽图
     */
    private boolean isWideShape(float width, float height) {
        // A picture counts as wide when width over height is above 0.75, so exactly 3:4 counts as
        // tall. A zero height with a positive width gives infinity and counts as wide, while 0/0
        // gives NaN and does not.
        float base = width / height;
        return base > 0.75f;
    }

}
