package app.core;

import android.graphics.Bitmap;

public interface FrameProvider {
    io.reactivex.ag<Bitmap> provide(FrameRequest request);
}
