/*
 * Holds what a finished request hands back. Result carries the request code the caller chose, the
 * reply body and the handle that can cancel the request. ErrorResult adds a message and a code.
 */
package com.callerix.cloudclassroom_samr.util.network;

import org.xutils.common.Callback;

/**
 * What a request hands back to its BaseView.
 */
public class NetResults {

    public static class Result {
        public int requestCode;
        public String body;
        public Callback.Cancelable cancelable;
    }

    /**
     * errorCode: 1 no network, 2 request failed, 3 the server refused (status other than 1),
     * 4 the reply could not be read, or the HTTP status code.
     */
    public static class ErrorResult extends Result {
        public String resultMessage;
        public int errorCode;

        /**
         * Only the request code, message and error code are set here, so body and cancelable stay
         * null on every error.
         */
        public ErrorResult(int requestCode, String resultMessage, int errorCode) {
            this.requestCode = requestCode;
            this.resultMessage = resultMessage;
            this.errorCode = errorCode;
        }
    }
}
