package app.media;

/**
 * Receives a single update count; instances are held by UpdateListenerHolder.
 */
public interface FirstUpdateListener {
    /**
     * 回调函数
     * @param updateCount 更新数量
     */
    void firstUpdateCount(int updateCount);
    
}
