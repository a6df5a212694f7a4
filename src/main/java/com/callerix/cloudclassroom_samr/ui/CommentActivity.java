package com.callerix.cloudclassroom_samr.ui;

/**
 * A course's comments, from its detail (extras coursebean, moduleName): the evaluation screen.
 */
public class CommentActivity extends EvaluateActivity {
}
