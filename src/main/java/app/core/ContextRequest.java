/*
 * The builder creates one ContextRequest and build returns that same instance.
 */
package app.core;

public class ContextRequest {

    public static final class Builder {

        private ContextRequest request = new ContextRequest();

        public ContextRequest build() {
            return request;
        }
    }
}
