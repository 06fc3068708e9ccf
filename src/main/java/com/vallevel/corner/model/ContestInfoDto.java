package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One Predict & Win contest. Dates are epoch milliseconds. The server sends a status word, which
 * getType turns into the contest type codes the screens switch on.
 */
public class ContestInfoDto implements Serializable {

	private static final long serialVersionUID = 5550078033826167346L;

	/**
	 * Winner announced: the winner is shown.
	 */
	private static final int TYPE_WINNER_ANNOUNCED = 191;
	/**
	 * Running: the contest's fixtures can be played.
	 */
	private static final int TYPE_RUNNING = 192;
	/**
	 * Not started yet: shown as coming soon.
	 */
	private static final int TYPE_NOT_STARTED = 193;
	/**
	 * Closed: the winner is shown.
	 */
	private static final int TYPE_CLOSED = 194;

	@SerializedName("name")
	private String contestName;

	@SerializedName("status")
	private String status;

	@SerializedName("startDate")
	private long startDate;

	@SerializedName("endDate")
	private long endDate;

	@SerializedName("prize")
	private String prize;

	@SerializedName("desc")
	private String desc;

	@SerializedName("imageUrl")
	private String imageUrl;

	@SerializedName("winnerId")
	private String winnerId;

	@SerializedName("winnerName")
	private String winnerName;

	/**
	 * A drawable name such as "ic_profile_2".
	 */
	@SerializedName("winnerAvatarId")
	private String winnerAvatarId;

	public String getContestName() {
		return contestName;
	}

	public long getStartDate() {
		return startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public String getPrize() {
		return prize;
	}

	public String getDesc() {
		return desc;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getWinnerId() {
		return winnerId;
	}

	public String getWinnerName() {
		return winnerName;
	}

	public String getWinnerAvatarId() {
		return winnerAvatarId;
	}

	/**
	 * Maps the status word, ignoring case: "winner_announced" 191, "running" 192, "no_started"
	 * 193, "closed" 194. Any other or missing status gives 0, which no screen handles.
	 */
	public int getType() {
		if ("winner_announced".equalsIgnoreCase(status)) {
			return TYPE_WINNER_ANNOUNCED;
		} else if ("running".equalsIgnoreCase(status)) {
			return TYPE_RUNNING;
		} else if ("no_started".equalsIgnoreCase(status)) {
			return TYPE_NOT_STARTED;
		} else if ("closed".equalsIgnoreCase(status)) {
			return TYPE_CLOSED;
		}
		return 0;
	}
}
