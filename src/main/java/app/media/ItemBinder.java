/*
 * Contract for filling one list row with its item at a position.
 */
package app.media;

public interface ItemBinder<T> {
    /**
     * 列表ViewHolder数据绑定
     */
    void bindData(int position, T item);
}
