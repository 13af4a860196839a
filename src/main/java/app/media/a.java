package app.media;

/**
 * A place as the detail pages' location adapter gives it: its longitude (a) and latitude (b), as
 * text.
 */
public class a {
    public String a;
    public String b;
}
