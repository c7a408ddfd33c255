/*
 * Plain data holder for one cached value: a nullable Long entryId, a String value and a primitive
 * long timestamp. It is filled through the full constructor, or through the empty one plus
 * setters, in which case timestamp stays 0.
 */
package com.priderex.adminbaipao.model.greendao.history;

public class CacheEntry {

    private Long entryId;
    private String value;

    private long timestamp;

    public CacheEntry(Long entryId, String value, long timestamp) {
        this.entryId = entryId;
        this.value = value;
        this.timestamp = timestamp;
    }

    public CacheEntry() {
    }

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
