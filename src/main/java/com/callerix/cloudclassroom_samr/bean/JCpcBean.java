/*
 * Response holding one evaluation entry, a cpc link list and the recommend_big banners.
 * RecommendBigBean repeats the fields of JHomeBean.RecommendBigBean but is a separate type, so the
 * two are not interchangeable.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

public class JCpcBean extends BaseBean {

    /**
     * evaluation : {"subject_logo":"http://xxx.jpg","subject_name":"教材评议","subject_id":33}
     */

    public EvaluationBean evaluation;
    public List<Cpc> cpc;
    public List<RecommendBigBean> recommend_big;

    public static class RecommendBigBean {
        public int type;
        public String url;
        public String logo;
        public String category;
        public String param;
        public String category_name;
    }



    public class EvaluationBean {


        public String subject_logo;
        public String subject_name;
        /**
         * subject_id is text, although the sample above shows it as a number.
         */
        public String subject_id;

    }

    public class Cpc {
        public String cpc_url;
        public String cpc_logo;
        public String cpc_name;
        public int type;
    }
}
