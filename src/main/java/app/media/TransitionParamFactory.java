/*
 * Builds TransitionParam values for view-to-page transitions in three ways: from a measured view's
 * size and on-screen bounds, from a plain window size, or by fitting a video into the window and
 * centring it. The full-screen fit reads its threshold from remote config and parses it with
 * parseFloatOrZero.
 */
package app.media;

import android.graphics.Rect;
import android.view.View;

import com.taobao.homeai.transition.TransitionParam;
import com.taobao.orange.OrangeConfig;

/**
 * TransitionParam工厂类
 */

public class TransitionParamFactory {

    /**
     * 采集源view的数据，view未测量时返回null
     */
    public static TransitionParam captureTransitionParam(View view) {
        if (view == null) {
            throw new NullPointerException("source view is null");
        }
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        TransitionParam param = new TransitionParam();
        param.width = width;
        param.height = height;
        Rect rect = new Rect();
        // Bounds are the visible part in global window coordinates, so a clipped view can span
        // less than its measured width.
        view.getGlobalVisibleRect(rect);
        param.left = rect.left;
        param.right = rect.right;
        param.top = rect.top;
        param.bottom = rect.bottom;
        return param;
    }

    /**
     * 从视频视图过渡到当前页面，当前页面的视图和视频视图之间存在缩放
     *
     * @param videoWidth    之前视频的宽度
     * @param videoHeight   之前视频的高度
     * @param windowWidth   当前页面视图的宽度
     * @param windowHeight  当前页面视图的高度
     */
    public static TransitionParam createTransitionParam(int videoWidth, int videoHeight, int windowWidth, int windowHeight) {
        // Does no scaling: the page fills the window from the origin, and the video keeps its own
        // size.
        TransitionParam param = new TransitionParam();
        param.width = windowWidth;
        param.height = windowHeight;
        param.left = 0;
        param.top = 0;
        // 视频宽高按真实的宽高
        param.videoWidth = videoWidth;
        param.videoHeight = videoHeight;
        return param;
    }

    /**
     * 将src的字符串转换为float，无法解析时返回0
     */
    public static float parseFloatOrZero(String src) {
        if (src == null) {
            return 0;
        }
        float dest = 0;
        try {
            dest = Float.parseFloat(src);
        } catch (Exception e) {
            return dest;
        }
        return dest;
    }

    /**
     * 从视频视图过渡到当前页面
     * 根据fullModeRate选取按页面宽或高进行缩放，得到视频视图的宽高并居中
     *
     * @param videoWidth   之前视频的宽度
     * @param videoHeight  之前视频的高度
     * @param windowWidth  当前页面视图的宽度
     * @param windowHeight 当前页面视图的高度
     */
    public static TransitionParam createFullScreenTransitionParam(int videoWidth, int videoHeight, int windowWidth, int windowHeight) {
        // A config value that does not parse becomes 0, so any positive ratio takes the second
        // branch.
        String config = OrangeConfig.getInstance().getConfig("ihome_video", "fullModeRate", "0.8");
        float fullModeRate = parseFloatOrZero(config);

        int k = videoWidth * windowHeight;
        int width, height;
        // Compares the video's aspect against the window's, as (vh/vw)/(wh/ww). Example: a
        // 1920x1080 video in a 1080x1920 window gives about 0.32, which is at most 0.8, so height
        // = 1080*1080/1920 = 607 and width = 1080.
        if ((float) videoHeight * windowWidth / k <= fullModeRate) {
            // 使用宽来计算
            height = windowWidth * videoHeight / videoWidth;
            width = windowWidth;
        } else if ((float) videoHeight * windowWidth / k > fullModeRate) {
            // 先按宽计算，高度不足页面高度时使用高来计算
            height = windowWidth * videoHeight / videoWidth;
            // A width-fitted height that reaches the window overflows it and is centred with a
            // negative top: a 1080x2400 video in a 1080x1920 window gives top = (1920-2400)/2 =
            // -240.
            if (height >= windowHeight) {
                width = windowWidth;
            } else {
                // Example: a 1080x1600 video in a 1080x1920 window gives a ratio of about 0.83.
                // The width-fitted height is 1600 < 1920, so it is fitted to the height: width =
                // 1080*1920/1600 = 1296.
                width = k / videoHeight;
                height = windowHeight;
            }
        } else {
            // Reached only when the ratio is NaN, which happens when both products are zero.
            width = k / videoWidth;
            height = windowHeight;
        }
        TransitionParam param = new TransitionParam();
        param.width = width;
        param.height = height;
        // Integer halving centres the video and rounds toward zero, e.g. (1920-607)/2 = 656.
        param.left = (windowWidth - width) / 2;
        param.top = (windowHeight - height) / 2;
        // 视频宽高按真实的宽高
        param.videoWidth = videoWidth;
        param.videoHeight = videoHeight;
        return param;
    }
}
