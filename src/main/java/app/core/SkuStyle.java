package app.core;

/**
 * The SKU panel's colour style: the kind of shop the item is from (1 Tmall, 2 Taobao, 3 the
 * group-buying sale), which picks the panel's brand colour and selected backgrounds. Its callers
 * read it as type, theme or bizType: they are the one value, named type here.
 */
public class SkuStyle {
    public int type;

    public SkuStyle(int type) {
        this.type = type;
    }
}
