package app.core;

/**
 * Interface used to monitor value changes.
 * */
public interface OnIntChangeListener {
	void onIndexChanged(int value);
}
