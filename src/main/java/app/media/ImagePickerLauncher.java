package app.media;

import android.text.TextUtils;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.b;

public class ImagePickerLauncher {
    public static void launch(TaopaiParams p, int maxCount) {
        // For this scene no config is stored, so ImageConfigManager keeps its previous config, or
        // its default if none was set.
        if (TextUtils.equals(p.bizScene, "pissarro")) {
        }else {
            Config config = new Config.a().a(true)
                .b(p.enableImageFilter)
                .d(true)
                .e(true)
                .c(p.enableImageSticker)
                .j(false)
                .f(p.enableImageEdit)
                .g(p.enableImageTag)
                .i(p.enableImageCut)
                .h(p.enableImageGoods)
                .a(maxCount)
                .b(p.photoMin)
                .a(p.bizScene)
                .b(p.bizType)
                .c(6)
                .a();
            ImageConfigManager.getInstance().setConfig(config);

        }

        // The tracker and the downloader are registered on b.a() in both branches.
        b.a().a(new TbsClickTracker()).a(new StickerDownloader());

    }

}
