/*
 * Host callbacks that LiquidFeedView uses to start and end refresh loading.
 */
package app.media;

public  interface  LiquidLoadListener {

    void showTopLoading();

    void onRefreshFail();

    void finishRefresh();
}
