package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Plain holder of seven string fields; setters store values as given, with no null or empty check.
 */
public abstract class RecordData {

    /**
     * When this static hook is set, every method below passes its receiver and arguments to it and
     * skips its own body; while null, instanceof is false and the field access runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These fields are public, so direct reads and writes bypass both the accessors and the hook.
     */
    public String name;
    public String version;
    public String region;
    public String token;
    public String platform;
    public String key;
    public String source;

    /**
     * sets source of this record
     *
     * @param source the source
     */
    public void setSource(String source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, source});
        } else {
            this.source = source;
        }
    }

    /**
     * sets key of this record
     *
     * @param key the key
     */
    public void setKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            this.key = key;
        }
    }

    /**
     * gets the key of data
     *
     * @return record's key
     */
    public String getKey() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this}) : this.key;
    }

    /**
     * returns version of this record
     *
     * @return the version
     */
    public String getVersion() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this}) : this.version;
    }

    /**
     * returns source of this record
     *
     * @return the source
     */
    public String getSource() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this}) : this.source;
    }

    /**
     * sets version of this record
     *
     * @param version the version
     */
    public void setVersion(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, version});
        } else {
            this.version = version;
        }
    }

    /**
     * returns name of this record
     *
     * @return the name
     */
    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this}) : this.name;
    }

    /**
     * returns region of this record
     *
     * @return the region
     */
    public String getRegion() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("h.()Ljava/lang/String;", new Object[]{this}) : this.region;
    }

    /**
     * sets name of this record
     *
     * @param name the name
     */
    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    /**
     * returns the token of this record
     *
     * @return the token
     */
    public String getToken() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this}) : this.token;
    }

    /**
     * returns platform of this record
     *
     * @return the platform
     */
    public String getPlatform() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("i.()Ljava/lang/String;", new Object[]{this}) : this.platform;
    }

    /**
     * sets token of this record
     *
     * @param token the token
     */
    public void setToken(String token) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, token});
        } else {
            this.token = token;
        }
    }

    /**
     * sets region of this record.
     *
     * @param region the region to set
     */
    public void setRegion(String region) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{this, region});
        } else {
            this.region = region;
        }
    }

    /**
     * sets platform of this record
     *
     * @param platform the platform
     */
    public void setPlatform(String platform) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;)V", new Object[]{this, platform});
        } else {
            this.platform = platform;
        }
    }

    /**
     * copies this data to other
     *
     * @param other the object
     */
    public void copyTo(RecordData other) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/aid;)V", new Object[]{this, other});
        } else if (other != null) {
            // Copying goes through the getters and setters, so with the hook set each step is
            // routed to it too. Only references are copied; String is immutable, so neither record
            // can later change the other's values.
            other.setName(getName());
            other.setKey(getKey());
            other.setSource(getSource());
            other.setToken(getToken());
            other.setVersion(getVersion());
            other.setRegion(getRegion());
            other.setPlatform(getPlatform());
        }
    }
}
