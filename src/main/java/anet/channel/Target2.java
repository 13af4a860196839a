package anet.channel;

/**
 * The host a set of sessions connects to (written from HandlerRegistry, which keys its sessions
 * by it and skips one without a name); equal by name.
 */
public class Target2 {
    private final String name;

    public Target2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Target2 && name != null && name.equals(((Target2) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
