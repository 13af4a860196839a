package com.alibaba.android.cart.kit.core;

/**
 * The cart query's loading flags (an engine service, read and set by QueryCartModule): a first page
 * or a next page under way.
 */
public class LoadState {

    public boolean loadingFirstPage;

    public boolean loadingNextPage;

    public boolean isLoading() {
        return loadingFirstPage || loadingNextPage;
    }
}
