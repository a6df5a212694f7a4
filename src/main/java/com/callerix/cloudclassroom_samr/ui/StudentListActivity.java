package com.callerix.cloudclassroom_samr.ui;

/**
 * A class's students (toolbox; extras box, category_id, moduleName): the teacher list's screen on
 * the students' tool address, grouped as it gives them; a person opens their profile.
 */
public class StudentListActivity extends TeacherListActivity {
}
