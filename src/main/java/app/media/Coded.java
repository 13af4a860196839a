/*
 * Lets a type expose a single integer code through getCode.
 */
package app.media;

public interface Coded {

    int getCode();

}
