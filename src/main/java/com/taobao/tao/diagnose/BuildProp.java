/*
 * Loads the system partition's build.prop into a Properties table and answers key and value
 * queries against it. getInstance is the only way to get an instance, and it returns null when the
 * file can't be opened or read, so callers must check for null first. The comparison helpers all
 * go through getProperty, so a missing key reads as null.
 */
package com.taobao.tao.diagnose;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BuildProp {

    /**
     * Filled once inside getInstance and only read afterwards.
     */
    private final Properties properties;

    private BuildProp() throws IOException {
        properties = new Properties();
    }

    /**
     * try to get the prop of build.prop
     * @return null while error, or BuildProp while succ
     */
    public static BuildProp getInstance() {
        // Declared outside the try so the finally block can close the stream whether loading
        // succeeded or threw.
        InputStream inputStream = null;
        try {
            BuildProp build = new BuildProp();
            inputStream = new FileInputStream(new File(Environment.getRootDirectory(),
                    "build.prop"));
            build.properties.load(inputStream);
            return build;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
        }
        // Reached only after an IOException from opening or loading the file, so a failed read
        // yields null rather than an empty table.
        return null;
    }

    public String getProperty(String key) {
        Object ro = properties.get(key);
        return (ro != null) ? (String) ro : null;
    }

    public boolean hasProperty(String key) {
        return properties.containsKey(key);
    }

    public boolean isPropertyEqual(String key, String value) {
        String org = getProperty(key);
        if (org == null) {
            // A missing key matches only a null expected value, so isPropertyEqual("x", null) is
            // true exactly when x is absent.
            return value == null;
        }
        if (value == null) {
            return false;
        }
        return org.equals(value);
    }

    public boolean propertyContains(String key, String partialValue) {
        String org = getProperty(key);
        if (org == null) {
            return partialValue == null;
        }
        if (partialValue == null) {
            return false;
        }
        // Case-sensitive substring test: a value "abc_JOYOS_1" with partialValue "JOYOS" gives
        // indexOf 4, so it returns true, while "joyos" would not match.
        return org.indexOf(partialValue) != -1;
    }
}
