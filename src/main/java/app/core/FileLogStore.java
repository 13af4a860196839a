/*
 * Keeps text records as lines in one file, triver.db in the app cache directory, resolved once in
 * the constructor. append2 adds a line, readAll returns all lines in file order, and clear deletes
 * the file; append2 and readAll first call ensureFileExists. When the static $ipChange field is
 * set, each method hands its call to that object and skips its own body.
 */
package app.core;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class FileLogStore implements LogStore2 {

    public static transient volatile IpChange $ipChange;
    private final File cacheFile;

    public FileLogStore() {

        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
        // The path is fixed for the object's lifetime; the file itself can be removed by clear and
        // created again later.
        cacheFile = new File(environmentService.getApplicationContext().getCacheDir() + "/triver.db");
    }

    @Override
    public void append2(String log) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, log});
            return;
        }

        try {
            ensureFileExists();
            // the cache file is capped at 4 MB
            if (cacheFile.length() >= 4194304L) {
                return;
            }
            FileWriter writer = null;
            try {
                writer = new FileWriter(cacheFile, true);
                writer.append(log).append("\n");
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> readAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
        }

        try {
            ensureFileExists();
            // An empty file returns null rather than an empty list, the same as a read failure, so
            // callers must check for null.
            if (cacheFile.length() > 0) {
                List<String> logs = null;
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(cacheFile));
                    String line;
                    logs = new ArrayList<String>();
                    while ((line = reader.readLine()) != null) {
                        logs.add(line);
                    }
                    return logs;
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }
            }
        } catch (Exception e) {
            // an unreadable cache yields no records
        }
        return null;
    }

    @Override
    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    private void ensureFileExists() throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // A directory at the path is deleted and replaced by an empty file before any reading or
        // writing.
        if (!cacheFile.exists()) {
            cacheFile.createNewFile();
        } else if (cacheFile.isDirectory()) {
            cacheFile.delete();
            cacheFile.createNewFile();
        }
    }
}
