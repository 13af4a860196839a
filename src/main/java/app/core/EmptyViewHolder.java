/*
 * Holder for components of unknown type; both hooks do nothing, and the adapter pairs it with a
 * hidden GONE view.
 */
package app.core;

import android.view.View;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

/**
 * 空的ViewHolder, 针对未知的Component类型
 *
 */
public class EmptyViewHolder extends CartViewHolder<Component> {
    public EmptyViewHolder(View v) {
        super(v);
    }

    @Override
    public void initViews(View v) {

    }

    @Override
    public void bind(int position, Component component) {

    }
}
