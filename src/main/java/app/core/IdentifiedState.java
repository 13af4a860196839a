/*
 * Abstract Converter3 base that only stores an identifier string; the constructor's helper
 * argument is accepted but not kept.
 */
package app.core;

public abstract class IdentifiedState<T1, T2> implements Converter3<T1, T2> {
    public IdentifiedState(String identifier, Object helper){
        setIdentifier(identifier);
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    private String identifier;
}
