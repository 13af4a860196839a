package app.media;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

/** The feed engine as the launch task InitIHomeLiquid sets it up (its chain is out, see README). */
public final class TestLiquid {
    public static void init() {
        new Liquid.Builder()
                .setAppAdapter(() -> RuntimeEnvironment.getApplication())
                .setConfigAdapter(new MarkerInterfaceC() {
                })
                .setImageLoader(new ImageLoader5() {
                    @Override
                    public ImageView createImageView(Context context, AttributeSet set) {
                        return new ImageView(context);
                    }

                    @Override
                    public void loadImage(ImageView imageView, String url, com.taobao.android.dinamicx.widget.g.c listener) {
                    }
                })
                .setNavAdapter(new Navigator() {
                    @Override
                    public void openUrl(Context context, String url) {
                    }

                    @Override
                    public void openUrlWithBundles(Context context, String url, Bundle bundles, Bundle options) {
                    }
                })
                .setNetworkAdapter(new MarkerInterfaceI() {
                })
                .build();
    }
}
