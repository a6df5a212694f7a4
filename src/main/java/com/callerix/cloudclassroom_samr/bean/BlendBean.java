/*
 * Response bean that adds version_status, update_url and datetime to the BaseBean fields, with a
 * toString for logging.
 */
package com.callerix.cloudclassroom_samr.bean;

public class BlendBean extends BaseBean {

    /**
     * message : ok
     * timestamp : 20180320
     * status : 1
     * version_status : 1
     * completed_count : 0
     * datetime : 1523940250
     */

    public int version_status;

    public String update_url;
    public String datetime;

    /**
     * Lists all seven fields, inherited ones included, with strings quoted, so a null string shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "BlendBean{" +
                "message='" + message + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", status=" + status +
                ", version_status=" + version_status +
                ", completed_count=" + completed_count +
                ", update_url='" + update_url + '\'' +
                ", datetime='" + datetime + '\'' +
                '}';
    }
}
