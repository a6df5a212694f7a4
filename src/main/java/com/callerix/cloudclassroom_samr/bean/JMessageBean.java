/*
 * Notice list response, where each NoticeBean carries an id, title, content, time, a type string
 * and an isRead flag.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.List;

public class JMessageBean extends BaseBean {

    /**
     * notice : [{"id":"3","title":"会议树景气拟收","content":"会议树景气拟收","create_time":"2018-01-10 16:03:36","type":"0"}]
     */

    public List<NoticeBean> notice;



    public class NoticeBean implements Serializable {
        public String id;
        public String title;
        public String content;
        public String create_time;
        public String type;
        /**
         * isRead starts false when a notice is built with new. The sample response above has no
         * isRead key.
         */
        public boolean isRead = false;

        @Override
        public String toString() {
            return "NoticeBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", type='" + type + '\'' +
                    ", isRead=" + isRead +
                    '}';
        }
    }
}
