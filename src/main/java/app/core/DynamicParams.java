package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * What a template function runs in: its render, which collects the errors the functions report.
 */
public class DynamicParams {

    private final ErrorCollector errorCollector = new ErrorCollector();

    public DynamicParams getRuntimeContext() {
        return this;
    }

    public ErrorCollector getErrorCollector() {
        return errorCollector;
    }

    /** The errors of one render, each its type and message. */
    public static class ErrorCollector {

        private final List<String[]> errors = new ArrayList<>();

        public void addError(String type, String message) {
            errors.add(new String[]{type, message});
        }

        public List<String[]> getErrors() {
            return errors;
        }
    }
}
