// Stand-in for Lottie's load listener under its short name (com.airbnb.lottie.h): told when a composition is parsed.
package com.airbnb.lottie;

public interface h {
    void a(e composition);
}
