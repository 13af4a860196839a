package app.media;

/**
 * The state a reference function shares with the loop that hands it its arguments one at a time.
 */
public class CallContext2 {

    public static class Flag {
        /** The argument just given decided the result. */
        public boolean used;
        /** No further argument is needed. */
        public boolean done;
    }
}
