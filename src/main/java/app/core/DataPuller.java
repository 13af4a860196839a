/*
 * Contract for starting a data pull whose result goes to a callback.
 */
package app.core;

public interface DataPuller extends Component2 {
    void requestPull(PullCallback callback);
}
