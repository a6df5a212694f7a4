/*
 * Reply on a training registration, holding only its reject status.
 */
package com.callerix.cloudclassroom_samr.bean;

/**
 * Whether a training registration was rejected, with the reason in message.
 */
public class RejectBean extends BaseBean {
    public int reject_status;
}
