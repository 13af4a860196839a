package anet.channel.request;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The body a network request sends.
 */
public interface BodyEntry {

    /** Writes the body to the request's stream and answers how many bytes were written. */
    int writeTo(OutputStream out) throws IOException;
}
