/*
 * Describes one course item's download: targ_id joins course_id and sco_id with an underscore, and
 * the file sits in the course's folder under the app's external files, named by sco_id plus the
 * url's extension. getDownloadInfos returns the stored rows for that key, or one unsaved row for
 * DownloadController, which saves it on its first update.
 */
package com.callerix.cloudclassroom_samr.download;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.db.CourseDbHelper;
import com.callerix.cloudclassroom_samr.util.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download of one course item: its file under the course's folder, and the stored rows of
 * its progress (a fresh row when it has none).
 */
public class DownloadTask implements DownloadSource {
    private CourseBean courseBean;
    private ScormBean scormBean;

    public DownloadTask(CourseBean courseBean, ScormBean scormBean) {
        this.courseBean = courseBean;
        this.scormBean = scormBean;
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    public void setScormBean(ScormBean scormBean) {
        this.scormBean = scormBean;
    }

    @Override
    public String getTargetId() {
        return courseBean.course_id + "_" + scormBean.sco_id;
    }

    @Override
    public String getDownloadDir() {
        return new File(MyApplication.getContext().getExternalFilesDir("download"), String.valueOf(courseBean.course_id)).getPath();
    }

    @Override
    public int getType() {
        // Type 0 is what CourseDbHelper.findDownloads filters on for course items.
        return 0;
    }

    @Override
    public String getFileName() {
        // The extension is taken only when the last dot follows the last slash. Example: sco 12
        // with /media/a.mp4 gives 12.mp4, /v1.0/file gives 12, and a null url gives 12.
        String url = scormBean.url == null ? "" : scormBean.url;
        int dot = url.lastIndexOf('.');
        String extension = dot > url.lastIndexOf('/') ? url.substring(dot) : "";
        return scormBean.sco_id + extension;
    }

    @Override
    public List<DownloadInfo> getDownloadInfos() {
        List<DownloadInfo> infos = CourseDbHelper.queryDownloadInfos(getTargetId(), getFileName(), getType());
        // A fresh row gets the full url and file path but is not saved here.
        if (infos.isEmpty()) {
            DownloadInfo info = new DownloadInfo();
            info.targ_id = getTargetId();
            info.file_name = getFileName();
            info.type = getType();
            info.url = UrlUtil.getFullUrl(scormBean.url);
            info.file_path = new File(getDownloadDir(), getFileName()).getPath();
            infos = new ArrayList<>();
            infos.add(info);
        }
        return infos;
    }
}
