package app.core;

/**
 * Told on each of its periods by the repeat timer it is scheduled on (written from RepeatTimer).
 */
public interface TickListener {
    void onTick();
}
