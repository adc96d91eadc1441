/*
 * Parsed page of the user's courses: the courses on this page and a pagination block with a total
 * count.
 */
package com.veltaren.android.dao.model;

import java.util.List;

/** The API's page of the signed-in user's courses. */
public class MyCoursesRequest {

    private List<Course> courses;
    private Pagination pagination;

    public List<Course> getCourses() {
        return courses;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public static class Pagination {

        private int total;

        public int getTotal() {
            return total;
        }
    }
}
