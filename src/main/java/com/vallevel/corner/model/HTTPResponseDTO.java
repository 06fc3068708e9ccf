package com.vallevel.corner.model;

/**
 * Result of a legacy request that answers with a status and a message; requestCode tells which
 * request it answers.
 */
public class HTTPResponseDTO {

    private String status;
    private String message;
    private String credits;
    private String points;
    private int requestCode;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
