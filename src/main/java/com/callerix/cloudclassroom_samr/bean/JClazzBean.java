/*
 * Class list response, where @SerializedName maps the keyword key class onto clazz.
 */
package com.callerix.cloudclassroom_samr.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 班级  所在列表
 */

public class JClazzBean extends BaseBean {


    @SerializedName("class")
    public List<ClazzBean> clazz;
}
