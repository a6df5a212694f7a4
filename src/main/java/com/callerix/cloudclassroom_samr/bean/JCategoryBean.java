/*
 * Category filter response: groups of categories, a list of year strings and the subject tabs used
 * as filter titles. Categories nest, because each CategoryBean may hold a further category list,
 * so the data forms a tree of any depth that must be walked recursively to reach every level. The
 * toString methods print nested lists through their elements' own toString.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.List;

public class JCategoryBean extends BaseBean implements Serializable {


    public List<CategoryGroupBean> category_group;
    public List<String> years;
    public List<SubjectTab> subject_type;
    /**
     * 筛选条件标题bean.
     */
    public static class SubjectTab {
        public String categorytab;
        public int categoryType;

        @Override
        public String toString() {
            return "SubjectTab{" +
                    "categorytab='" + categorytab + '\'' +
                    ", categoryType=" + categoryType +
                    '}';
        }
    }

    /**
     * Leaves subject_type out of the printed text.
     */
    @Override
    public String toString() {
        return "JCategoryBean{" +
                "category_group=" + category_group +
                ", years=" + years +
                '}';
    }

    public class CategoryGroupBean implements Serializable {
        public String group_name;
        public int type;
        public List<CategoryBean> category;

        @Override
        public String toString() {
            return "CategoryGroupBean{" +
                    "group_name='" + group_name + '\'' +
                    ", type=" + type +
                    ", category=" + category +
                    '}';
        }

        public class CategoryBean implements Serializable {
            public String id;
            public String category_name;
            public int type;
            /**
             * isOnClick starts at 1 and is_topics at 0 when an object is built with new, and
             * toString does not print isOnClick.
             */
            public int isOnClick = 1;
            public List<CategoryBean> category;
            public int is_topics = 0;
            @Override
            public String toString() {
                return "CategoryBean{" +
                        "id='" + id + '\'' +
                        ", category_name='" + category_name + '\'' +
                        ", type=" + type +
                        ", category=" + category +
                        ", is_topics=" + is_topics +
                        '}';
            }
        }
    }
}
