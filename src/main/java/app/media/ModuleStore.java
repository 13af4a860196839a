/*
 * Declares reading, storing and removing JSModulePojo objects by key, plus reading a stream by
 * URL.
 */
package app.media;

import com.alibaba.android.prefetchx.core.jsmodule.JSModulePojo;

public interface ModuleStore {
    JSModulePojo getModule(String key);

    String readStream(String url);

    void putModule(String key, JSModulePojo module);

    void removeModule(String key);
}
