// Stand-in for Flutter's SplashScreen (io.flutter.embedding.android.SplashScreen): the view a Flutter page shows until its first frame.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface SplashScreen {
    View createSplashView(Context context, Bundle savedInstanceState);
}
