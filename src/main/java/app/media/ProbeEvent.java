package app.media;

/**
 * What the stability probe's view scan found on a page: its type (1 a demoted view, 2 an image
 * with no picture, 4 an empty text, 8 a page with nothing shown) and what it found, kept in order
 * of type and then value.
 */
public class ProbeEvent implements Comparable<ProbeEvent> {
    public final int type;
    public final String value;

    public ProbeEvent(int type) {
        this(type, null);
    }

    public ProbeEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public int compareTo(ProbeEvent other) {
        if (type != other.type) {
            return type < other.type ? -1 : 1;
        }
        String a = value == null ? "" : value;
        String b = other.value == null ? "" : other.value;
        return a.compareTo(b);
    }

    @Override
    public String toString() {
        return "{type:" + type + ",value:" + value + "}";
    }
}
