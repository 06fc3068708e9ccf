package com.vallevel.corner.model;

/**
 * The user's relation to another fan: marked favourite and/or blocked.
 */
public class FavUserDetailDTO {

    private boolean favourite;
    private boolean blocked;

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
