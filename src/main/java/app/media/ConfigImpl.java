/*
 * A TagConfig built with a null tag that also counts as a ConfigHandlerCompat.
 */
package app.media;

public class ConfigImpl extends TagConfig implements ConfigHandlerCompat {

    protected ConfigImpl() {
        super(null);
    }
}
