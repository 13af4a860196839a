package app.core;

public class StringKey {
    public String name;
    public String value;

    @Override
    public boolean equals(Object obj) {
        // Equal to a key of the same name, or to anything name.equals accepts, such as the same
        // String. name must not be null.
        if (obj instanceof StringKey) {
            return this.name.equals(((StringKey) obj).name);
        }
        return this.name.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }
}
