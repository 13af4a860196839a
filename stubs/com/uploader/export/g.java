// Stand-in for the file upload SDK's task (com.uploader.export, short name g): which business (a), which file (b), its type (c) and extra meta (d).
package com.uploader.export;

import java.util.Map;

public interface g {
    String a();

    String b();

    String c();

    Map<String, String> d();
}
