package android.taobao.windvane.jsbridge;

/**
 * A step run on a bridge call before its plugin, listed by {@link JsBridgeRegistry#getPreprocessors}.
 */
public interface JsPreprocessor {
}
