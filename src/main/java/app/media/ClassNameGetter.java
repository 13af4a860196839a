/*
 * Stateless Transform that maps a Class to its name, for use as a map key.
 */
package app.media;

public class ClassNameGetter implements Transform {
    public static final ClassNameGetter INSTANCE = new ClassNameGetter();

    @Override
    public Object apply(Object t) {
        return ((Class<?>)t).getName();
    }

}
