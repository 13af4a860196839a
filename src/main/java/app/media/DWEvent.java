package app.media;

/** An event a page of the player sends through the player's context (DWContext.post). */
public class DWEvent {
}
