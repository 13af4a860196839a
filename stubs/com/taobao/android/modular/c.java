// Stand-in for the module framework's log sink (com.taobao.android.modular, short name c): warnings (b) and errors (a), each with or without a throwable.
package com.taobao.android.modular;

public interface c {
    void b(String tag, String msg);

    void b(String tag, String msg, Throwable t);

    void a(String tag, String msg);

    void a(String tag, String msg, Throwable t);
}
