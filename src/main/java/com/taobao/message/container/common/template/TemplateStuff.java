/*
 * Holds one template's identity, request parameters and content as it passes through
 * TemplateDataSource and TemplateRepository. The unique key is built lazily from id and type, and
 * it can be extended or replaced. templateData keeps the raw JSON text, which getTemplate parses
 * with fastjson into the requested class and caches in a transient field, so only the text
 * survives serialization. Most setters return this for chaining.
 */
package com.taobao.message.container.common.template;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/***
 * 模板数据
 */
public class TemplateStuff implements Serializable {

    /**
     * When this static hook is set, every method below hands its name, signature and arguments to
     * it and returns its result, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = -8909544214523111946L;

    public static final int TIME_INVALID = 1;
    public String COMPONENTS = "components";
    public String type = COMPONENTS;

    /**
     * *模板的唯一标识
     */
    private String unique;

    /**
     * *模板id
     */
    public String id = "";

    /**
     * *修改时间
     */
    public String modifiedTime;

    /**
     * Starts at 0; TIME_INVALID (1) is the only other value named here, though setState accepts
     * any int.
     */
    private int state = 0;

    /**
     * ** 请求扩展参数
     */
    private Map<String, Object> params;


    /**
     * Raw template text; getTemplate parses it only while no parsed copy is cached, so replacing
     * it afterwards does not change what getTemplate returns.
     */
    private String templateData;

    public TemplateStuff putParam(String key, Object value) {
        if (null != $ipChange) {
            return (TemplateStuff)$ipChange.ipc$dispatch("putParam.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/message/container/common/template/TemplateStuff;",new Object[]{this, key, value});
        }
        // The map is created on first insert, so getParams returns null until a parameter is
        // added; a repeated key replaces the earlier value.
        if (null == this.params) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    public TemplateStuff putAllParam(Map<String, Object> params) {
        if (null != $ipChange) {
            return (TemplateStuff)$ipChange.ipc$dispatch("putAllParam.(Ljava/util/Map;)Lcom/taobao/message/container/common/template/TemplateStuff;",new Object[]{this, params});
        }
        if (null == this.params) {
            this.params = new HashMap<>();
        }
        // HashMap.putAll throws NullPointerException on a null argument, after the empty map has
        // already been created.
        this.params.putAll(params);
        return this;
    }

    public Map<String, Object> getParams() {
        if (null != $ipChange) {
            return (Map<String, Object>)$ipChange.ipc$dispatch("getParams.()Ljava/util/Map;",new Object[]{this});
        }
        return params;
    }

    private transient Serializable template;


    public TemplateStuff(String id,String type) {
        this.id = id;
        this.type = type;
    }

    public TemplateStuff appendUnique(String extra) {
        if (null != $ipChange) {
            return (TemplateStuff)$ipChange.ipc$dispatch("appendUnique.(Ljava/lang/String;)Lcom/taobao/message/container/common/template/TemplateStuff;",new Object[]{this, extra});
        }
        // Goes through unique(), so an unset key first takes its default; e.g. id "a", type
        // "components" and extra "x" give "a:4:components:x".
        this.unique = unique() + ":" + extra;
        return this;
    }

    public TemplateStuff replaceUnique(String unique) {
        if (null != $ipChange) {
            return (TemplateStuff)$ipChange.ipc$dispatch("replaceUnique.(Ljava/lang/String;)Lcom/taobao/message/container/common/template/TemplateStuff;",new Object[]{this, unique});
        }
        this.unique = unique;
        return this;
    }

    public static String buildUnique(String id, String type) {
        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("buildUnique.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",new Object[]{id, type});
        }

        // e.g. id "42" and type "components" give "42:4:components"; a null part appears as the
        // text "null".
        return id + ":4:" + type;
    }

    public String unique() {
        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("unique.()Ljava/lang/String;",new Object[]{this});
        }

        // The default is computed once and stored, so changing id or type later does not alter an
        // existing key; replaceUnique with null or empty makes it rebuild here.
        if (TextUtils.isEmpty(unique)) {
            unique = buildUnique(id, type);
        }
        return unique;
    }

    public int state() {
        if (null != $ipChange) {
            return ((Number)$ipChange.ipc$dispatch("state.()I",new Object[]{this})).intValue();
        }

        return state;
    }

    public void setState(int state) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setState.(I)V",new Object[]{this, state});
            return;
        }

        this.state = state;
    }

    public TemplateStuff setTemplateData(String templateData) {
        if (null != $ipChange) {
            return (TemplateStuff)$ipChange.ipc$dispatch("setTemplateData.(Ljava/lang/String;)Lcom/taobao/message/container/common/template/TemplateStuff;",new Object[]{this, templateData});
        }

        this.templateData = templateData;
        return this;
    }

    public String getTemplateData() {
        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("getTemplateData.()Ljava/lang/String;",new Object[]{this});
        }

        return templateData;
    }

    public <T extends Serializable> T getTemplate(Class<T> templateClass) {
        if (null != $ipChange) {
            return (T)$ipChange.ipc$dispatch("getTemplate.(Ljava/lang/Class;)Ljava/io/Serializable;",new Object[]{this, templateClass});
        }

        // The cast is unchecked and the cache ignores the class argument, so once a parse has
        // succeeded, later calls get that first object whatever class they pass.
        if (null == template) {
            template = JSON.parseObject(templateData, templateClass);
        }

        return (T)template;
    }
}
