package com.callerix.cloudclassroom_samr.bean;

/**
 * status : 1
 * message : ok
 * timestamp : 20180927
 * <p>
 * is_completed	否	是否满足完课条件：1-是，0-否
 * certificate_no	否	证书编号
 * realname	否	姓名
 * class_name	否	项目名称
 * site_name	否	培训机构名称
 * class_start_time	否	项目开始时间
 * class_end_time	否	项目结束时间
 * certificate_time	否	证书开具时间
 * certificate_url	否	证书下载地址
 */
public class JCertificateBean extends BaseBean {

    /**
     * Stays null when the reply has no certificate key. Check it before reading fields.
     */
    public CertificateBean certificate;

    /**
     * Prints the inherited status fields together with the nested certificate.
     */
    @Override
    public String toString() {
        return "JCertificateBean{" +
                "message='" + message + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", status=" + status +
                ", certificate=" + certificate +
                '}';
    }

    /**
     * Inner class. Its message field is separate from the outer message inherited from BaseBean.
     */
    public class CertificateBean {
        /**
         * certificate_no : 2018012346
         * certificate_time : 2018-10-11
         * class_name : 脱贫攻坚专题
         * class_start_time : 2018-10-01
         * class_end_time : 2018-10-31
         * is_completed : 1
         */

        public String certificate_no;
        public String certificate_time;
        public String class_name;
        public String site_name;
        public String class_start_time;
        public String class_end_time;
        public int is_completed;
        public String certificate_url;
        /**
         * total is kept as a String and appears in toString, but message does not.
         */
        public String total;
        public String message;

        /**
         * Prints every field except message.
         */
        @Override
        public String toString() {
            return "CertificateBean{" +
                    "certificate_no='" + certificate_no + '\'' +
                    ", class_name='" + class_name + '\'' +
                    ", site_name='" + site_name + '\'' +
                    ", class_start_time='" + class_start_time + '\'' +
                    ", class_end_time='" + class_end_time + '\'' +
                    ", certificate_url='" + certificate_url + '\'' +
                    ", certificate_time='" + certificate_time + '\'' +
                    ", is_completed='" + is_completed + '\'' +
                    ", total='" + total + '\'' +
                    '}';
        }
    }
}
