// Stand-in for the player SDK's logo layer (com.taobao.avplayer.interactivelifecycle.display.logo, in no file); no logo view is drawn here.
package com.taobao.avplayer.interactivelifecycle.display.logo;

/** The player's logo over the video, drawn again when a page closes its action; no logo view is drawn here. */
public class BasePublishController {
    public void refresh() {
    }
}
