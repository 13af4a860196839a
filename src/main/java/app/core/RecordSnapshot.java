package app.core;

/**
 * A copy of a record's fields, taken by {@link RecordSource#snapshot()}: later changes to the
 * record do not reach it.
 */
public class RecordSnapshot {
    private String version;
    private String region;
    private String name;
    private String token;
    private String platform;
    private String source;
    private String key;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
}
