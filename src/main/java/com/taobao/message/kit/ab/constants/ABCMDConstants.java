/*
 * Shared string constants for the AB experiment code: generic field names, the winning variant
 * value and key separator, and per-scenario component, module and case names grouped in nested
 * classes.
 */
package com.taobao.message.kit.ab.constants;

public class ABCMDConstants {

    public static final String AB_KEY_MODULE_NAME = "moduleName";
    public static final String AB_KEY_COMPONENT_NAME = "componentName";
    public static final String AB_KEY_CASE_NAME = "caseName";
    public static final String AB_KEY_OPEN_NAME = "open";
    /**
     * Same literal that ABSolution.fetch returns and persists for an experiment or sampling hit.
     */
    public static final String VALUE_B = "B";
    /**
     * Same separator that ABSolution.register places between component, module and case names.
     */
    public static final String DIVIDER = "_";

    /**
     * Tag scenario names, with separate component and module names for the plain, group and IMBA
     * variants sharing one case key.
     */
    public static class BizTypeTagCase {

        public static final String AB_KEY_TAG_COMPONENT = "messageTagComponent";
        public static final String AB_KEY_TAG_MODULE = "messageTagModule";
        public static final String AB_GROUP_KEY_TAG_COMPONENT = "messageGroupTagComponent";
        public static final String AB_GROUP_KEY_TAG_MODULE = "messageGroupTagModule";
        public static final String AB_IMBA_KEY_TAG_COMPONENT = "messageIMBATagComponent";
        public static final String AB_IMBA_KEY_TAG_MODULE = "messageIMBATagModule";

        public static final String CASE_TAG_KEY_MESSAGE = "case";
    }

    public static class BizTypeCategoryCase {
        public static final String AB_KEY_CATEGORY_COMPONENT = "messageCategoryComponent";
        public static final String AB_KEY_CATEGORY_MODULE = "messageCategory";

        public static final String CASE_CATEGORY_KEY_MESSAGE = "useHeadV2";
    }

    public static class BizTypeVimCase {
        public static final String AB_KEY_VIM_COMPONENT = "messageVimComponentFixed";
        public static final String AB_KEY_VIM_MODULE = "messageVimModuleFixed";

        public static final String CASE_VIM_KEY_MESSAGE = "case";
    }

}
