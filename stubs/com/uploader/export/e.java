// Stand-in for the file upload SDK's task result (com.uploader.export, short name e): a() is the upload server's answer, b() the uploaded file's URL, c() the answer's headers.
package com.uploader.export;

public interface e {
    String a();

    String b();

    java.util.Map<String, String> c();
}
