/*
 * Holds a phone connection result: a ticket, an instance id and a nested ResBean. The two String
 * getters map null to "", but getRes returns the field as stored, which may be null.
 */
package com.example.aspdemo.app.model;

public class ConnectionPhoneBean {


    private String ticket;
    private String instance_id;
    private ResBean res;



    public String getTicket() {
        return ticket == null ? "" : ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getInstance_id() {
        return instance_id == null ? "" : instance_id;
    }

    public void setInstance_id(String instance_id) {
        this.instance_id = instance_id;
    }

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {

    }
}
