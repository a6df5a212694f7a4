/*
 * Row type for one class resource file that LitePal can store, since it extends LitePalSupport. It
 * is a flat set of public fields with no logic of its own.
 */
package com.callerix.cloudclassroom_samr.bean;

import org.litepal.crud.LitePalSupport;

public class ClassResourceBean extends LitePalSupport {

    /**
     * id : 94
     * gmt_create : 1
     * gmt_modified : 2018-08-10 13:45:39
     * class_id : 87
     * tool_id : 9
     * user_id : 1
     * title : F54855800898.JPG
     * introduction :
     * file_id : 24
     * create_time : 2018-08-10 13:45:40
     * file_logo : 93555e5bfd0203b6465568b8e7b030ad1529585886978.jpg
     * file_size : 184.0
     * file_type : image
     */

    public int id;
    public int gmt_create;
    public String gmt_modified;
    public int class_id;

    public int tool_id;
    public int user_id;
    public String title;
    public String introduction;
    public int file_id;
    public String create_time;
    public String file_logo;

    /**
     * file_size is text, so a value like 184.0 from the sample stays a string and must be parsed
     * before any arithmetic.
     */
    public String file_size;
    public String file_url;
    public String realname;
    public String lecturer;
    public String file_type;



}
