package app.media;

/**
 * What the privacy engine is set up with: its remote settings, its screens and who is told once it
 * is set up.
 */
public class AuthRequest {
    public final ConfigAdapter config;
    public final AuthUiConfig uiConfig;
    public final AuthCallback callback;

    private AuthRequest(AuthRequestBuilder builder) {
        this.config = builder.config;
        this.uiConfig = builder.uiConfig;
        this.callback = builder.callback;
    }

    public static class AuthRequestBuilder {
        private final ConfigAdapter config;
        private AuthUiConfig uiConfig;
        private AuthCallback callback;

        public AuthRequestBuilder(ConfigAdapter config) {
            this.config = config;
        }

        public AuthRequestBuilder setUiConfig(AuthUiConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }

        public AuthRequestBuilder setCallback(AuthCallback callback) {
            this.callback = callback;
            return this;
        }

        public AuthRequest build() {
            return new AuthRequest(this);
        }
    }
}
