/*
 * Reads and writes the LitePal rows for courses, course items, per-user study records and download
 * progress. Saves replace a stored row by reusing its row id when a row with the same business key
 * exists; queries for study records always add the logged-in user's id.
 */
package com.callerix.cloudclassroom_samr.db;

import android.content.ContentValues;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.bean.ScormStudy;
import com.callerix.cloudclassroom_samr.download.DownloadInfo;

import org.litepal.LitePal;

import java.util.List;

/**
 * The courses, course items, study records and downloads kept in the user's database.
 */
public class CourseDbHelper {

    /**
     * Inserts the course, or replaces the stored row with the same course_id.
     */
    public static void saveCourse(CourseBean course) {
        // Looks up by course_id, not by row id; taking the stored row's id makes save() update
        // that row instead of inserting a second. Example: course 12 stored as row 3, so the new
        // bean takes id 3 and overwrites it.
        CourseBean stored = LitePal.where("course_id = ?", String.valueOf(course.course_id)).findFirst(CourseBean.class);
        if (stored != null) {
            course.assignBaseObjId(stored.getBaseObjId());
        }
        course.save();
    }

    /**
     * Stores the course with the user's enrolment id.
     */
    public static void saveUserCourse(CourseBean course) {
        // Changes only user_course_id of an already stored row; with no row for this course_id
        // nothing is written.
        updateCourse(course.course_id, course.user_course_id);
    }

    /**
     * Stores a course the user has not joined: without an enrolment id.
     */
    public static void saveUnjoinedCourse(CourseBean course) {
        // Saving first makes sure the row exists; the update then zeroes user_course_id whatever
        // the bean carried.
        saveCourse(course);
        updateCourse(course.course_id, 0);
    }

    /**
     * Sets user_course_id on every row with this course_id in one SQL update, leaving the other
     * columns as they are.
     */
    public static void updateCourse(int courseId, int userCourseId) {
        ContentValues values = new ContentValues();
        values.put("user_course_id", userCourseId);
        LitePal.getDatabase().update(LitePal.tableName(CourseBean.class), values, "course_id = ?",
                new String[]{String.valueOf(courseId)});
    }

    /**
     * Inserts the item, or replaces the stored one with the same sco_id and course_id.
     */
    public static void saveScorm(ScormBean scorm) {
        // Same replace-by-row-id approach as saveCourse, matched on the sco_id and course_id pair.
        ScormBean stored = findScorm(scorm.sco_id, scorm.course_id);
        if (stored != null) {
            scorm.assignBaseObjId(stored.getBaseObjId());
        }
        scorm.save();
    }

    public static CourseBean findCourse(int courseId) {
        return LitePal.where("course_id = ?", String.valueOf(courseId)).findFirst(CourseBean.class);
    }

    /**
     * The download rows of every course item, with this status or without it.
     */
    public static List<DownloadInfo> findDownloads(int status, boolean withStatus) {
        // type = 0 selects course-item rows, the type DownloadTask gives. Example: status 5 with
        // withStatus true finds finished rows; with false, every unfinished one.
        return LitePal.where("type = 0 and status " + (withStatus ? "=" : "<>") + " ?", String.valueOf(status)).find(DownloadInfo.class);
    }

    public static ScormBean findScorm(String scoId, String courseId) {
        return LitePal.where("sco_id = ? and course_id = ?", scoId, courseId).findFirst(ScormBean.class);
    }

    /**
     * The logged-in user's record of the item.
     */
    public static ScormStudy findScormStudy(String scoId, String courseId) {
        // Scoped to the current user, so other users' records on the device are ignored.
        return LitePal.where("sco_id = ? and course_id = ? and user_id = ?", scoId, courseId, MyApplication.getUserId())
                .findFirst(ScormStudy.class);
    }

    /**
     * The logged-in user's most recent record in the course.
     */
    public static ScormStudy findLatestStudy(int courseId) {
        // Keeps the record with the greatest last_learn_time compared as text, so stored times
        // must use a format that sorts as text. The first record is taken even with a null time,
        // and a later null never replaces it; no records gives null.
        ScormStudy latest = null;
        for (ScormStudy study : LitePal.where("course_id = ? and user_id = ?", String.valueOf(courseId), MyApplication.getUserId())
                .find(ScormStudy.class)) {
            if (latest == null || (study.last_learn_time != null && study.last_learn_time.compareTo(
                    latest.last_learn_time == null ? "" : latest.last_learn_time) > 0)) {
                latest = study;
            }
        }
        return latest;
    }

    public static List<DownloadInfo> queryDownloadInfos(String targetId, String fileName, int type) {
        // Matches the key DownloadTask builds: target id, file name and type.
        return LitePal.where("targ_id = ? and file_name = ? and type = ?", targetId, fileName, String.valueOf(type))
                .find(DownloadInfo.class);
    }

    public static void deleteDownloadInfos(String targetId, String fileName, int type) {
        LitePal.deleteAll(DownloadInfo.class, "targ_id = ? and file_name = ? and type = ?", targetId, fileName, String.valueOf(type));
    }
}
