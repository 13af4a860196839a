package tb;

/** The movement detector's listener; the awareness triggers register no movement detection. */
public class MovementDetector {
    public interface Listener {
    }
}
