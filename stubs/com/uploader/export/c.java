// Stand-in for the file upload SDK's result (com.uploader.export, short name c): b() is the uploaded file's URL.
package com.uploader.export;

public interface c {
    String b();
}
