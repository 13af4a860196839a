/*
 * Static holder through which the style function and parser get the current StyleProvider. It
 * starts with a provider that returns null. setProvider replaces it for all later getStyles calls,
 * and StyleProviderInitializer calls it on every construction.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;

/**
 * Style Provider 的维护类（使用组合方式，方便扩展 Style Provider），默认返回空 style
 */
public class StyleProviderHolder {

    private static StyleProvider provider = new DefaultStyleProvider();

    public static void setProvider(StyleProvider provider) {
        StyleProviderHolder.provider = provider;
    }

    public static JSONObject getStyles() {
        return provider.getStyle();
    }

    public static class DefaultStyleProvider implements StyleProvider {

        /**
         * A private constructor, so only the holder's own field creates this null provider.
         */
        private DefaultStyleProvider() {
        }

        @Override
        public JSONObject getStyle() {
            return null;
        }
    }


}
