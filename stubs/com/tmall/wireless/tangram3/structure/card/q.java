// Stand-in for the Tangram layout engine's one-column card (com.tmall.wireless.tangram3.structure.card.q).
package com.tmall.wireless.tangram3.structure.card;

import app.media.Card;

public class q extends Card {
}
