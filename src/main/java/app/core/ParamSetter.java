/*
 * Injectable contract of four methods, each taking a string key with one or several string values.
 */
package app.core;

import com.taobao.tao.purchase.inject.Injectable;

public interface ParamSetter extends Injectable {
    void addValue(String key, String value);

    void addValues(String key, String... values);

    void setValue(String key, String value);

    void setValues(String key, String... values);
}
