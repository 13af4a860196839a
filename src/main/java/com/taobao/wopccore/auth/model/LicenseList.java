/*
 * Records, per API type, which API names an app key is licensed for, with a Boolean flag stored
 * for each. Entries go into a two-level map, from type to name to flag, either through addLicense
 * or through per-type helpers that pick the type name for a fixed ApiType. Lookups then answer
 * whether a name is licensed and what flag it carries. The object is Serializable, and appKeyType
 * marks whether the key is official.
 */
package com.taobao.wopccore.auth.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.common.ApiType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.media.TidaApiAdapter;

public class LicenseList implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String appKey;
    public String appKeyType;
    /**
     * Outer key is the API type name, inner key the API name; the inner value is the flag passed
     * as isNativeAuth.
     */
    private Map<String, Map<String, Boolean>> licenses = new HashMap();

    /**
     * Returns false when the type has no entry, but when the type exists and the name does not,
     * the inner map gives null, so the result can be null.
     */
    public Boolean needShowAuthDialog(String apiType, String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("needShowAuthDialog.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Boolean;", new Object[]{this, apiType, apiName});
        } else if (this.licenses.containsKey(apiType)) {
            return this.licenses.get(apiType).get(apiName);
        } else {
            return false;
        }
    }

    /**
     * Adds to the existing inner map for apiType or creates one; a repeated api name overwrites
     * its earlier flag, e.g. adding (T, x, true) then (T, x, false) leaves x mapped to false.
     */
    public void addLicense(String apiType, String api, Boolean isNativeAuth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addLicense.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, apiType, api, isNativeAuth});
            return;
        }
        Map<String, Boolean> auths = new HashMap<>();
        if (this.licenses.containsKey(apiType)) {
            auths = this.licenses.get(apiType);
        }
        auths.put(api, isNativeAuth);
        this.licenses.put(apiType, auths);
    }

    public void addWXMLicense(String name, Boolean isNativeAuth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addWXMLicense.(Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, name, isNativeAuth});
        } else {
            // The per-type helpers below differ only in the ApiType whose adapter name becomes the
            // key.
            addLicense(TidaApiAdapter.apiTypeToName(ApiType.WEEX_M), name, isNativeAuth);
        }
    }

    public void addWXCLicense(String name, Boolean isNativeAuth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addWXCLicense.(Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, name, isNativeAuth});
        } else {
            addLicense(TidaApiAdapter.apiTypeToName(ApiType.WEEX_C), name, isNativeAuth);
        }
    }

    public void addWVLicense(String name, Boolean isNativeAuth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addWVLicense.(Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, name, isNativeAuth});
        } else {
            addLicense(TidaApiAdapter.apiTypeToName(ApiType.JSBRIDGE), name, isNativeAuth);
        }
    }

    public void addMTOPLicense(String name, Boolean isNativeAuth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addMTOPLicense.(Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, name, isNativeAuth});
        } else {
            addLicense(TidaApiAdapter.apiTypeToName(ApiType.MTOP), name, isNativeAuth);
        }
    }

    public void addHttpLicense(String name, Boolean isNativeAuth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addHttpLicense.(Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, name, isNativeAuth});
        } else {
            addLicense(TidaApiAdapter.apiTypeToName(ApiType.HTTP), name, isNativeAuth);
        }
    }

    /**
     * Replaces the whole inner map for apiType, dropping earlier names for that type, and stores
     * the caller's map itself, so later changes to it show up here.
     */
    public void addLicense(String apiType, Map<String, Boolean> licenses2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addLicense.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, apiType, licenses2});
        } else {
            this.licenses.put(apiType, licenses2);
        }
    }

    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.licenses.isEmpty() : ((Boolean) ipChange.ipc$dispatch("isEmpty.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Unlike needShowAuthDialog, this tells a name stored with a false or null flag apart from one
     * never added.
     */
    public boolean containsLicense(String apiType, String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("containsLicense.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, apiType, apiName})).booleanValue();
        } else if (!this.licenses.containsKey(apiType)) {
            return false;
        } else {
            return this.licenses.get(apiType).containsKey(apiName);
        }
    }

    /**
     * Returns the live map, not a copy; changes made through it alter this object.
     */
    public Map<String, Map<String, Boolean>> getLicenses() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.licenses : (Map) ipChange.ipc$dispatch("getLicenses.()Ljava/util/Map;", new Object[]{this});
    }

    /**
     * True only when appKeyType is exactly "official"; a null type gives false.
     */
    public boolean isOfficial() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "official".equals(this.appKeyType) : ((Boolean) ipChange.ipc$dispatch("isOfficial.()Z", new Object[]{this})).booleanValue();
    }
}
