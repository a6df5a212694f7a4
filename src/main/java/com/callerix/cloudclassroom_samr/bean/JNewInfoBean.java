/*
 * Wraps one list of NewsInfoBean entries with the BaseBean fields.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

public class JNewInfoBean extends BaseBean {

    /**
     * 三大频道的实体
     */
    public List<NewsInfoBean> info;
}
