package com.alibaba.mobileim.upload.im.strategy;

import tb.SizeDecisionStrategy;
import tb.SizeDecisionStrategyFactory;

public class IMSizeDecisionStratrgyFactory implements SizeDecisionStrategyFactory{
    @Override
    public SizeDecisionStrategy generate(){
        // Each call returns a new fixed-size strategy. This factory never uses the dynamic one.
        return new IMFixSizeDecisionStratrgy();
    }
}
