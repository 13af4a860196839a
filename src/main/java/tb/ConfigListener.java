package tb;

/**
 * Told the configuration of a group it is registered for, as the JSON text the config manager
 * hands on.
 */
public interface ConfigListener {

    void invoke(String config);
}
