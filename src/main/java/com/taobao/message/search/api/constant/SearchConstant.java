/*
 * Holds the string keys and bit flags shared by the search API and engine: context-map keys such
 * as the task id, pinyin switch and paging values, keys for extension data and highlight ranges,
 * and bit masks that select message types and search scopes.
 */
package com.taobao.message.search.api.constant;

public class SearchConstant {
    public static final String TAG = "searchAPI";
    /**
     * Context-map key for the task id; BaseSearchServiceImpl reads it to check cancellation and
     * BaseRelationSearchImpl copies it into each result.
     */
    public static final String TASK_ID = "searchTaskId";


    /**
     * Context-map key naming the pinyin search switch.
     */
    public static final String IS_SUPPORT_PINGYIN = "isPingYinSearch";




    /**
     * Paging keys for the current page number and page size.
     */
    public static final String CURRENT_PAGE = "currentPage";
    public static final String PAGE_SIZE = "pageSize";
    //联系人、群成员 头像信息存储在具体的对象中的属性
    public static final String PROFILE_EXT = "profileExt";
    //群 头像、背景图信息存储在具体的对象中的属性
    public static final String GROUP_EXT = "groupExt";

    /**
     * Ext key for goods data, alongside PROFILE_EXT and GROUP_EXT.
     */
    public static final String GOODS_EXT = "goodsExt";

    /**
     * Keys for the start and end index of a highlighted match.
     */
    public static final String HIGH_LIGHT_START = "highLightStartIndex";
    public static final String HIGH_LIGHT_END = "highLightEndIndex";

    /**
     * Message-type flags are distinct bits so they combine with bitwise OR, e.g. MESSAGE | LINK is
     * 0x05; NONE is 0 and ALL is -1, which has every bit set, so an AND test against ALL is
     * nonzero for any flag.
     */
    public static class SearchType {
        public static final int NONE = 0X00;
        public static final int ALL = -1;
        //搜索文字消息
        public static final int MESSAGE = 0X01;
        //搜索图片消息
        public static final int PICTURE = 0X02;
        //搜索链接消息
        public static final int LINK = 0X04;

        //搜索商品消息
        public static final int GOODS = 0X08;
    }

    /**
     * Scope flags follow the same bit scheme, e.g. CONVERSATION | CONTACT is 0x12, with ALL (-1)
     * covering every bit.
     */
    public static class SearchScopeType {
        public static final int NONE = 0X00;
        public static final int ALL = -1;
        public static final int MESSAGE = 0X01;
        public static final int CONVERSATION = 0X02;
        public static final int GROUP = 0X04;
        public static final int GROUP_MEMBER = 0X08;
        public static final int CONTACT = 0X10;
        public static final int IMBA = 0X20;

        public static final int GOODS = 0X40;
    }

    /**
     * Lower-case names for result scopes, used as labels rather than flags.
     */
    public static class ScopeTypeName {
        public static String MESSAGE = "message";
        public static String CONVERSATION = "conversation";
        public static String GROUP = "group";
        public static String GROUPMEMBER = "groupMember";
        public static String CONTACT = "contact";
        public static String OFFICIALACCOUNT = "officialAccount";

        public static String GOODS = "goods";
    }

    /**
     * 搜索的消息的类型名称
     */
    public static class SearchTypeName {
        public static String MESSAGE = "message";
        public static String PICTURE = "picture";
        public static String LINK = "link";
        public static String GOODS = "goods";
    }

    /**
     * Parameter keys: the first two name the maps that carry search-type and scope parameters, the
     * rest name page count, page size, scope, keyword and conversation id.
     */
    public static class SearchParamKey {
        public static final String SEARCHTYPE_PARAMS = "searchTypeParams";
        public static final String SCOPETYPE_PARAMS = "scopeParams";

        public static String PARAM_KEY_PAGECOUNT = "pageCount";
        public static String PARAM_KEY_PAGESIZE = "pageSize";
        public static String PARAM_KEY_SEARCH_SCOPE = "searchScope";
        public static String PARAM_KEY_KEYWORD = "keyword";
        public static String PARAM_KEY_CONVERSATION_ID = "conversationId";
    }

    //profile 值域信息 搜索哪个字段的命中
    public static class ViewMapConstant {
        //消息里的displayName数据(联系人表里的remarkName、联系人表里的name、群表里的remarkName)
        public static final String DISPLAYNAME = "displayName";
        //消息里的nick数据(如 联系人表里的name、群名称、群成员名称)
        public static final String NICK = "nick";
        /**
         * Key for the avatar URL field of a profile view.
         */
        public static final String AVATORURL = "avatorUrl";
    }

    //搜索结果中高亮显示 字段
    public static class HighLightKey {
        // displayName
        public static final String DISPLAYNAME = "displayName";
        //nick
        public static final String NICK = "nick";
        //关系名称字段
        public static final String RELATION_NNAME = "relationName";
        //会话名称字段
        public static final String CONVERSATIO_NNAME = "conversationName";
        //命中字段的key
        public static final String SEARCHTEXT = "searchText";
    }
}
