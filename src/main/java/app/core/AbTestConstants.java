/*
 * Groups fixed default values in a nested interface: a UTF-8 charset, a URI parameter name, a
 * tracking prefix, a default variation name and a class name held as text.
 */
package app.core;

import java.nio.charset.Charset;

public interface AbTestConstants {

    interface Defaults {

        Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

        String URI_PARAMNAME_ABTEST = "utabtest";

        String TRACK_PREFIX = "aliabtest";

        String DEFAULT_VARIATION_NAME = "bucket";

        String PUSHCLIENT_CLASSNAME = "com.alibaba.ut.abtest.push.UTABPushClientImpl";
    }
}
