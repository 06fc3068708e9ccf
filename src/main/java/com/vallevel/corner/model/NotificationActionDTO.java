package com.vallevel.corner.model;

/**
 * A push message and the match and request type it refers to.
 */
public class NotificationActionDTO {

    private String message;
    private String matchId;
    private String reqType;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }
}
