/*
 * NameSupplier whose getName returns the id given to its constructor, unchanged.
 */
package app.media;

public class FixedIdSource implements NameSupplier {
    private String fixedId;

    public FixedIdSource(String id) {
        fixedId = id;
    }
    @Override
    public String getName() {
        return fixedId;
    }
}
