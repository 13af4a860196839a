/*
 * Facade that forwards setup, bitmap, filter and strength settings to one ImageEditWorker, and
 * returns itself from each setter so calls chain. init must come before setBitmap, because the
 * worker builds its stage from the stored session objects. setBitmap must come before request,
 * since rendering needs both the stage and the bitmap. request starts filter loading and
 * rendering, and the result comes back through the given callback. release frees the worker's
 * bitmap, stage and cached filters.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.taopai.business.image.helper.api.BitmapCallback;
import com.taobao.taopai.business.image.helper.api.BitmapSource;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;

/**
 * 图片编辑辅助工具，提供滤镜、强度设置与渲染能力。
 * <p>
 * 非主线程的调用会被投递到主线程执行，结果回调同样投递到主线程。
 */
public class ImageEditHelper implements BitmapSource {
    private ImageEditWorker worker = new ImageEditWorker();

    private FilterEditState beautyHelper = new FilterEditState();

    public void init(Context context, String projectId, SessionComponents sessionInfo, Session sessionEnv) {
        worker.init(context, projectId, sessionInfo, sessionEnv);
    }

    /**
     * 设置要进行处理的图像
     *
     * @param bitmap 源图像
     * @return 返回处理器链式支持
     */
    public BitmapSource setBitmap(Bitmap bitmap) {
        worker.setBitmap(bitmap);
        return this;
    }

    /**
     * 设置滤镜的索引
     *
     * @param filterIndex 滤镜id
     * @return 返回处理器链式支持
     */
    public BitmapSource setFilterIndex(int filterIndex) {
        worker.setFilterIndex(filterIndex);
        // The filter id is also recorded in this FilterEditState; the worker keeps its own copy
        // for rendering.
        beautyHelper.setFilterId(filterIndex);
        return this;
    }

    /**
     * 设置滤镜的强度
     *
     * @param strength 强度
     * @return 返回处理器链式支持
     */
    public BitmapSource setStrength(float strength) {
        worker.setStrength(strength);
        return this;
    }

    /**
     * 提交处理，结果通过回调返回
     *
     * @param callback 结果回调
     */
    @Override
    public void request(BitmapCallback callback) {
        worker.process(callback);
    }

    /**
     * 释放资源
     */
    public void release() {
        worker.release();
    }
}
