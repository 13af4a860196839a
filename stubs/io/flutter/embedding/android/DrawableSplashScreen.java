// Stand-in for Flutter's DrawableSplashScreen (io.flutter.embedding.android.DrawableSplashScreen): a splash that shows a drawable, faded out over the given time once the page draws.
package io.flutter.embedding.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class DrawableSplashScreen implements SplashScreen {

    private final Drawable drawable;
    private final ImageView.ScaleType scaleType;
    private final long fadeDurationMillis;

    public DrawableSplashScreen(Drawable drawable, ImageView.ScaleType scaleType, long fadeDurationMillis) {
        this.drawable = drawable;
        this.scaleType = scaleType;
        this.fadeDurationMillis = fadeDurationMillis;
    }

    @Override
    public View createSplashView(Context context, Bundle savedInstanceState) {
        ImageView view = new ImageView(context);
        view.setImageDrawable(drawable);
        view.setScaleType(scaleType);
        return view;
    }
}
