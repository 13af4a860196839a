/*
 * Creates the default file loader on the first build and returns that same instance on every later
 * call.
 */
package app.media;

import com.taobao.phenix.loader.file.a_2;
import com.taobao.phenix.loader.file.b;

public class FileLoaderBuilder {

    private b fileLoader;
    private boolean built = false;

    public synchronized b build() {
        if (built) {
            return fileLoader;
        }
        built = true;
        if (fileLoader == null) {
            fileLoader = new a_2();
        }
        return fileLoader;
    }
}
