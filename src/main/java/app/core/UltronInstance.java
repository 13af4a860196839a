package app.core;

import android.content.Context;

/**
 * The page a native component view is built for: its context and its engine.
 */
public class UltronInstance {

    private final Context context;
    private final DinamicEngine engine;

    public UltronInstance(Context context, DinamicEngine engine) {
        this.context = context;
        this.engine = engine;
    }

    public Context getContext() {
        return context;
    }

    public DinamicEngine getEngine() {
        return engine;
    }
}
