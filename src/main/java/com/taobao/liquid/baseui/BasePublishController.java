package com.taobao.liquid.baseui;

/**
 * A presenter that loads pages of data into its DataHandler view. Its owner calls destroy once the
 * page is gone; subclasses release what they hold there.
 */
public abstract class BasePublishController<V extends DataHandler> extends BasePresenter2<V> {

    /** Hook for subclasses; the default body does nothing. */
    public void destroy() {
    }

    /** The view the loaded data goes to. */
    public DataHandler getDataHandler() {
        return getView();
    }
}
