/*
 * Immutable message carrying three values set once in the constructor: a success flag, whether
 * more courses should load, and a total course count.
 */
package com.veltaren.android.event;

public class MyCoursesUpdatedEvent {

    public final boolean success;
    public final boolean shouldLoadMoreCourses;
    public final int totalCoursesCount;

    public MyCoursesUpdatedEvent(boolean success, boolean shouldLoadMoreCourses, int totalCoursesCount) {
        this.success = success;
        this.shouldLoadMoreCourses = shouldLoadMoreCourses;
        this.totalCoursesCount = totalCoursesCount;
    }
}
