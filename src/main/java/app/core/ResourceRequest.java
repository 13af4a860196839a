/*
 * Mutable request naming a resource and carrying the Context to resolve it with; the no-argument
 * constructor leaves both null until the setters fill them.
 */
package app.core;

import android.content.Context;

public class ResourceRequest {
    private Context context;
    private String name;

    public ResourceRequest() {
    }

    public ResourceRequest(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
