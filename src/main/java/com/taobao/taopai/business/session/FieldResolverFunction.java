package com.taobao.taopai.business.session;

import app.media.Transform2;
import app.media.Transformer;

/**
 * Adapts SessionFactory.resolveField to Transform2; the input must be a String, or the cast
 * throws.
 */
public class FieldResolverFunction implements Transform2 {
    private final Transformer resolver;

    public FieldResolverFunction(Transformer resolver) {
        this.resolver = resolver;
    }

    @Override
    public Object apply(Object input) {
        return SessionFactory.resolveField(resolver, (String)input);
    }
}
