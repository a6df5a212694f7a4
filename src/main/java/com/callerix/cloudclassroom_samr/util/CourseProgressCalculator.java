/*
 * Keeps one course item's study record as the item being studied, held in a static field, so
 * building a calculator first releases the previous one: it is saved, synced to the server and
 * dropped. The player reports position, time studied and status through setters that only change
 * the in-memory ScormStudy. save, calculate or release writes it to the database with the time of
 * last study. The static getProgress is separate and works from a course's summary fields alone.
 */
package com.callerix.cloudclassroom_samr.util;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.bean.ScormStudy;
import com.callerix.cloudclassroom_samr.db.CourseDbHelper;
import com.callerix.cloudclassroom_samr.util.network.AppPresenter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the study record of one course item on the device: where playback got to, how long was
 * studied and whether the item is complete. Also gives a course's percentage of completion.
 */
public class CourseProgressCalculator {
    private static CourseProgressCalculator current;
    private final ScormStudy study;
    private int duration;

    public CourseProgressCalculator(CourseBean course, ScormBean scorm) {
        // This must run before the new record is loaded, so that the earlier item's record reaches
        // the database and the server first.
        release();
        ScormStudy stored = CourseDbHelper.findScormStudy(scorm.sco_id, String.valueOf(course.course_id));
        if (stored == null) {
            stored = new ScormStudy();
            stored.sco_id = scorm.sco_id;
            stored.course_id = course.course_id;
            // On a first visit, a new record in the studying state is created for the logged-in
            // user.
            stored.user_id = Integer.parseInt(MyApplication.getUserId());
            stored.scorm_status = 1;
        }
        // This is refreshed on every construction, because a stored record may carry an older
        // value.
        stored.user_course_id = course.user_course_id;
        study = stored;
        current = this;
    }

    /**
     * 1 studying, 2 completed; a completed item stays completed.
     */
    public void setStatus(int status) {
        // Status 2 is never overwritten here, so an item cannot go back from completed to
        // studying; only markComplete sets it directly.
        if (study.scorm_status != 2) {
            study.scorm_status = status;
        }
    }

    public void setStudyState(int state) {
        setStatus(state);
    }

    public void markComplete() {
        study.scorm_status = 2;
    }

    /**
     * The playback position in ms.
     */
    public void setProgress(int position) {
        study.lesson_location = position;
    }

    public int getProgress() {
        return study.lesson_location;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Adds seconds of study.
     */
    public void setLearningTime(int seconds) {
        study.session_time += seconds;
    }

    /**
     * For items without playback (web pages): once the time studied reaches the item's duration
     * the item is complete; the record is saved.
     */
    public void calculate() {
        // session_time is in seconds and duration in ms, hence the multiplication in long: 300 s
        // against a duration of 300000 ms completes the item. A duration of 0 never completes it.
        if (duration > 0 && study.session_time * 1000L >= duration) {
            markComplete();
        }
        save();
    }

    public void save() {
        study.last_learn_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        study.save();
    }

    /**
     * Saves the item being studied, sends its record to the server (study_sync) and forgets it.
     */
    public static void release() {
        if (current != null) {
            current.save();
            // The sync goes through a fresh AppPresenter on the application context, because no
            // screen is tied to this static call.
            new AppPresenter(MyApplication.getContext()).syncStudy(Collections.singletonList(current.study));
            current = null;
        }
    }

    /**
     * The course's completion in percent with two decimals: 100 when completed, otherwise the
     * time studied (study_duration, as "1小时2分3秒") over the course's duration in seconds.
     */
    public static BigDecimal getProgress(CourseBean course) {
        if (course.is_completed == 1) {
            return new BigDecimal(100).setScale(2, RoundingMode.HALF_UP);
        }
        if (course.duration <= 0 || course.study_duration == null) {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        }
        long seconds = 0;
        Matcher matcher = Pattern.compile("(\\d+)(小时|分|秒)").matcher(course.study_duration);
        while (matcher.find()) {
            long value = Long.parseLong(matcher.group(1));
            // Each number-unit pair adds its seconds: "1小时2分3秒" gives 3600 + 120 + 3 = 3723. Text
            // with no match adds nothing.
            seconds += matcher.group(2).equals("小时") ? value * 3600 : matcher.group(2).equals("分") ? value * 60 : value;
        }
        // With a duration of 7446 s, 3723 s gives 372300 / 7446 = 50.00. The result is capped at
        // 100.00 once the time studied passes the duration.
        BigDecimal percent = new BigDecimal(seconds * 100).divide(new BigDecimal(course.duration), 2, RoundingMode.HALF_UP);
        return percent.min(new BigDecimal(100).setScale(2, RoundingMode.HALF_UP));
    }
}
