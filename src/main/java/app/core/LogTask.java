/*
 * Marker interface that adds nothing to Runnable; implementers supply only run.
 */
package app.core;

public interface LogTask extends Runnable {


}
