/*
 * Plain entity for one lecture asset, read and written column by column by AssetDao.
 */
package com.veltaren.android.dao.model;

/** Entity mapped to table ASSET; also the API's asset JSON. */
public class Asset {

    private Long id;
    /**
     * Links the asset to its lecture; CourseModel sets it when storing a curriculum and queries by
     * it in getLecture.
     */
    private Long lectureId;
    private String type;
    private String articleBodyHTML;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLectureId() {
        return lectureId;
    }

    public void setLectureId(Long lectureId) {
        this.lectureId = lectureId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArticleBodyHTML() {
        return articleBodyHTML;
    }

    public void setArticleBodyHTML(String articleBodyHTML) {
        this.articleBodyHTML = articleBodyHTML;
    }
}
