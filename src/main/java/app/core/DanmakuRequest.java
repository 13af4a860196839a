package app.core;

/**
 * A request for the barrage input, handed to the input's listener with the callback told of the
 * sent barrage.
 */
public class DanmakuRequest {
}
