// Stand-in for Lottie's load listener (com.airbnb.lottie.OnCompositionLoadedListener): told when a composition is parsed.
package com.airbnb.lottie;

public interface OnCompositionLoadedListener {
    void onCompositionLoaded(LottieComposition composition);
}
