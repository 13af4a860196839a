/*
 * Sets up the image editor for one session: it builds a Config from the feature flags and business
 * fields in TaopaiParams plus the scene, stores it in the ImageConfigManager singleton, then
 * registers four adapters on ImageServices.
 */
package app.core;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.adaptive.AdaptiveImageLoader;
import com.taobao.taopai.business.image.adaptive.MtopResponseConverter;
import com.taobao.taopai.business.image.adaptive.StickerDownloader;
import com.taobao.taopai.business.image.adaptive.TrackingAdapter;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.ImageServices;

public class ImageEditorInitializer {
    public static void initImageEditor(TaopaiParams params, int scene) {
        // Multiple selection, clipping and rotation are always on and mosaic always off, whatever
        // params say; selection is capped at six images. params must be non-null because its
        // fields are read directly.
        Config config = new Config.Builder()
                .setMultiple(true)
                .setEnableFilter(params.enableImageFilter)
                .setEnableClip(true)
                .setEnableRotate(true)
                .setEnableSticker(params.enableImageSticker)
                .setEnableMosaic(false)
                .setEnableEdit(params.enableImageEdit)
                .setEnableTag(params.enableImageTag)
                .setEnableCut(params.enableImageCut)
                .setEnableGoods(params.enableImageGoods)
                .setScene(scene)
                .setBizScene(params.bizScene)
                .setBizType(params.bizType)
                .setMaxCount(6)
                .build();
        ImageConfigManager.getInstance().setConfig(config);
        ImageServices.getInstance()
                .register(new MtopResponseConverter())
                .register(new AdaptiveImageLoader())
                .register(new TrackingAdapter())
                .register(new StickerDownloader());
    }
}
