/*
 * Callbacks that DownloadPresenter fires: info ready, refresh, and a veto on acting on a status.
 */
package com.callerix.cloudclassroom_samr.download;

public interface DownloadCallback {
    void onInfoReady(DownloadInfo downloadInfo);

    boolean shouldInterrupt(int status);

    void onRefresh();
}
