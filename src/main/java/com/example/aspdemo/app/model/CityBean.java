/*
 * Holds one availability-zone record: ids, a name in three forms, two 0/1 availability flags and a
 * room count. The String getters never return null. Unset ids and names read as an empty string,
 * and an unset or empty count reads as "0".
 */
package com.example.aspdemo.app.model;

import android.text.TextUtils;

public class CityBean {


    /**
     * 可用区id
     */
    private String wy_region_id;

    /**
     * 可用区名称
     */
    private String name;

    /**
     * 可用区名称
     */
    private String name_zh;

    /**
     * 可用区名称
     */
    private String name_en;

    /**
     * 可用区状态 1可用 0不可用
     */
    private int status;

    /**
     * 1可用 0不可用
     */
    private int ph_status;

    /**
     * id值  区域id
     */
    private String id;

    /**
     * 可用房间信息
     */
    private String num;

    /**
     * TextUtils.isEmpty covers both null and "", so either one gives "0". A value such as "3" is
     * returned unchanged.
     */
    public String getNum() {
        return TextUtils.isEmpty(num) ? "0" : num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getWy_region_id() {
        return wy_region_id == null ? "" : wy_region_id;
    }

    public void setWy_region_id(String wy_region_id) {
        this.wy_region_id = wy_region_id;
    }

    public String getName_zh() {
        return name_zh == null ? "" : name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getName_en() {
        return name_en == null ? "" : name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    /**
     * Both int flags read 0 until they are set, because that is the default for an int field.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPh_status() {
        return ph_status;
    }

    public void setPh_status(int ph_status) {
        this.ph_status = ph_status;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
