/*
 * Holds one configuration entry: a code, details, remarks, an id and created and updated times,
 * all stored as strings. Each getter turns an unset field into an empty string, so callers can
 * display or compare values without null checks. Setters store what they receive, null included.
 */
package com.example.aspdemo.app.model;

public class ConfigBean {
    private String code;
    private String details;
    private String remarks;
    private String id;
    private String created_time;
    private String updated_time;

    /**
     * Because null maps to "", an unset code and an empty one look the same to callers.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDetails() {
        return details == null ? "" : details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getRemarks() {
        return remarks == null ? "" : remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated_time() {
        return created_time == null ? "" : created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getUpdated_time() {
        return updated_time == null ? "" : updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }
}
