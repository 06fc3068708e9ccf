/*
 * Static entry points for reading and writing the app's local data. Each method obtains the
 * handler with DbCustomHandler.getInstance(context) and forwards to a matching method on it. Write
 * methods turn the handler's long result into a boolean: true when it is zero or more, false when
 * it is negative or any exception is thrown, so callers never see write errors. Read methods pass
 * results and exceptions straight through. A few methods add logic: getVersionsDTO substitutes a
 * blank record, and the inbox methods first look up the stored user's id.
 */
package com.vallevel.corner.database;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vallevel.corner.model.AppDTO;
import com.vallevel.corner.model.Competitions;
import com.vallevel.corner.model.CompetitionsDto;
import com.vallevel.corner.model.Constants;
import com.vallevel.corner.model.CountryDTO;
import com.vallevel.corner.model.FixturesDTO;
import com.vallevel.corner.model.Messages;
import com.vallevel.corner.model.NewsItems;
import com.vallevel.corner.model.ScoresDTO;
import com.vallevel.corner.model.Team;
import com.vallevel.corner.model.TeamDto;
import com.vallevel.corner.model.UserDTO;
import com.vallevel.corner.model.UserMessageDTO;
import com.vallevel.corner.model.VersionsDTO;

import java.util.ArrayList;

public class DBWrapper {
	
