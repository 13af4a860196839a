// Stand-in for the Tangram layout engine's card background support (com.tmall.wireless.tangram3.support.b): told when a card's background view is bound (a) and unbound (b).
package com.tmall.wireless.tangram3.support;

import android.view.View;

import app.media.Card;

public abstract class b {
    public void a(View view, Card card) {
    }

    public void b(View view, Card card) {
    }
}
