/* Stand-in for the Bukkit server API: a plug-in's config.yml, read over its bundled defaults. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    public FileConfiguration(File file, URL defaults) {
        try {
            this.values = read(file.exists() ? file.toURI().toURL() : null);
            this.defaults = read(defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> read(URL url) throws IOException {
        if (url == null) {
            return Map.of();
        }
        try (InputStream in = url.openStream()) {
            Map<String, Object> map = new Yaml().load(in);
            return map == null ? Map.of() : map;
        }
    }

    private Object get(String path) {
        // A dotted path such as "a.b" is looked up as one flat key here, so nested YAML is never
        // reached, unlike Bukkit, which walks into sections.
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public Options options() {
        return new Options();
    }

    public static class Options {

        /** Whether saving copies the defaults into the file; this stand-in never saves a config. */
        public boolean copyDefaults() {
            return false;
        }
    }
}
