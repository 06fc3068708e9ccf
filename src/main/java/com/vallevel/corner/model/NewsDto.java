package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of getTeamNews and leagueNews: one page of news items.
 */
public class NewsDto extends BAbstractDto {

	private static final long serialVersionUID = 1099077399136661997L;

	@SerializedName("news")
	private ArrayList<NewsItems> newsItems;

	public ArrayList<NewsItems> getNewsItems() {
		return newsItems;
	}
}
