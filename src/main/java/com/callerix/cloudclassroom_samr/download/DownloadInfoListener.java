/*
 * Single-method listener handed a DownloadInfo on each call.
 */
package com.callerix.cloudclassroom_samr.download;

public interface DownloadInfoListener {
    void onInfoChanged(DownloadInfo downloadInfo);
}