	public static boolean addNews(ArrayList<NewsItems>  newsItemList,Context context)
	{
		boolean flag = false;
		// The empty catch also covers failures inside getInstance, so false means either a
		// negative response or any exception.
		try {
			long reponse = DbCustomHandler.getInstance(context).addNewsToDb(newsItemList,context);
			// Example: a response of 0 or 12 gives true, while -1 gives false.
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	public static boolean addScore(ArrayList<ScoresDTO>  scoreItemList,Context context)
	{
		boolean flag = false;
		try {
			// The whole list goes to the handler in a single call, and a single response decides
			// the result.
			long reponse = DbCustomHandler.getInstance(context).addScoreToDb(scoreItemList,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	public static boolean insertAppDTO(AppDTO appDTO,Context context)
	{
		boolean flag = false;
		try {
			long reponse = DbCustomHandler.getInstance(context).addAppDTOToDb(appDTO,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}		
		return flag;
	}
	public static boolean insertVersionsDTO(VersionsDTO appDTO,Context context)
	{
		boolean flag = false;
		try {
			long reponse = DbCustomHandler.getInstance(context).addVersionsDTOToDb(appDTO,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	public static boolean insertUserDTO(UserDTO userDTO,Context context)
	{
		boolean flag = false;
		try {
			long reponse = DbCustomHandler.getInstance(context).addUserDTOToDb(userDTO,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	public static boolean addCompetitionTeams(ArrayList<TeamDto>  teamItemList,Context context)
	{
		boolean flag = false;
		try {
			long reponse = DbCustomHandler.getInstance(context).addCompetitionTeamsToDb(teamItemList,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	
	public static boolean addTeams(ArrayList<Team>  teamItemList,Context context)
	{
		boolean flag = false;
		try {
			long reponse = DbCustomHandler.getInstance(context).addTeamsToDb(teamItemList,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	
	/**
	 * Array overload; the matching handler call is chosen by the static argument type, so this
	 * reaches the CompetitionsDto[] version of addCompetitionsToDb.
	 */
	public static boolean addCompetitions(CompetitionsDto[]  leaguesList,Context context)
	{
		boolean flag = false;
		try {
			long reponse = DbCustomHandler.getInstance(context).addCompetitionsToDb(leaguesList,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	/**
	 * List overload for Competitions items; it returns a boolean in the same way as the array
	 * form.
	 */
	public static boolean addCompetitions(ArrayList<Competitions>  leaguesList,Context context)
	{
		boolean flag = false;
		try {
			long reponse = DbCustomHandler.getInstance(context).addCompetitionsToDb(leaguesList,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	public static boolean addFixtures(ArrayList<FixturesDTO>  scoreItemList,Context context)
	{
		boolean flag = false;
		try {
			long reponse = DbCustomHandler.getInstance(context).addFixturesToDb(scoreItemList,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	
	public static boolean updateUserFavLeagues(String favLeagues,Context context)
	{
		boolean flag = false;
		try {
			// The favourite-leagues value is passed as one string, unchanged.
			long reponse = DbCustomHandler.getInstance(context).updateUserFavLeagues(favLeagues,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	
	public static boolean updateUserFixtureAlerts(String  matchIds,Context context)
	{
		boolean flag = false;
		try {
			// The match ids arrive as one string and are forwarded as given; splitting or
			// validating them is left to the handler.
			long reponse = DbCustomHandler.getInstance(context).updateUserFixtureAlerts(matchIds,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	
	public static boolean insertConstantsInDB(Constants appDTO,Context context)
	{
		boolean flag = false;
		try {
			long reponse = DbCustomHandler.getInstance(context).addConstantsToDb(appDTO,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	
	public static boolean insertMessagesInDB(ArrayList<Messages> msgList,Context context)
	{
		boolean flag = false;
		try {
			long reponse = DbCustomHandler.getInstance(context).addMessagesToDb(msgList,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	
	public static boolean insertCountriesInDB(ArrayList<CountryDTO> msgList,Context context)
	{
		boolean flag = false;
		try {
			long reponse = DbCustomHandler.getInstance(context).addCountriesToDb(msgList,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	
	/**
	 * Unlike the write methods, nothing is caught here, so any exception from the handler reaches
	 * the caller.
	 */
	public static String getTeamData(Context context ,String teamid){
		return DbCustomHandler.getInstance(context).getTeamData(context,teamid);
	}
	
	public static ArrayList<NewsItems> getNewsItems(Context context)
	{
		return DbCustomHandler.getInstance(context).getNewsItems(context);
	}
	public static ArrayList<ScoresDTO> getScoreItems(Context context)
	{
		return DbCustomHandler.getInstance(context).getScoreItems(context);
	}
	/**
	 * Overload that returns a single ScoresDTO for one match id, while the one-argument form
	 * returns the whole list.
	 */
	public static ScoresDTO getScoreItems(Context context,String matchId)
	{
		return DbCustomHandler.getInstance(context).getScoreItems(context,matchId);
	}
	public static ArrayList<FixturesDTO> getFixtureItems(Context context)
	{
		return DbCustomHandler.getInstance(context).getFixtureItems(context);
	}
	/**
	 * Single-record overload keyed by match id, matching getScoreItems above.
	 */
	public static FixturesDTO getFixtureItems(Context context,String matchID)
	{
		return DbCustomHandler.getInstance(context).getFixtureItems(context,matchID);
	}
	public static ArrayList<Team> getTeams(Context context)
	{
		return DbCustomHandler.getInstance(context).getTeams(context);
	}
	public static ArrayList<TeamDto> getCompetitionTeams(Context context)
	{
		return DbCustomHandler.getInstance(context).getCompetitionTeams(context);
	}
	public static ArrayList<Competitions> getCompetitions(Context context)
	{
		return DbCustomHandler.getInstance(context).getCompetitions(context);
	}
	/**
	 * Calls getCompetitionDtos on the handler, which is separate from getCompetitions and returns
	 * CompetitionsDto items.
	 */
	public static ArrayList<CompetitionsDto> getCompetitionDto(Context context)
	{
		return DbCustomHandler.getInstance(context).getCompetitionDtos(context);
	}
	public static UserDTO getUser(Context context)
	{
		return DbCustomHandler.getInstance(context).getUser(context);
	}
	public static AppDTO getApp(Context context)
	{
		return DbCustomHandler.getInstance(context).getApp(context);
	}
	public static Constants getConstants(Context context)
	{
		return DbCustomHandler.getInstance(context).getConstants(context);
	}
	
	public static Messages getMessage(Context context, String msgKey)
	{
		return DbCustomHandler.getInstance(context).getMessage(context,msgKey);
	}
	
	public static ArrayList<CountryDTO> getCountries(Context context)
	{
		return DbCustomHandler.getInstance(context).getCountries(context);
	}
	
	public static VersionsDTO getVersionsDTO(Context context)
	{		
		// A stored record counts as missing if it is null or its teams attribute is empty.
		VersionsDTO mVersionsDTO = DbCustomHandler.getInstance(context).getVersionsDTO(context);
		// In that case a new VersionsDTO is returned, with teams, competitions, constants, folders
		// and messages all set to empty strings, so callers always get a non-null object. The
		// other attributes of a stored record whose teams value is empty are not returned.
		if(mVersionsDTO == null || (mVersionsDTO != null && TextUtils.isEmpty(mVersionsDTO.getAttributes("teams")))) {
			System.out.println("getVersionsDTO NULL:: Creating blank version");
			mVersionsDTO = new VersionsDTO();
			mVersionsDTO.setAttributes("teams", "");
			mVersionsDTO.setAttributes("competitions", "");
			mVersionsDTO.setAttributes("constants", "");
			mVersionsDTO.setAttributes("folders", "");
			mVersionsDTO.setAttributes("messages", "");			
		}
		return mVersionsDTO;
	}
	
	public static ArrayList<UserMessageDTO> getAllMessage(Context context, String userId)
	{
		// The handler call here takes only the user id; the context is used just to obtain the
		// handler.
		return DbCustomHandler.getInstance(context).getAllMessage(userId);
	}
	
	public static boolean markMessagesRead(Context context, String userId)
	{
		boolean flag = false;
		try {
			// The handler's long result is read as in the insert methods, so any value of -1 or
			// below gives false.
			long reponse = DbCustomHandler.getInstance(context).markMessagesRead(userId);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	
	public static boolean addMessageInDB(Context context, ArrayList<UserMessageDTO> message)
	{
		boolean flag = false;
		try {
			// The whole list of messages goes to the handler in one call, with the context passed
			// first.
			long reponse = DbCustomHandler.getInstance(context).addChatMessageInDB(context,message);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	
	public static boolean addTeamDataInDB(Context context , ContentValues mContentValues)
	{
		boolean flag = false;
		try {
			// The caller supplies the ContentValues row directly, so its column keys must match
			// what insertTeamData expects.
			long reponse = DbCustomHandler.getInstance(context).insertTeamData(context,mContentValues);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
	
	/**
	 * Returns nothing and catches nothing, unlike addTeamDataInDB, so handler exceptions reach the
	 * caller.
	 */
	public static void updateTeamData(Context context, ContentValues mContentValues) {
		DbCustomHandler.getInstance(context).updateTeamData(context,mContentValues);
	}
	/**
	 * Takes no filter, so the call covers whatever team data the handler holds.
	 */
	public static void deleteTeamData(Context context) {
		DbCustomHandler.getInstance(context).deleteTeamData(context);
	}

	public static ArrayList<String> getInboxUserIds(Context context) {		
		// When no user is stored, an empty id is passed on rather than null.
		String userId = "";
		UserDTO userDTO = getUser(context);
		if(userDTO != null)
			userId = userDTO.getAttributes("userId");
		return DbCustomHandler.getInstance(context).getInboxUserIds(userId);
	}

	public static int getInboxUnreadMessageCount(Context context) {
		
		// The id comes from the stored user, or is empty when there is none, as in
		// getInboxUserIds.
		String userId = "";
		UserDTO userDTO = getUser(context);
		if(userDTO != null)
			userId = userDTO.getAttributes("userId");
		return DbCustomHandler.getInstance(context).getInboxUnreadMessageCount(userId);
	}

	/**
	 * Takes an explicit user id instead of reading the stored user.
	 */
	public static int getInboxUserUnreadMessageCount(Context context, String userId) {
		return DbCustomHandler.getInstance(context).getInboxUserUnreadMessageCount(userId);
	}

	/**
	 * Passes the id through unchanged, with no lookup of the stored user and no exception
	 * handling.
	 */
	public static boolean isNewUserFan(Context context, String userId) {
		return DbCustomHandler.getInstance(context).isNewUserFan(userId);
	}
	
	public static boolean updateUserLastRetrievalTime(String lastRetrievalTime ,Context context)
	{
		boolean flag = false;
		try {
			// The retrieval time is forwarded as the caller's string, with no parsing here.
			long reponse = DbCustomHandler.getInstance(context).updateUserLastRetrievalTime(lastRetrievalTime,context);
			if(reponse > -1)
				flag = true;
		} catch(Exception e) {}
		return flag;
	}
}
