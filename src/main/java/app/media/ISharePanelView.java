package app.media;

/**
 * The view of the share panel that is showing.
 */
public interface ISharePanelView {
}
