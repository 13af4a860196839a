package app.media;

/** An event of the player's pages: the page asks the player to show its interactive layer. */
public class DWShowEvent extends DWEvent {
}
