/*
 * Shared file filter that accepts a directory only when it directly holds a regular file named
 * config.json.
 */
package app.core;

import java.io.File;
import java.io.FileFilter;

public final class ConfigFileFilter implements FileFilter {
    public static final FileFilter INSTANCE = new ConfigFileFilter();

    private ConfigFileFilter() {
    }

    @Override
    public boolean accept(File file) {
        return TemplateLoader.isTemplateDir(file);
    }
}
