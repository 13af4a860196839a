// Stand-in for the error reporting SDK's error record under its short name (com.alibaba.ha.bizerrorreporter.module.a_2): the same record as BizErrorModule.
package com.alibaba.ha.bizerrorreporter.module;

public class a_2 extends BizErrorModule {
}
