/*
 * Has only the TOP constant, so code that switches on it has a single case.
 */
package com.callerix.cloudclassroom_samr.view.corner;

/**
 * The side of an image whose corners are rounded.
 */
public enum ImagePosition {
    TOP
}
