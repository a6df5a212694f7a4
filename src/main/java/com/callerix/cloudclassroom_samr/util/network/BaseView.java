/*
 * Callbacks a screen gives the network layer: one for a parsed reply, one for a failure, two that
 * show and close the waiting dialog, and a check for whether the screen is being destroyed.
 */
package com.callerix.cloudclassroom_samr.util.network;

/**
 * A screen that NetworkClient reports to: replies, errors and the waiting dialog.
 */
public interface BaseView {
    void onNetSuccess(NetResults.Result result);

    void onNetError(NetResults.ErrorResult error);

    void showWaitingDialog();

    void dismWaitingDialog();

    boolean isCallDestroy();
}
