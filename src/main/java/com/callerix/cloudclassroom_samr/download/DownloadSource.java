/*
 * Describes one download for DownloadPresenter: its id, file name, type, folder and fallback info
 * list.
 */
package com.callerix.cloudclassroom_samr.download;

import java.util.List;

public interface DownloadSource {
    List<DownloadInfo> getDownloadInfos();

    String getTargetId();

    String getDownloadDir();

    int getType();

    String getFileName();
}
