/*
 * One rental search history record: the entered text and the time it was created. id is a boxed
 * Long, so it can be null, and the no-argument constructor leaves it null. createdAt is a
 * primitive long and starts at 0.
 */
package com.priderex.adminbaipao.dbentity;

/**
 * 车辆出租 搜索历史：搜索词和搜索时间
 */
public class RentSearch {

    private Long id;

    private String text;

    private long createdAt;

    public RentSearch(Long id, String text, long createdAt) {
        this.id = id;
        this.text = text;
        this.createdAt = createdAt;
    }

    public RentSearch() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
