/*
 * Toolbox response: a list of tools, each with a numeric tool_type, a name, URL, logo, external id
 * and a device filter string.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工具箱
 */
public class JBoxBean extends BaseBean {


    public List<BoxBean> toolbox;

    public class BoxBean implements Serializable {
        /**
         * id is text, while tool_type below is an int code.
         */
        public String id;
        /**
         * "tool_type":"任务类型: 1-实名认证，2-问卷调查，3-提交作业，4-培训需求，5-教学资源，6-考试签到，7-训练营，8-考核评估，9-投票"
         */
        public int tool_type;
        public String tool_name;
        public String tool_url;
        public String tool_logo;
        public String external_uuid;

        /**
         *
         * tool_device": 表示该工具只允许在app(1:app  2:平板)展示。值为0时，表示PC和APP端都展示
         */
        public String tool_device;
    }
}
