package app.media;

/**
 * The base of a Weex page's navigation bar adapter (push, pop and the bar's items, which
 * NavBarAdapter takes from IActivityNavBarSetter for its activity).
 */
public abstract class AbstractNavBarAdapter {
}
