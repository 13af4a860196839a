package app.media;

public class StyleConfig {
    public String label;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int borderWidth;
    public float alpha;

    public StyleConfig() {
        // label defaults to "tangping". The margins, borderWidth and alpha all start at zero.
        label = "tangping";
    }
}
