/*
 * Hands out a new fixed-size strategy on each generate call, so each caller gets its own instance.
 */
package com.alibaba.mobileim.upload.im.strategy;

import app.core.SizeDecisionStrategy;
import app.core.SizeDecisionStrategyFactory;

public class IMSizeDecisionStratrgyFactory implements SizeDecisionStrategyFactory{
    @Override
    public SizeDecisionStrategy generate(){
        return new IMFixSizeDecisionStratrgy();
    }
}
