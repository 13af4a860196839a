/*
 * Plugin contract fetching data for a page context, reporting through DataCallback2.
 */
package app.core;

/**
 * 数据拉取
 */

public interface DataService2 extends BifrostPlugin {

    void requestData(PageContext context, DataCallback2 callback);

}
