/*
 * A database row tracking one class resource download: its id, source url, saved file, state and
 * percent done.
 */
package com.callerix.cloudclassroom_samr.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A class resource file being or having been downloaded.
 */
public class ResourceDownload extends LitePalSupport {
    public String resource_id;
    public String resource_url;
    /**
     * Where the file is saved.
     */
    public String resource_file;
    /**
     * 1 waiting, 2 downloading, 4 done.
     */
    public int downloadState;
    /**
     * 0 to 100.
     */
    public int progress;
}
