package com.taobao.taopai.business.session;

import app.media.Transform;
import app.media.Transformer;

/**
 * Adapts SessionFactory.resolveField to Transform; the input must be a String, or the cast
 * throws.
 */
public class FieldResolverFunction implements Transform {
    private final Transformer resolver;

    public FieldResolverFunction(Transformer resolver) {
        this.resolver = resolver;
    }

    @Override
    public Object apply(Object input) {
        return SessionFactory.resolveField(resolver, (String)input);
    }
}
