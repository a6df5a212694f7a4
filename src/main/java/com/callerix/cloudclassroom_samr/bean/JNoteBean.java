/*
 * Note list response: note_size as text next to the list of notes, each with an id, text and
 * creation time. Nothing here checks the size against the list.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

public class JNoteBean extends BaseBean {

    /**
     * note_size : 1
     * note : [{"id":1,"notes":"notes","create_time":"2016-06-06 00:00:00"},{"id":2,"notes":"notes","create_time":"2016-06-07 00:00:00"}]
     */


    public String note_size;
    public List<NoteBean> note;


    public class NoteBean {
        /**
         * id : 1
         * notes : notes
         * create_time : 2016-06-06 00:00:00
         */

        public String id;
        public String notes;
        public String create_time;

    }
}
