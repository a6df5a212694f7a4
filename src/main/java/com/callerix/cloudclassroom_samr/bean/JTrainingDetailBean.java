/*
 * The reply for one face-to-face training, reusing JTrainingBean's element type.
 */
package com.callerix.cloudclassroom_samr.bean;

/**
 * One face-to-face training.
 */
public class JTrainingDetailBean extends BaseBean {
    public JTrainingBean.TrainingBean training;
}
