package android.taobao.windvane.jsbridge;

/**
 * A hook on the bridge's calls, registered with {@link JsBridgeRegistry#addInterceptor}.
 */
public interface JsInterceptor {
}
