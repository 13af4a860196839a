package tb;

/**
 * The scene container's switches: whether its processors are set up when it starts, and whether it answers queries.
 * Both are on unless switched off.
 */
public class SceneSwitch {

    public static volatile boolean initEnabled = true;

    public static volatile boolean queryEnabled = true;
}
