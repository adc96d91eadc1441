/*
 * Entity whose only stored column is the id. The curriculum list exists only in memory, and
 * CourseModel writes its lectures separately.
 */
package com.veltaren.android.dao.model;

import java.util.List;

/** Entity mapped to table COURSE; also the API's course JSON. The curriculum is not a column. */
public class Course {

    private Long id;
    private List<Lecture> curriculum;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Lecture> getCurriculum() {
        return curriculum;
    }
}
