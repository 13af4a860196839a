package app.media;

import com.taobao.soloader.object.AbstractSoLoaderConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The so-loader's local test switch: a properties file on the device (pushed for a test) that
 * names the libraries to load and, under each name, the local file to load it from. Without that
 * file the remote configuration is used.
 */
public class LocalConfig extends AbstractSoLoaderConfig {
    private final Properties properties = new Properties();
    private boolean available;

    public LocalConfig(File file) {
        if (file != null && file.isFile()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    properties.load(in);
                    available = true;
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                SoLoaderLog.logException(e);
            }
        }
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public String getString(String key, String def) {
        return properties.getProperty(key, def);
    }

    @Override
    public void putString(String key, String value) {
        properties.setProperty(key, value);
    }

    @Override
    public Map<String, ConfigValue> getAllConfigs() {
        Map<String, ConfigValue> configs = new HashMap<String, ConfigValue>();
        for (String name : getNames()) {
            String path = properties.getProperty(name);
            if (path != null) {
                configs.put(name, new LocalSoPrepareTask(new File(path)));
            }
        }
        return configs;
    }
}
