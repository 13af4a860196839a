package app.media;

/** An event of the player's pages: the page asks the player to close its layer. */
public class DWCloseEvent extends DWEvent {
}
