package com.taobao.homeai.album.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Ties a bar to a list's scroll, written from the album pages: scrolling down slides the bar out
 * (a header up, a footer down), scrolling back up slides it in again; restore shows it at once.
 */
public class ScrollLinkage extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;
    private final View bar;
    private boolean header;
    private boolean hidden;

    public ScrollLinkage(RecyclerView recyclerView, View bar) {
        this.recyclerView = recyclerView;
        this.bar = bar;
    }

    /** Links the bar as the list's header (true) or footer (false). */
    public void apply(boolean asHeader) {
        this.header = asHeader;
        recyclerView.addOnScrollListener(this);
    }

    /** Links the bar as the list's footer. */
    public void apply() {
        apply(false);
    }

    /** Shows the bar where it stands in the layout. */
    public void restore() {
        hidden = false;
        bar.animate().cancel();
        bar.setTranslationY(0);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !hidden) {
            hidden = true;
            bar.animate().translationY(header ? -bar.getHeight() : bar.getHeight()).setDuration(200).start();
        } else if (dy < 0 && hidden) {
            hidden = false;
            bar.animate().translationY(0).setDuration(200).start();
        }
    }
}
