// Stand-in for the ARTC SDK's checked exception, which its event callbacks may throw.
package com.taobao.artc.api;

public class ArtcException extends Exception {
    public ArtcException(String message) {
        super(message);
    }
}
