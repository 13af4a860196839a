package com.taobao.message.container.common.layer;

/**
 * One layer of a page config: its name, biz id and stacking order, with its biz data, actions,
 * extensions and child layers as JSON text. Page configs are handed out as copies, so it clones.
 */
public class LayerInfo implements Cloneable {
    public String name;
    public String bizId;
    public int zIndex;
    public String bizData;
    public String actions;
    public String extensions;
    public String children;
    /** ms to wait before the layer is put up; 0 or less: the layer's own delayInitTime() */
    public long delayInitTime;
    /** the layer made for this info (LoadLayerTransformer sets it), null until then */
    public transient ILayer layer;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
