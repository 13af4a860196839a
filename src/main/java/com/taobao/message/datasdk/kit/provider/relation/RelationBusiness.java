/*
 * Plain mutable holder for a relation's display name and avatar URL.
 */
package com.taobao.message.datasdk.kit.provider.relation;

public class RelationBusiness {
    public String displayName;
    public String avatarURL;
}
