/*
 * Data holder for one saved search: a nullable Long recordId, a label, the searched keyword and a
 * boxed Long timestamp. AASearchActivity builds it with the empty constructor, fills only keyword
 * and timestamp, and hands it to SearchDriverDao for insert, update and delete, so label stays
 * null on that path.
 */
package com.priderex.adminbaipao.model.greendao.history;

public class SearchHistory {

    private Long recordId;

    private String label;

    private String keyword;

    private Long timestamp;

    public SearchHistory(Long recordId, String label, String keyword, Long timestamp) {
        this.recordId = recordId;
        this.label = label;
        this.keyword = keyword;
        this.timestamp = timestamp;
    }

    public SearchHistory() {
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
