// Stand-in for the file upload SDK's unfinished-task callback (com.uploader.export, short name c): told the uploads of a business left unfinished, to resume one.
package com.uploader.export;

import java.util.List;

public interface c {
    void a(String bizType, List<k> taskList);
}
