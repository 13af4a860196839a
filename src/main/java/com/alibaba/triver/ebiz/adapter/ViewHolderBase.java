package com.alibaba.triver.ebiz.adapter;

/**
 * Common base type of the list item view holders.
 */
public abstract class ViewHolderBase {

}
