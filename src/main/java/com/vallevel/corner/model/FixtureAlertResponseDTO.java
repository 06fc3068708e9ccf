package com.vallevel.corner.model;

/**
 * Answer to setting or removing a match alert; reqType is the request code that asked.
 */
public class FixtureAlertResponseDTO {

    private String status;
    private String matchId;
    private int reqType;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }
}
