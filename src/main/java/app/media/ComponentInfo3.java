package app.media;

import com.alibaba.fastjson.JSONObject;

/**
 * What a feed's JSON says of one component: its name, id, render type ("Native" or "DinamicX"),
 * version and template url.
 */
public class ComponentInfo3 {
    private String name;
    private String id;
    private String type;
    private long version;
    private String url;

    public ComponentInfo3() {
    }

    public ComponentInfo3(JSONObject json) {
        name = json.getString("name");
        id = json.containsKey("id") ? json.getString("id") : name;
        type = json.getString("type");
        version = json.getLongValue("version");
        url = json.getString("url");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
