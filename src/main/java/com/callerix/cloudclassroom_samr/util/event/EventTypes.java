/*
 * Defines the message types passed over the shared event bus. Subscribers choose what they receive
 * by the event's class, so each type here is a separate channel. Most carry public, mutable fields
 * set in the constructor.
 */
package com.callerix.cloudclassroom_samr.util.event;

import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.JTrainingBean;
import com.callerix.cloudclassroom_samr.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.download.DownloadInfo;

import java.util.List;

/**
 * The events posted on EventBusUtils.bus.
 */
public class EventTypes {

    /**
     * IntEvent and IntFlagEvent hold a bare number whose meaning is set by the code that posts
     * them.
     */
    public static class IntEvent {
        public int value;

        public IntEvent(int value) {
            this.value = value;
        }
    }

    public static class IntFlagEvent {
        public int value;
        public boolean flag;

        public IntFlagEvent(int value, boolean flag) {
            this.value = value;
            this.flag = flag;
        }
    }

    public static class BooleanEvent {
        public boolean value;

        public BooleanEvent(boolean value) {
            this.value = value;
        }
    }

    public static class FlagEvent {
        public boolean flag;

        public FlagEvent(boolean flag) {
            this.flag = flag;
        }
    }

    public static class ClazzEvent {
        public ClazzBean clazz;

        public ClazzEvent(ClazzBean clazz) {
            this.clazz = clazz;
        }
    }

    public static class CourseEvent {
        public CourseBean course;

        public CourseEvent(CourseBean course) {
            this.course = course;
        }
    }

    /**
     * The scorm list is stored as given, not copied, so a receiver's changes to it are seen by the
     * poster.
     */
    public static class CourseScormEvent {
        public CourseBean course;
        public List<ScormBean> scormList;

        public CourseScormEvent(CourseBean course, List<ScormBean> scormList) {
            this.course = course;
            this.scormList = scormList;
        }
    }

    /**
     * This has no constructor, so its fields are set after creation. scorm is an Object, so
     * receivers must cast it.
     */
    public static class CourseInfoEvent {
        public CourseScormEvent course;
        public Object scorm;
    }

    /**
     * AppPresenter fills this in and posts it with the server's reply to a study sync.
     */
    public static class CourseSyncEvent {
        public JsonCourseSyncBean syncBean;
    }

    public static class TrainingEvent {
        public JTrainingBean.TrainingBean training;

        public TrainingEvent(JTrainingBean.TrainingBean training) {
            this.training = training;
        }
    }

    public static class DownloadEvent {
        public DownloadInfo downloadInfo;

        public DownloadEvent(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }
    }

    /**
     * These carry no data: posting one signals by its class alone, so any meaning lies with
     * whoever posts and subscribes.
     */
    public static class LongEvent {
    }

    public static class TickEvent {
    }

    public static class LoadEvent {
    }

    public static class ExitEvent {
    }

    public static class MarkerEvent {
    }
}
