/*
 * Holds one course's catalogue data together with study progress on it. It extends LitePalSupport
 * so instances can be saved as table rows, and implements Serializable so they can be passed
 * whole. The two fields marked @Column(ignore = true) travel with the object but are not stored as
 * columns. Many flags are ints, but several numeric values, such as score, learning_hour and the
 * like and completed counts, are held as strings.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Fields stay public and are read and written directly, with no accessors.
 */
@SuppressWarnings("WeakerAccess")
// 课程基本信息
public class CourseBean extends LitePalSupport implements Serializable {

    /**
     * id and course_id are separate fields, and toString prints neither, so log output cannot tell
     * two courses apart by id.
     */
    public int id;
    public int course_id;
    public String uuid;
    public String course_no;
    public String course_name;
    public String category;
    public String keyword;
    public String introduction;
    public String provider;
    /**
     * 课程封面url
     */
    public String cover_image;


    /**
     * 课件的mainfest.xml地址（用于在线播放）
     */
    public String manifest;

    /**
     * 下载的课件或视频的有效截止日期
     */
    public String expire_date;

    /**
     * 课程模块：1(线下),2（在线）
     */
    public String course_type;
    /**
     * 课程学时
     */
    public String learning_hour;
    /**
     * 考试方式：1讲授模式（课程没有考试）、
     * 2考试模式（课程末尾考试）、3学习模式（课程单独考试）
     */
    public int assessement_type;
    /**
     * 课程状态（下线,已有权 ）
     * 0,1
     */
    public int course_status;
    /**
     * 课程上线时间
     */
    public String online_date;
    /**
     * 课程下线时间
     */
    public String offline_date;
    /**
     * 课件类型:mobile(0)/flash(1)
     */
    public int courseware_mobile_type;
    /**
     * 转换后课件清晰度（视频课件）
     */
    public int definition;

    /**
     * 课件类型：非0（video:MP4），0（swf:FLASH）
     */
    public int courseware_type;


    /**
     * 课件的PC入口文件
     */
    public String sco;

    /**
     * 课件mp4链接的截取部分(nginx 授权)
     */
    public String courseware_tail;


    /**
     * 学习状态
     */
    public int user_course_id;

    /**
     * 选课类型:CourseType: 1-学分，2-公益，3-选修，4-APP推送,
     * 5-Excel导入, 9-正在审核
     */
    public int elective_type;
    /**
     * score is kept as text, so parse it before comparing values numerically.
     */
    public String score;
    /**
     * 最后学习时间
     */
    public String last_study;
    /**
     * 是否完成
     */
    public int is_completed;
    /**
     * completed_status is a separate field from is_completed above, and the code here does not
     * derive either one from the other.
     */
    public int completed_status;

    public int is_exam;
    /**
     * 完成时间
     */
    public String complete_time;

    /**
     * 选课时间
     */
    public String elective_create;


    /**
     * 服务器返回的字段，学习时长，时间格式如：11小时28分40秒
     */
    public String study_duration;

    /**
     * 是否收藏
     */
    public int is_favorite;

    /**
     * 名师介绍（课程教师照片、教师简介）
     */
    public String lecturer_details;

    /**
     * 课程讲师名称
     */
    public String lecturer;
    /**
     * 课程讲师头像链接
     */
    public String lecturer_avatar;
    /**
     * 课程讲师个人介绍
     */
    public String lecturer_introduction;

    /**
     * sco 课件解析状态：1-已解析, 0-未解析
     */
    public int is_encrypt;

    /**
     * Ignored by LitePal, so it is not a column. A course read back from the table gets the
     * initial value 1 rather than the value last received from the server.
     */
    @Column(ignore = true)
    public int is_allow_study = 1;
    /**
     * Also not stored, so after a read from the table this is null, and callers must handle a
     * missing tip.
     */
    @Column(ignore = true)
    public String not_allow_study_tips;
    /**
     * is_annual_enabled is text, not an int flag like is_favorite or is_encrypt.
     */
    public String is_annual_enabled;

    /**
     * These counts are strings, so parse them before summing or comparing: as strings, "10" sorts
     * before "9".
     */
    public String like_count;
    public String dislike_count;
    public String completed_count;

    /**
     * rating_score is also a string, and toString does not print it.
     */
    public String rating_score;

    /**
     * Prints the descriptive and progress fields, including duration, which is declared below. It
     * leaves out id, course_id, courseware_type, courseware_tail, completed_status, is_exam,
     * rating_score and the two unstored fields.
     */
    @Override
    public String toString() {
        return "CourseBean{" +
                ", uuid='" + uuid + '\'' +
                ", course_no='" + course_no + '\'' +
                ", course_name='" + course_name + '\'' +
                ", category='" + category + '\'' +
                ", keyword='" + keyword + '\'' +
                ", introduction='" + introduction + '\'' +
                ", provider='" + provider + '\'' +
                ", cover_image='" + cover_image + '\'' +
                ", lecturer='" + lecturer + '\'' +
                ", lecturer_avatar='" + lecturer_avatar + '\'' +
                ", lecturer_introduction='" + lecturer_introduction + '\'' +
                ", course_type='" + course_type + '\'' +
                ", duration='" + duration + '\'' +
                ", learning_hour='" + learning_hour + '\'' +
                ", assessement_type='" + assessement_type + '\'' +
                ", course_status='" + course_status + '\'' +
                ", online_date='" + online_date + '\'' +
                ", expire_date='" + expire_date + '\'' +
                ", offline_date='" + offline_date + '\'' +
                ", courseware_mobile_type='" + courseware_mobile_type + '\'' +
                ", definition='" + definition + '\'' +
                ", manifest='" + manifest + '\'' +
                ", completed_count='" + completed_count + '\'' +
                ", like_count='" + like_count + '\'' +
                ", dislike_count='" + dislike_count + '\'' +
                ", is_annual_enabled='" + is_annual_enabled + '\'' +
                ", user_course_id='" + user_course_id + '\'' +
                ", elective_type='" + elective_type + '\'' +
                ", score='" + score + '\'' +
                ", last_study='" + last_study + '\'' +
                ", is_completed='" + is_completed + '\'' +
                ", complete_time='" + complete_time + '\'' +
                ", elective_create='" + elective_create + '\'' +
                ", study_duration='" + study_duration + '\'' +
                ", sco='" + sco + '\'' +
                ", is_favorite='" + is_favorite + '\'' +
                ", lecturer_details='" + lecturer_details + '\'' +
                ", is_encrypt='" + is_encrypt + '\'' +
                '}';
    }

    /**
     * duration is an int, and no code here ties it to the study_duration text above. toString
     * reads it even though it is declared after the method.
     */
    public int duration;

}
