/*
 * Single-method contract that maps one String to another String.
 */
package app.core;

public interface StringConverter {
    String convert(String str);
}
