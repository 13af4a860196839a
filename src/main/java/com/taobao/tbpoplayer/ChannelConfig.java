package com.taobao.tbpoplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * One configuration channel of the pop-up layer: the domain it serves (1 app, 2 page, 3 view) and
 * the configuration group it reads, with the other groups that stand for the same one.
 */
public class ChannelConfig {

    private final int domain;
    private final List<String> groups = new ArrayList<>();

    public ChannelConfig(int domain, String group) {
        this.domain = domain;
        this.groups.add(group);
    }

    public ChannelConfig withAlias(String alias) {
        groups.add(alias);
        return this;
    }
}
