package app.media;

/** An event of the player's pages: a page's plain event (a barrage sent). */
public class DWCommonEvent extends DWEvent {
}
