package com.taobao.homeai.designer.model;

/**
 * One choice of the designer's profile: a service district or a style the designer is good at,
 * with whether it is chosen.
 */
public class District extends BaseModel2 {
    public String id;
    public String name;
    public boolean selected;
}
