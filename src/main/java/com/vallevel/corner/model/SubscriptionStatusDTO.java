package com.vallevel.corner.model;

/**
 * The user's subscription state: status is the server's "isSubscribed" code.
 */
public class SubscriptionStatusDTO {

    private int status;
    private String message;
    private int action;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
