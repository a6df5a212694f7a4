/*
 * Rows for a sectioned lecturer list: the first constructor makes a header carrying only text, the
 * second wraps a lecturer as a content row.
 */
package com.callerix.cloudclassroom_samr.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A lecturer row, or the header of a category of lecturers.
 */
public class MySection extends SectionEntity<LecturerBean> {

    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(LecturerBean lecturer) {
        super(lecturer);
    }
}
