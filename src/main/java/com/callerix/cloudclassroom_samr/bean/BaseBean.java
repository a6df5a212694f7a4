/*
 * Envelope fields shared by the response beans that extend this class: message, timestamp, status
 * and completed_count.
 */
package com.callerix.cloudclassroom_samr.bean;

public class BaseBean {
    public String message;
    public String timestamp;
    public int status;

    public int completed_count;
}
