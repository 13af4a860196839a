package app.media;

/** A component that the detail page shows as its action bar (the short tb.bwn): the height it takes. */
public interface DetailComponent {
    int getActionBarHeight();
}
