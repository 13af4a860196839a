package app.media;

import com.taobao.pha.core.jsbridge.JsBridgeFactory;

/**
 * The bridge factory of every PHA environment that sets none of its own.
 */
public class DefaultJsBridgeFactory implements JsBridgeFactory {
}
