/*
 * Declares an extension callback that is handed a Throwable through onError.
 */
package app.core;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ErrorExtension extends Extension {
    void onError(Throwable throwable);
}
