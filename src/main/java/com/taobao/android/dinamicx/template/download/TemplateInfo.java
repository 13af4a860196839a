/*
 * Describes one downloadable template: name, version, URL, request settings, a force-update flag
 * and a mutable status. `getCacheKey` derives a name_version key once and reuses it. `equals`
 * compares name, version and status. `hashCode` rebuilds the name_version string on each call.
 */
package com.taobao.android.dinamicx.template.download;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class TemplateInfo {

    public static transient volatile IpChange $ipChange;

    /**
     * -1 marks a template whose version was never set.
     */
    public static final int DEFAULT_VERSION = -1;
    public long version = DEFAULT_VERSION;
    public String name;
    public boolean forceUpdate = false; //是否强制更新模板
    public RequestConfig2 requestConfig; //网络请求的配置

    //模板下载地址，http://....
    public String templateUrl;

    /**
     * Built lazily by `getCacheKey`; stays null until that first call.
     */
    private String cacheKey;

    public String getCacheKey() {
        IpChange change = $ipChange;
        if(null != change){
            return (String) change.ipc$dispatch("a.()Ljava/lang/String;",new Object[]{this});
        }
        // The key is built only while empty, so later changes to name or version leave it stale;
        // for example, name "home" and version 3 give "home_3", and a null name gives "null_3".
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = this.name + "_" + this.version;
        }
        return cacheKey;
    }

    @Override
    public String toString() {
        IpChange change = $ipChange;
        if(null != change){
            return (String) change.ipc$dispatch("toString.()Ljava/lang/String;",new Object[]{this});
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Fields are appended with no separators, e.g. "name=aversion=2templateUrl=x".
        stringBuilder.append("name=").append(name)
                .append("version=").append(version)
                .append("templateUrl=").append(templateUrl);
        return stringBuilder.toString();
    }

    public int getStatus(){
        IpChange change = $ipChange;
        if(null != change){
            return ((Number) change.ipc$dispatch("b.()I",new Object[]{this})).intValue();
        }
        return status;
    }

    /**
     * Defaults to 0; nothing here assigns meanings to its values.
     */
    private int status = 0;

    public void setStatus(int status){
        IpChange change = $ipChange;
        if(null != change){
            change.ipc$dispatch("a.(I)V",new Object[]{this,new Integer(status)});
            return;
        }
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        IpChange change = $ipChange;
        if(null != change){
            return ((Boolean) change.ipc$dispatch("equals.(Ljava/lang/Object;)Z",new Object[]{this,o})).booleanValue();
        }
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        TemplateInfo that = (TemplateInfo) o;

        // Two null names count as equal.
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        // Objects that differ only in status are unequal, so changing status alters equality.
        if (status != that.status) {
            return false;
        }
        // Check if version is equal.
        return version == that.version;
    }

    /**
     * Objects equal under `equals` share name and version, so they hash alike; this uses the live
     * fields, not the cached key.
     */
    @Override
    public int hashCode() {
        IpChange change = $ipChange;
        if(null != change){
            return ((Number) change.ipc$dispatch("hashCode.()I",new Object[]{this})).intValue();
        }
        // Hashes the current name_version key; status does not affect the hash.
        return (this.name + "_" + this.version).hashCode();
    }
}
