/*
 * Supplies one A/B configuration, picked by a boolean flag.
 */
package app.media;

import com.taobao.homeai.proxy.abtest.data.ABConfig;

public interface ABConfigProvider {

    ABConfig getConfig(boolean cdnOrBeta);
}
