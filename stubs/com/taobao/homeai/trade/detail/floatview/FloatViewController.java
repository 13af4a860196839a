// Stand-in for com.taobao.homeai.trade.detail.floatview.FloatViewController, a class that the first commit uses and holds in no file of its package, written from its callers: The detail screen's float view, which follows the screen's lifecycle.
package com.taobao.homeai.trade.detail.floatview;

import com.taobao.homeai.trade.detail.DetailActivity;

/**
 * The detail screen's float view, which follows the screen's lifecycle. Nothing in the files says
 * what it floats, and the screen makes it only with DetailSwitches.enableFloatView on, which
 * nothing sets: it holds its screen and shows nothing.
 */
public class FloatViewController {
    private final DetailActivity activity;

    public FloatViewController(DetailActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
