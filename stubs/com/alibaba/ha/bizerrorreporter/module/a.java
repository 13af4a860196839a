// Stand-in for the error reporting SDK's error record under its short name (com.alibaba.ha.bizerrorreporter.module.a): the same record as BizErrorModule.
package com.alibaba.ha.bizerrorreporter.module;

public class a extends BizErrorModule {
}
