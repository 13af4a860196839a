package app.core;

/**
 * Interface used to monitor pair changes.
 */
public interface OnIntPairChangeListener {
    void onPairChanged(int left, int right);
}
