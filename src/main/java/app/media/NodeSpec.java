package app.media;

/** What an older page gave its gallery: the one image it shows. */
public class NodeSpec {
    public String imageUrl;
}
