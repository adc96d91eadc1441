/*
 * Stores and reads courses, lectures and assets in the local database through DBHelper's shared
 * DAO session. The course list is replaced as a whole. A course's curriculum is written lecture by
 * lecture, each followed by its asset. getLecture joins a lecture back to its asset by lecture id.
 */
package com.veltaren.android.dao;

import com.veltaren.android.dao.model.Asset;
import com.veltaren.android.dao.model.AssetDao;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.DaoSession;
import com.veltaren.android.dao.model.Lecture;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CourseModel {

    @Inject
    DBHelper dbHelper;

    @Inject
    CourseModel() {
    }

    /** The courses that the last setMyCourses() stored. */
    public List<Course> getMyCourses() {
        return dbHelper.getDaoSession().loadAll(Course.class);
    }

    public void setMyCourses(List<Course> courses) {
        DaoSession session = dbHelper.getDaoSession();
        // Emptying the table first makes the stored list match the argument exactly; an empty list
        // leaves no courses stored.
        session.deleteAll(Course.class);
        for (Course course : courses) {
            session.insert(course);
        }
    }

    /** Stores the course, its lectures and their assets. */
    public void setCourseWithCurriculum(Course course) {
        DaoSession session = dbHelper.getDaoSession();
        session.insertOrReplace(course);
        for (Lecture lecture : course.getCurriculum()) {
            lecture.setCourseId(course.getId());
            session.insertOrReplace(lecture);
            if (lecture.getAsset() != null) {
                // The lecture is stored first because insertOrReplace writes a generated row id
                // back into a lecture whose id was null, and the asset needs that id.
                lecture.getAsset().setLectureId(lecture.getId());
                session.insertOrReplace(lecture.getAsset());
            }
        }
    }

    /** The stored lecture with its asset, or null. */
    public Lecture getLecture(long lectureId) {
        DaoSession session = dbHelper.getDaoSession();
        Lecture lecture = session.load(Lecture.class, lectureId);
        if (lecture != null) {
            lecture.setAsset(session.queryBuilder(Asset.class)
                    .where(AssetDao.Properties.LectureId.eq(lectureId)).unique());
        }
        return lecture;
    }

    public void updateLecture(Lecture lecture) {
        dbHelper.getDaoSession().update(lecture);
    }
}
