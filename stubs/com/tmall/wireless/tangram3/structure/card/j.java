// Stand-in for the Tangram layout engine's linear-layout card (com.tmall.wireless.tangram3.structure.card.j); b is its layout style.
package com.tmall.wireless.tangram3.structure.card;

import app.media.Card;

public class j extends Card {
    public static class b {
    }
}
