/*
 * Serializable holder for a grouped tag list. The outer object carries a list of groups, each
 * group carries category fields and its own list of tags, and each tag carries an id and a name.
 * Every field is a plain String or ArrayList behind a getter and setter, so the nested types
 * serialize together with the outer object. Nothing is checked or defaulted, so each field stays
 * null until it is set.
 */
package com.taobao.taopai.business.bean.share;

import java.io.Serializable;
import java.util.ArrayList;

public class TagResultModel implements Serializable {

    private ArrayList<GroupBean> groups;

    public ArrayList<GroupBean> getGroups() {
        return groups;
    }

    /**
     * The given list reference is stored as is, so changes the caller makes to that list later
     * show through getGroups.
     */
    public void setGroups(ArrayList<GroupBean> groups) {
        this.groups = groups;
    }

    public static class GroupBean implements Serializable {

        private String categoryId;
        private String categoryName;
        /**
         * Held as a String rather than a boolean; the getter returns whatever was set, unparsed.
         */
        private String mandatory;
        private String choiceType;
        private ArrayList<TagsBean> tags;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getChoiceType() {
            return choiceType;
        }

        public void setChoiceType(String choiceType) {
            this.choiceType = choiceType;
        }

        public String getMandatory() {
            return mandatory;
        }

        public void setMandatory(String mandatory) {
            this.mandatory = mandatory;
        }

        public ArrayList<TagsBean> getTags() {
            return tags;
        }

        public void setTags(ArrayList<TagsBean> tags) {
            this.tags = tags;
        }

        /**
         * Leaf entry of a group, nested here so it is serialized with its group.
         */
        public static class TagsBean implements Serializable {

            private String tagId;
            private String name;

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
