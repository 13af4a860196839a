// Stand-in for fastjson's com.alibaba.fastjson.parser.Feature: the parser options the callers pass (decimals as BigDecimal by default).
package com.alibaba.fastjson.parser;

public enum Feature {
    UseBigDecimal;

    public final int mask;

    Feature() {
        mask = 1 << ordinal();
    }

    public final int getMask() {
        return mask;
    }
}
