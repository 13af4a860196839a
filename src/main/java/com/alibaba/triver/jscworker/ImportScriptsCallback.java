package com.alibaba.triver.jscworker;

/**
 * A worker's script import, registered with JSRuntimeBridge under its app id (written from its
 * callers): the worker asks it to import the script at a uri, and the runtime hands it the text
 * of a script the worker's code imported.
 */
public interface ImportScriptsCallback {
    void importScripts(boolean immediate, String source, String uri);

    void onImport(String script);
}
