/*
 * Prepares the image picker from the given params. Outside the "pissarro" scene it builds a Config
 * from the params' flags and counts and stores it on the shared ImageConfigManager. In both
 * branches it then registers a TrackingAdapter as uploader and a StickerDownloader as decoder on
 * ImageServices.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.adaptive.StickerDownloader;
import com.taobao.taopai.business.image.adaptive.TrackingAdapter;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.ImageServices;

import app.core.ImageConfigManager;

public class ImagePickerLauncher {
    public static void launch(TaopaiParams p, int maxCount) {
        // For the "pissarro" scene no Config is built, so whatever config the manager already
        // holds stays in place.
        if (TextUtils.equals(p.bizScene, "pissarro")) {
        }else {
            // Crop on, toolbar hidden, orientation forced and mosaic off whatever the params say;
            // the maximum comes from the caller, the minimum from photoMin, and quality is passed
            // as 6.
            Config config = new Config.Builder().setCropEnabled(true)
                .setEnableFilter(p.enableImageFilter)
                .setHideToolbar(true)
                .setForceOrientation(true)
                .setEnableSticker(p.enableImageSticker)
                .setEnableMosaic(false)
                .setEnableEdit(p.enableImageEdit)
                .setEnableTag(p.enableImageTag)
                .setEnableCut(p.enableImageCut)
                .setEnableGoods(p.enableImageGoods)
                .setMaxCount(maxCount)
                .setMinCount(p.photoMin)
                .setBizScene(p.bizScene)
                .setBizType(p.bizType)
                .setQuality(6)
                .build();
            // Besides storing the config, setConfig switches the manager's enabled flag on when
            // the config's k() is 1.
            ImageConfigManager.getInstance().setConfig(config);

        }

        // The tracker and the downloader are registered on the image services in both branches.
        ImageServices.getInstance().setImageUploader(new TrackingAdapter()).setImageDecoder(new StickerDownloader());

    }

}
