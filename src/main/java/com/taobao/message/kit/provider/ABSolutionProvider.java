package com.taobao.message.kit.provider;

/**
 * The A/B experiments that ABSolution reads: whether a case's experiment is open, its bucket for
 * the user, and the user it is for.
 */
public interface ABSolutionProvider {

    boolean isABSolutionOpen(String componentName, String moduleName, String caseName);

    /**
     * The case's bucket for the user ("A", "B"...), or "" when none is assigned.
     */
    String activate(String componentName, String moduleName, String caseName, String defaultValue);

    String getUserId();
}
