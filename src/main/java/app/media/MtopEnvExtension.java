/*
 * Extension contract, marked @Remote, returning an environment name string.
 */
package app.media;

import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.Extension;

@Remote
public interface MtopEnvExtension extends Extension {
    String getEnvName();
}
