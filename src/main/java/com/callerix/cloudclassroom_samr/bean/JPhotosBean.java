/*
 * Photo album response holding an ArrayList of Photo entries.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JPhotosBean extends BaseBean {

    public ArrayList<Photo> photo;


    public static class Photo implements Serializable {


        /**
         * id : 14
         * title :
         * likes : 0
         * user_id : 65
         * create_time : 2018-11-15 22:13:09
         * like : 0
         */
        public int id;
        public String title;
        public String photo;
        public int likes;
        public int user_id;
        public String realname;
        public String create_time;
        public int like;



        // Photos are equal when their ids match
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Photo photo = (Photo) o;

            // Only id counts: two entries with id 14 are equal even if their titles or like counts
            // differ, so list lookups and removals match by id.
            return id == photo.id;

        }

        @Override
        public int hashCode() {
            // Returns the id itself, which keeps it consistent with equals; for example, id 14
            // hashes to 14.
            return id;
        }

    }
}
