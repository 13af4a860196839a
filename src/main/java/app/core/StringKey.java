package app.core;

public class StringKey {
    public String name;
    public String value;

    @Override
    public boolean equals(Object obj) {
        // Equal to anything name.equals accepts, such as the same String. name must not be null.
        return this.name.equals(obj);
    }
}
