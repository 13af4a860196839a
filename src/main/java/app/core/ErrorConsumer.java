/*
 * Error callback for the pose list request; it passes the failure to TemplateLoader, which logs
 * it.
 */
package app.core;

public final class ErrorConsumer implements Consumer {
    public static final Consumer errorHandler = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Object throwable) throws Exception {
        TemplateLoader.onPoseListError((Throwable) throwable);
    }
}
