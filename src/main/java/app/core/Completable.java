package app.core;

/**
 * 内部定义了一个{@link Listener}，参数是{@link Completable}自身，一个实现是{@link AbstractCompletable}，
 * 该接口的定义是{@link Completable}完成后监听者要做的事情
 */

public interface Completable {

    /**
     * 监控完成后的回调接口
     */
    public static interface Listener {

        /**
         * 完成
         */
        void onCompleted(Completable completable);
    }
}
