/*
 * Class detail response. The JSON key class is a Java keyword, so @SerializedName maps it onto the
 * clazz field, which holds one ClazzBean.
 */
package com.callerix.cloudclassroom_samr.bean;

import com.google.gson.annotations.SerializedName;

public class JClassDetailBean extends BaseBean {

    /**
     * class : {"id":"1","class_name":"小测试2","class_uuid":"91d03989bacc1251740a98bc33541639","class_no":"12345","class_type":"1","begin_date":"2017-06-07","end_date":"2017-06-08","register_limit":"1","is_register":"1","register_status":"2","class_type_name":"第一类班","register_status_name":"已报名待审核","introduction":"xxxxxxxxxx","datetime":1507027958,"status":1,"cover_image":"http://","training_plan":"小测试2","training_type":"3","tribeId":"45"}
     */

    @SerializedName("class")
    public ClazzBean clazz;


}
