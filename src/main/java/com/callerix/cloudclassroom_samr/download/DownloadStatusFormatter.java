/*
 * Maps DownloadInfo status codes to the label shown for them; 0, 4 and any other code fall to the
 * default not-downloaded label.
 */
package com.callerix.cloudclassroom_samr.download;

/**
 * A download's status as shown to the user.
 */
public class DownloadStatusFormatter {

    public static String format(int status) {
        switch (status) {
            case 1:
                return "等待中";
            case 2:
                return "下载中";
            case 3:
                return "已暂停";
            case 5:
                return "已完成";
            default:
                return "未下载";
        }
    }
}
