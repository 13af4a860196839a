/*
 * Frees held resources; MosaicTool recycles its bitmaps in its implementation.
 */
package app.media;

/**
 * 功能描述：可释放资源接口
 */
public interface Releasable {
    void release();
}
