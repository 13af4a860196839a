// Stand-in for anetwork.channel.entity.StringParam, a class that the first commit uses and holds in no file of its package, written from its callers: a request parameter with a string value.
package anetwork.channel.entity;

import anetwork.channel.Param;

public class StringParam implements Param {
    private final String key;
    private final String value;

    public StringParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}
