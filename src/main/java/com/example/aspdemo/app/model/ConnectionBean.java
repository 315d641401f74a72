/*
 * Carries the result of a connection request: request and task ids, a task status, a ticket and a
 * connection status. Every getter returns an empty string for an unset field, so an unset value
 * cannot be told apart from an empty one.
 */
package com.example.aspdemo.app.model;

public class ConnectionBean {


    /**
     * The first four fields keep capitalized names, so their setters assign them without this.
     */
    private String RequestId;
    private String TaskId;
    private String TaskStatus;
    private String Ticket;
    private String connection_status;


    public String getRequestId() {
        return RequestId == null ? "" : RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public String getTaskId() {
        return TaskId == null ? "" : TaskId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
    }

    public String getTaskStatus() {
        return TaskStatus == null ? "" : TaskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        TaskStatus = taskStatus;
    }

    public String getTicket() {
        return Ticket == null ? "" : Ticket;
    }

    public void setTicket(String ticket) {
        Ticket = ticket;
    }

    public String getConnection_status() {
        return connection_status == null ? "" : connection_status;
    }

    public void setConnection_status(String connection_status) {
        this.connection_status = connection_status;
    }
}
