// Stand-in for the Tangram layout engine's column card (com.tmall.wireless.tangram3.structure.card.c).
package com.tmall.wireless.tangram3.structure.card;

import app.media.Card;

public class c extends Card {
}
