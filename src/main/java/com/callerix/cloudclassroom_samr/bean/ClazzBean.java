/*
 * Describes one training class as the server sends it, used on its own and inside JClazzBean,
 * JClassDetailBean and JHomeBean. It implements Serializable so a whole instance can be passed or
 * stored as one object. Every field is a String or an int, so serialization needs nothing more.
 * The status, enrolment and key-mode fields are coded ints whose meanings are given by the field
 * comments.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;

public class ClazzBean implements Serializable {

    /**
     * status : 2
     * id : 1
     * class_uuid : 56e207f3-6a48-4b6c-a5ce-0852bd8ce8af
     * class_name : 脱贫攻坚专题
     * class_type : 2
     * begin_date : 2017-12-02
     * end_date : 2017-12-31
     * register_limit : 0
     * is_register : 1
     * register_status : 0
     * class_type_name : 第二类班
     * register_status_name : 待审核
     * cover_image : xxxxxx
     * training_plan : xxxx
     * training_type : xxxx
     * type : xxxx
     * tribeId : xxxx
     */
    public String status;
    /**
     * id is text here, while ClassResourceBean.class_id is an int, so convert one of them before
     * comparing.
     */
    public String id;
    public String class_uuid;
    public String class_name;
    public int class_type;

    public String begin_date;
    public String end_date;
    public String introduction;
    public int register_limit;
    public int is_register;

     /**
     * 报名状态：
     * 0：待审核
     * 1：已通过
     * 2：驳回
     */
    public int register_status;
    public String class_type_name;
    public String register_status_name;
    public String logo;
    public String training_plan;
    public String training_type;
    public int type;
    public String tribeId;
    public int is_course_learnable;
    public String learnable_message;

    /**
     * Completion, exam and period figures all arrive as strings, so numeric checks or sums need
     * parsing first.
     */
    public String is_completed;
    public String is_exam;
    public String optional_period;
    public String required_period;
    public String obtain_optional_period;
    public String obtain_required_period;

    /**
     * exam_score and obtain_exam_score are also strings, so compare them only after conversion.
     */
    public String exam_score;
    public String obtain_exam_score;

    public String class_period;
    public String class_course_num;

    /**
     * 0:专业内管理员通道
     * 1：属地管理员通道
     * 2：mregister 模式
     * 3：身份匹配模式
     */
    public int is_secret_key;


    /**
     * Covers only the identity, date, registration and training fields, leaving out the
     * completion, period, exam and key-mode fields. logo is printed under the cover_image label,
     * which matters when matching log output to fields.
     */
    @Override
    public String toString() {
        return "ClazzBean{" +
                "status='" + status + '\'' +
                ", id='" + id + '\'' +
                ", class_uuid='" + class_uuid + '\'' +
                ", class_name='" + class_name + '\'' +
                ", class_type=" + class_type +
                ", begin_date='" + begin_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", introduction='" + introduction + '\'' +
                ", register_limit=" + register_limit +
                ", is_register=" + is_register +
                ", register_status=" + register_status +
                ", class_type_name='" + class_type_name + '\'' +
                ", register_status_name='" + register_status_name + '\'' +
                ", cover_image='" + logo + '\'' +
                ", training_plan='" + training_plan + '\'' +
                ", training_type='" + training_type + '\'' +
                ", type='" + type + '\'' +
                ", tribeId='" + tribeId + '\'' +
                '}';
    }

}
