// Stand-in for com.taobao.message.accounts.zy.data.MiniprogramModel, a class that the first commit uses and holds in no file of its package, written from its callers: An account's modified components: how long they may be cached (ms) and the placeholders of its page, each with the JSON parameters of the head and of the plug-in tabs.
package com.taobao.message.accounts.zy.data;

/**
 * An account's modified components: how long they may be cached (ms) and the placeholders of its
 * page, each with the JSON parameters of the head and of the plug-in tabs.
 */
public class MiniprogramModel {
    public long ttl;
    public Placeholder placeholder;

    public static class Placeholder {
        public Component head;
        public Component pluginTab;
    }

    public static class Component {
        public Object param;
    }
}
