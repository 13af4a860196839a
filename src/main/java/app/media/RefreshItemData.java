package app.media;

/**
 * The item a cmykit refresh view holder is bound to; no caller reads a member of it.
 */
public class RefreshItemData {
}
