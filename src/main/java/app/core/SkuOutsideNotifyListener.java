package app.core;

/**
 * The SKU panel's host listener: the panel tells it of what happened inside (the event code, such
 * as add-to-cart, buy or close, and its data).
 */
public interface SkuOutsideNotifyListener {
    void onNotify(int code, Object data);
}
