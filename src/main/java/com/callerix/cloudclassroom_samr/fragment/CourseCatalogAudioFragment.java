/*
 * Reuses CourseCatalogFragment unchanged under another type, passing the course and the selected
 * item's index straight through.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;

import com.callerix.cloudclassroom_samr.bean.CourseBean;

/**
 * The items of a course in the audio panel: the catalogue, to pick one to play.
 */
@SuppressLint("ValidFragment")
public class CourseCatalogAudioFragment extends CourseCatalogFragment {

    public CourseCatalogAudioFragment(CourseBean course, int selectedIndex) {
        super(course, selectedIndex);
    }

    public CourseCatalogAudioFragment() {
    }
}
