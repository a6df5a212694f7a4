/*
 * A person from a class's staff or student list, typed as a section of itself so header rows and
 * person rows share one class.
 */
package com.callerix.cloudclassroom_samr.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A person of a class's staff or students, or a section header of such a list.
 */
public class PersonalBean extends SectionEntity<PersonalBean> {
    public String user_id;
    public String realname;
    public String avatar;
    public String position;
    public String mobile;
    public String org_name;

    public PersonalBean(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
