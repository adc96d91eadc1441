/*
 * Entity for one lecture. LectureDao stores its id, course id, title and completion state; the
 * asset is attached only in memory, by CourseModel.getLecture.
 */
package com.veltaren.android.dao.model;

/** Entity mapped to table LECTURE; also the API's lecture JSON. The asset is not a column. */
public class Lecture {

    private Long id;
    private Long courseId;
    private String title;
    /**
     * Boxed so it can be null, which is stored as a NULL column; true and false map to 1 and 0.
     */
    private Boolean completed;
    private Asset asset;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public Asset getAsset() {
        return asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }
}
