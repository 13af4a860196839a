/*
 * Plain data holder for one subject entry on a feed card.
 */
package com.taobao.homeai.publisher.entity;

public class SubjectModel extends BaseElementModel {

    public String title;
    public String type;
    public String id;
    public String icon;
    public String clickUrl;
}
