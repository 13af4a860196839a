// Stand-in for the Tangram layout engine's waterfall card (com.tmall.wireless.tangram3.structure.card.r).
package com.tmall.wireless.tangram3.structure.card;

import app.media.Card;

public class r extends Card {
}
