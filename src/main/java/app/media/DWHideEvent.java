package app.media;

/** An event of the player's pages: the page asks the player to hide its interactive layer. */
public class DWHideEvent extends DWEvent {
}
