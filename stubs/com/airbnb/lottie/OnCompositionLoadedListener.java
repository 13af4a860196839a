// Stand-in for Lottie's load listener (com.airbnb.lottie.OnCompositionLoadedListener), the long name of h.
package com.airbnb.lottie;

public abstract class OnCompositionLoadedListener implements h {

    public abstract void onCompositionLoaded(LottieComposition composition);

    @Override
    public void a(e composition) {
        onCompositionLoaded(composition);
    }
}
