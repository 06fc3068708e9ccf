package com.vallevel.corner.model;

/**
 * A fan as the legacy parser reads it from the fan lists.
 */
public class NearbyFansDTO {

    private String userId;
    private String name;
    private String photoThumbnailUrl;
    private String photoUrl;
    private boolean online;
    /**
     * The fan's favourite team.
     */
    private String teamName;
    private String distance;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoThumbnailUrl(String photoThumbnailUrl) {
        this.photoThumbnailUrl = photoThumbnailUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
