/*
 * Holds a live feed response: the commentary list under "commentaries" and a status under
 * "status". Gson fills both, and each is null when its key is missing.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveFeedsDto extends BAbstractDto implements Serializable{


    private static final long serialVersionUID = 4106238088079153351L;
    @SerializedName("commentaries")
    private List<CommentariesDto> commentaries;

    /**
     * Kept as raw text; no set of allowed values is enforced here.
     */
    @SerializedName("status")
    private String status;

    public List<CommentariesDto> getCommentaries() {
        return commentaries;
    }

    public void setCommentaries(List<CommentariesDto> commentaries) {
        this.commentaries = commentaries;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
