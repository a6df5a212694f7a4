/*
 * A database row for one downloading file, keyed by targ_id, file_name and type;
 * DownloadController saves it at each step and posts a clone, so listeners get the values of that
 * moment.
 */
package com.callerix.cloudclassroom_samr.download;

import org.litepal.crud.LitePalSupport;

/**
 * One file of a download, kept in the database while it downloads.
 */
public class DownloadInfo extends LitePalSupport implements Cloneable {
    /**
     * The downloaded item: course_id + "_" + sco_id.
     */
    public String targ_id;
    public String file_name;
    public String url;
    public String file_path;
    /**
     * 0 not started, 1 waiting, 2 downloading, 3 paused or failed, 5 done.
     */
    public int status;
    /**
     * Percent, 0 to 100; cur_size and max_size are the byte counts the HTTP callback reports.
     */
    public int progress;
    public long cur_size;
    public long max_size;
    public int type;

    public String getTarg_id() {
        return targ_id;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    @Override
    public DownloadInfo clone() {
        try {
            return (DownloadInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class is Cloneable; rethrown unchecked so callers need no
            // try.
            throw new IllegalStateException(e);
        }
    }
}
