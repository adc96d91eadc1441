/*
 * Immutable value a lecture fragment returns from getCurrentProgress; BaseLectureFragment.onPause
 * logs its position and length when the lecture is left.
 */
package com.veltaren.android.lecture;

/** Where a lecture's asset stands when it is left: position of length. */
public class ProgressResponse {

    final boolean sendProgress;
    final int position;
    final int length;

    public ProgressResponse(boolean sendProgress, int position, int length) {
        this.sendProgress = sendProgress;
        this.position = position;
        this.length = length;
    }
}
