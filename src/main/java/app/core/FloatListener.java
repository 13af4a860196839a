package app.core;

/**
 * Receives a new float value each time it changes.
 */
public interface FloatListener {
  void onFloatChanged(float value);
}
