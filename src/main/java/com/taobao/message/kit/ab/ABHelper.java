package com.taobao.message.kit.ab;

/**
 * The key of an A/B case, as ABSolution registers its processors: component, module and case
 * joined by "_".
 */
public class ABHelper {

    public static String getDividerCantKey(String componentName, String moduleName, String caseName) {
        return componentName + "_" + moduleName + "_" + caseName;
    }
}
