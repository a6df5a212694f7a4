/*
 * Reply on the live room: its status, a message and its url.
 */
package com.callerix.cloudclassroom_samr.bean;

/**
 * Whether the live room is open.
 */
public class LiveRoomBean extends BaseBean {
    public int live_status;
    public String live_message;
    public String live_url;
}
