/*
 * Lecturer page response with a list of category ids and names and a list of LecturerBean entries.
 * Its toString prints the BaseBean fields and both lists, printing each category through
 * CategoryBean.toString.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.List;

public class JLecturerBean extends BaseBean implements Serializable {


    public List<CategoryBean> category;
    public List<LecturerBean> lecturer;

    public class CategoryBean {
        public String id;
        public String name;

        @Override
        public String toString() {
            return "CategoryBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "JLecturerBean{" +
                "message='" + message + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", status=" + status +
                ", category=" + category +
                ", lecturer=" + lecturer +
                '}';
    }
}
