/*
 * Keeps the app's local SQLite store, corner.db, behind one shared SQLiteOpenHelper and converts
 * model objects to rows and back. List data (news, scores, fixtures, teams, competitions,
 * countries, messages) is written by add...ToDb methods: each opens the writable database, starts
 * a transaction, usually clears the table, and calls a per-row insert helper with the same handle
 * before committing and closing. Key/value settings (App, Versions, User, Constants) are upserted
 * one row per map entry and read back into a single object. Readers open the readable database,
 * map each cursor row through a cursorTo... helper, and close both cursor and database in finally.
 * Chat rows in tblUserChat carry a read or unread status that the chat queries filter on, and the
 * database-facing methods catch their own exceptions and report failure only through -1, 0, null,
 * partial results or defaults.
 */
package com.vallevel.corner.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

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
import com.vallevel.corner.utils.AppConstants;
import com.vallevel.corner.utils.Configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends SQLiteOpenHelper so getReadableDatabase and getWritableDatabase open corner.db on
 * demand. Every public method reaches the database through getInstance or through this, so they
 * all share one helper and the single connection it manages. A method that closes the database
 * affects any other caller holding the same handle at that moment.
 */
public class DbCustomHandler extends SQLiteOpenHelper {
    /**
     * These six names are the column names of the chat table. insertIntoTable writes them,
     * cursorToMessageItem reads them, and the chat queries build their WHERE and ORDER BY clauses
     * from them, so each must match the real column name in tblUserChat.
     */
    private static final String FROM_USER_ID = "fromUserId";
    private static final String MESSAGE_ID = "messageId";
    private static final String MESSAGE = "message";
    private static final String TO_USER_ID = "toUserId";
    private static final String TIMESTAMP = "timestamp";
    private static final String MSG_STATUS = "msgStatus";
    public static DbCustomHandler mDbCustomHandler;
    /**
     * TeamData is handled as one record rather than as a list: updateTeamData changes every row
     * and getTeamData reads only the first row it finds, so extra rows would be updated together
     * but never read individually.
     */
    private static final String TEAM_DATA = "TeamData";
    private static final String TABLE_NEWS = "News";
    private static final String TABLE_SCORE = "Score";
    private static final String TABLE_FIXTURES = "Fixtures";
    private static final String TABLE_TEAMS = "Teams";
    private static final String TABLE_COMPETITIONS = "Competitions";
    private static final String TABLE_APP = "App";
    private static final String TABLE_VERSIONS = "Versions";
    private static final String TABLE_USER = "User";
    private static final String TABLE_CONSTANTS = "Constants";
    private static final String TABLE_MESSAGES = "Messages";
    private static final String TABLE_COUNTRY = "Country";
    private static final String TABLE_CHAT_MSGS = "tblUserChat";
    /**
     * The trailing " - " separates this prefix from the method name in debug messages, which are
     * written under Configuration.TAG_APP and only when Configuration.DEBUG is set.
     */
    private static final String TAG = "DbCustomHandler - ";
    /**
     * Lazily created singleton returned by getInstance. Once it is set it is never replaced, so
     * the Context passed on the very first call is the one this helper keeps for opening the file.
     */
    private static DbCustomHandler mInstance = null;

    /**
     * Private so that instances come only from getInstance and every caller shares the same
     * helper.
     */
    private DbCustomHandler(Context context) {

        // Opens "corner.db" with the default cursor factory (null) at schema version 1;
        // SQLiteOpenHelper compares this number with the version stored in the file to decide
        // whether onCreate or onUpgrade runs on open.
        super(context, "corner.db", null, 1);
    }

    /**
     * Returns the shared helper and creates it on first use; ctx is ignored on later calls.
     * Because most methods close the database when they finish, the next getReadableDatabase or
     * getWritableDatabase call on this helper opens it again.
     */
    public static DbCustomHandler getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DbCustomHandler(ctx);
        }
        return mInstance;
    }

    /**
     * Inserts one caller-built row into TeamData and returns the new row id, or -1 when the insert
     * fails or throws. Unlike the list writers it leaves the database open after the call.
     */
    public long insertTeamData(Context ctx, ContentValues valuesFolder) {

        SQLiteDatabase db = DbCustomHandler.getInstance(ctx)
                .getWritableDatabase();
        long insertedRow = -1;
        try {
            insertedRow = db.insert(TEAM_DATA, null, valuesFolder);
        } catch (Exception e) {
            System.out.println("EXCEPTION :: :: " + e.getMessage());
        }
        return insertedRow;

    }

    /**
     * A null where clause applies valuesFolder to every TeamData row. The result is the number of
     * rows changed, so 0 means no row existed to change (insertTeamData writes the first one) and
     * -1 means the update threw.
     */
    public long updateTeamData(Context ctx, ContentValues valuesFolder) {

        SQLiteDatabase db = DbCustomHandler.getInstance(ctx)
                .getWritableDatabase();
        long updateRow = -1;
        try {
            updateRow = db.update(TEAM_DATA, valuesFolder, null, null);
        } catch (Exception e) {
            System.out.println("EXCEPTION :: :: " + e.getMessage());
        }
        return updateRow;

    }

    /**
     * key is concatenated into the SQL as a column name, not bound as an argument, so it must be
     * the name of a TeamData column; the value comes from the first row only.
     */
    public String getTeamData(Context context, String key) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String value = "";
        String query = "select " + key + " from " + TEAM_DATA;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return value;
            // On an empty table moveToFirst returns false and the getString below throws; an
            // unknown column makes rawQuery throw. In both cases the catch keeps the initial
            // value, so callers cannot tell these cases apart from a stored empty value.
            cursor.moveToFirst();
            value = cursor.getString(cursor.getColumnIndex(key));
        } catch (Exception e) {
            System.out.println(" getDataFromTeamData Exception  : :"
                    + e.getMessage());
        } finally {
            // Closing in finally releases the cursor and the database whether the read worked or
            // threw; the helper reopens the database on the next call.
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return value;
    }

    /**
     * Writes one news row on the caller's open handle so it joins the caller's transaction. For
     * pages after the first (NEWS_PAGE_NO not 0) any row with the same id is removed first, so
     * reloading a page replaces rows instead of adding copies; page 0 relies on addNewsToDb having
     * emptied the table beforehand.
     */
    public long insertSingleNews(SQLiteDatabase db, NewsItems newsItem, Context ctx) {

        if (newsItem != null && AppConstants.NEWS_PAGE_NO != 0) {
            deleteNews(db, newsItem.getId(), ctx);
        }

        // A null newsItem skips the delete above but throws on getId below; the catch then leaves
        // this -1 as the result, so a null entry in the list costs -1 in the caller's sum.
        long insertedRow = -1;
        try {
            ContentValues valuesFolder = new ContentValues();
            valuesFolder.put("id", newsItem.getId());
            valuesFolder.put("title", newsItem.getTitle());
            valuesFolder.put("image", newsItem.getImage());
            valuesFolder.put("imageM", newsItem.getImageM());
            valuesFolder.put("imageL", newsItem.getImageL());
            // SQLiteDatabase.insert reports a failed insert as -1 instead of throwing, so a
            // rejected row and a thrown exception both end with -1 here.
            insertedRow = db.insert(TABLE_NEWS, null, valuesFolder);
        } catch (Exception e) {
            System.out.println("EXCEPTION :: :: " + e.getMessage());
        }
        return insertedRow;

    }

    /**
     * Maps every ScoresDTO field to one of twelve Score columns; cursorToScoreItem reads back the
     * same twelve names, so renaming a column here needs the same change there. Rows with an equal
     * matchId are not removed here; addScoreToDb clears the whole table before calling this.
     */
    public long insertSingleScore(SQLiteDatabase db, ScoresDTO scoreItem, Context ctx) {

        long insertedRow = -1;
        try {
            ContentValues valuesFolder = new ContentValues();
            valuesFolder.put("matchId", scoreItem.getMatchId());
            valuesFolder.put("compId", scoreItem.getCompetitionId());
            valuesFolder.put("compName", scoreItem.getCompetitionName());
            valuesFolder.put("status", scoreItem.getStatus());
            valuesFolder.put("team1Name", scoreItem.getTeam1());
            valuesFolder.put("team2Name", scoreItem.getTeam2());
            valuesFolder.put("team1Score", scoreItem.getTeam1Score());
            valuesFolder.put("team2Score", scoreItem.getTeam2Score());
            valuesFolder.put("matchStartTime", scoreItem.getMatchTime());
            valuesFolder.put("seasonId", scoreItem.getSeasonId());
            valuesFolder.put("team1Id", scoreItem.getTeam1Id());
            valuesFolder.put("team2Id", scoreItem.getTeam2Id());
            insertedRow = db.insert(TABLE_SCORE, null, valuesFolder);
        } catch (Exception e) {
            System.out.println("EXCEPTION :: :: " + e.getMessage());
        }
        return insertedRow;

    }


    /**
     * Fixtures counterpart of insertSingleScore without status and scores: nine columns, the same
     * nine that cursorToFixturesItem reads back. Returns the row id or -1.
     */
    public long insertSingleFixtures(SQLiteDatabase db, FixturesDTO fixtureItem, Context ctx) {

        long insertedRow = -1;
        try {
            ContentValues valuesFolder = new ContentValues();
            valuesFolder.put("matchId", fixtureItem.getMatchId());
            valuesFolder.put("compId", fixtureItem.getCompetitionId());
            valuesFolder.put("compName", fixtureItem.getCompetitionName());
            valuesFolder.put("team1Name", fixtureItem.getTeam1Name());
            valuesFolder.put("team2Name", fixtureItem.getTeam2Name());
            valuesFolder.put("team1Id", fixtureItem.getTeam1Id());
            valuesFolder.put("team2Id", fixtureItem.getTeam2Id());
            valuesFolder.put("matchStartTime", fixtureItem.getMatchTime());
            valuesFolder.put("seasonId", fixtureItem.getSeasonId());
            insertedRow = db.insert(TABLE_FIXTURES, null, valuesFolder);
        } catch (Exception e) {
            System.out.println("EXCEPTION :: :: " + e.getMessage());
        }
        return insertedRow;

    }

    /**
     * Replaces or extends the News table in one transaction. The return value is -1 plus the sum
     * of every insert result; for example two inserts given row ids 5 and 6 return -1 + 5 + 6 =
     * 10, so it is not a row count, and each failed insert adds -1. A null list throws on size and
     * is caught, returning -1.
     */
    public long addNewsToDb(ArrayList<NewsItems> newsItemList, Context ctx) {

        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
            db.beginTransaction();
            int size = newsItemList.size();
            // On page 0 a non-empty list wipes the table before inserting, so the first page fully
            // replaces cached news; later pages keep existing rows and rely on insertSingleNews to
            // drop only rows with the same id. An empty list never deletes anything.
            if (size > 0 && AppConstants.NEWS_PAGE_NO == 0) {
                deleteAllNews(db);
            }
            for (int i = 0; i < size; i++) {
                NewsItems newsItem = newsItemList.get(i);
                insertedRow += insertSingleNews(db, newsItem, ctx);
            }
            // Marking the transaction successful before endTransaction is what commits the
            // inserts. If anything throws before this point, the finally block ends the
            // transaction without the mark and every change of the batch, including the delete, is
            // rolled back.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addNewsToDb -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            // inTransaction is true only when the try block did not reach its own endTransaction,
            // so the transaction is ended on the failure path without being ended twice on the
            // success path.
            if (db != null && db.inTransaction())
                db.endTransaction();
            if (db != null)
                db.close();
        }
        return insertedRow;

    }

    /**
     * Works like addNewsToDb without paging: any non-empty list replaces the whole Score table,
     * while an empty list leaves it untouched, commits nothing, and returns -1. The return value
     * is the same summed row ids, e.g. three inserts with row ids 1, 2 and 3 return 5.
     */
    public long addScoreToDb(ArrayList<ScoresDTO> scoreItemList, Context ctx) {

        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
            db.beginTransaction();
            int size = scoreItemList.size();
            if (size > 0) {
                deleteAllScore(db);
            }
            for (int i = 0; i < size; i++) {
                ScoresDTO scoreItem = scoreItemList.get(i);
                insertedRow += insertSingleScore(db, scoreItem, ctx);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addScoreToDb -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();
            if (db != null)
                db.close();
        }
        return insertedRow;

    }

    /**
     * Fixtures counterpart of addScoreToDb, with the same replace-all rule for non-empty lists,
     * the same untouched table for an empty list, and the same summed return value.
     */
    public long addFixturesToDb(ArrayList<FixturesDTO> fixtureItemList, Context ctx) {

        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
            db.beginTransaction();
            int size = fixtureItemList.size();
            if (size > 0) {
                deleteAllFixture(db);
            }
            for (int i = 0; i < size; i++) {
                FixturesDTO fixtureItem = fixtureItemList.get(i);
                insertedRow += insertSingleFixtures(db, fixtureItem, ctx);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addFixturesToDb -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();
            if (db != null)
                db.close();
        }
        return insertedRow;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

    /**
     * Reads every News row in the order SQLite returns them and maps each through
     * cursorToNewsItem. An empty table gives an empty list, and an exception partway returns the
     * rows already mapped.
     */
    public ArrayList<NewsItems> getNewsItems(Context context) {

        ArrayList<NewsItems> newsItemList = new ArrayList<NewsItems>();

        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_NEWS;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return newsItemList;
            // isAfterLast reports true for an empty cursor, so after this call the loop below runs
            // zero times instead of reading a row that is not there.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewsItems newsItem = cursorToNewsItem(cursor);
                if (newsItem != null) {
                    newsItemList.add(newsItem);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getNewsItems Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return newsItemList;
    }

    /**
     * Loads all cached scores with the same empty-table and partial-failure behaviour as
     * getNewsItems.
     */
    public ArrayList<ScoresDTO> getScoreItems(Context context) {

        ArrayList<ScoresDTO> newsItemList = new ArrayList<ScoresDTO>();

        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_SCORE;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return newsItemList;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ScoresDTO newsItem = cursorToScoreItem(cursor);
                if (newsItem != null) {
                    newsItemList.add(newsItem);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getScoreItems Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return newsItemList;
    }
    /**
     * Looks up one score by matchId. If several rows share the id the loop overwrites the result
     * each time and the last row wins; with no match the result stays null. A null matchId is
     * bound as the four-letter text "null" by String.valueOf.
     */
    public ScoresDTO getScoreItems(Context context,String matchId) {

        ScoresDTO newsItemList = null;

        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_SCORE+" WHERE matchId=?";
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{String.valueOf(matchId)});
            if (cursor == null)
                return newsItemList;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                newsItemList = cursorToScoreItem(cursor);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getScoreItems Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return newsItemList;
    }

    /**
     * Loads all cached fixtures; an empty table or a failure before the first row gives an empty
     * list.
     */
    public ArrayList<FixturesDTO> getFixtureItems(Context context) {

        ArrayList<FixturesDTO> newsItemList = new ArrayList<FixturesDTO>();

        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_FIXTURES;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return newsItemList;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FixturesDTO newsItem = cursorToFixturesItem(cursor);
                if (newsItem != null) {
                    newsItemList.add(newsItem);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getFixtureItems Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return newsItemList;
    }

    /**
     * Looks up one fixture by matchId with the same rules as the score lookup: the last matching
     * row wins and no match gives null.
     */
    public FixturesDTO getFixtureItems(Context context,String matchId) {

        FixturesDTO mFixturesDTO = null;

        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_FIXTURES+" WHERE matchId=?";
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{String.valueOf(matchId)});
            if (cursor == null)
                return mFixturesDTO;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mFixturesDTO = cursorToFixturesItem(cursor);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getFixtureItems Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return mFixturesDTO;
    }

    /**
     * Each name must be a column in the select * result; insertSingleNews writes the same five
     * names, so the two methods have to change together.
     */
    private NewsItems cursorToNewsItem(Cursor cursor) {
        NewsItems mNewsItems = new NewsItems();
        mNewsItems.setId(cursor.getString(cursor.getColumnIndex("id")));
        mNewsItems.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        mNewsItems.setImage(cursor.getString(cursor.getColumnIndex("image")));
        mNewsItems.setImageM(cursor.getString(cursor.getColumnIndex("imageM")));
        mNewsItems.setImageL(cursor.getString(cursor.getColumnIndex("imageL")));
        return mNewsItems;
    }

    /**
     * Reverse of insertSingleScore column for column; compId, compName and matchStartTime map onto
     * competition id, competition name and match time.
     */
    private ScoresDTO cursorToScoreItem(Cursor cursor) {

        ScoresDTO mScoreItems = new ScoresDTO();
        mScoreItems.setMatchId(cursor.getString(cursor.getColumnIndex("matchId")));
        mScoreItems.setCompetitionId(cursor.getString(cursor.getColumnIndex("compId")));
        mScoreItems.setCompetitionName(cursor.getString(cursor.getColumnIndex("compName")));
        mScoreItems.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        mScoreItems.setTeam1(cursor.getString(cursor.getColumnIndex("team1Name")));
        mScoreItems.setTeam2(cursor.getString(cursor.getColumnIndex("team2Name")));
        mScoreItems.setTeam1Score(cursor.getString(cursor.getColumnIndex("team1Score")));
        mScoreItems.setTeam2Score(cursor.getString(cursor.getColumnIndex("team2Score")));
        mScoreItems.setMatchTime(cursor.getString(cursor.getColumnIndex("matchStartTime")));
        mScoreItems.setSeasonId(cursor.getString(cursor.getColumnIndex("seasonId")));
        mScoreItems.setTeam1Id(cursor.getString(cursor.getColumnIndex("team1Id")));
        mScoreItems.setTeam2Id(cursor.getString(cursor.getColumnIndex("team2Id")));
        return mScoreItems;
    }

    /**
     * Reverse of insertSingleFixtures; the nine columns read here are the nine written there.
     */
    private FixturesDTO cursorToFixturesItem(Cursor cursor) {

        FixturesDTO mFixturesItems = new FixturesDTO();
        mFixturesItems.setMatchId(cursor.getString(cursor.getColumnIndex("matchId")));
        mFixturesItems.setCompetitionId(cursor.getString(cursor.getColumnIndex("compId")));
        mFixturesItems.setCompetitionName(cursor.getString(cursor.getColumnIndex("compName")));
        mFixturesItems.setTeam1Name(cursor.getString(cursor.getColumnIndex("team1Name")));
        mFixturesItems.setTeam2Name(cursor.getString(cursor.getColumnIndex("team2Name")));
        mFixturesItems.setTeam1Id(cursor.getString(cursor.getColumnIndex("team1Id")));
        mFixturesItems.setTeam2Id(cursor.getString(cursor.getColumnIndex("team2Id")));
        mFixturesItems.setMatchTime(cursor.getString(cursor.getColumnIndex("matchStartTime")));
        mFixturesItems.setSeasonId(cursor.getString(cursor.getColumnIndex("seasonId")));
        return mFixturesItems;
    }

    //to delete TEAM_DATA
    public void deleteTeamData(Context ctx) {

        // Gets the writable database through the singleton and, with a null where clause and no
        // arguments, deletes every TeamData row. The database is left open and a failure is only
        // printed.
        SQLiteDatabase db = DbCustomHandler.getInstance(ctx)
                .getWritableDatabase();
        try {
            db.delete(TEAM_DATA, null, null);
        } catch (Exception e) {
            System.out.println(" deleteTeamData Exception  : :"
                    + e.getMessage());
        }


    }

    //to delete TABLE_NEWS
    public void deleteNews(SQLiteDatabase db, String id, Context ctx) {

        // Removes only the row whose id equals the given id. It runs on the caller's handle, so
        // when insertSingleNews calls it inside addNewsToDb the delete is undone if that
        // transaction rolls back.
        try {
            db.delete(TABLE_NEWS, "id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            System.out.println(" deleteNews Exception  : :"
                    + e.getMessage());
        }

    }

    //to delete all TABLE_NEWS
    public void deleteAllNews(SQLiteDatabase db) {

        // addNewsToDb calls this for page 0 with a non-empty list, inside its transaction; a
        // failure is printed and the inserts still follow.
        try {
            // delete all row.
            db.delete(TABLE_NEWS, null, null);
        } catch (Exception e) {
            System.out.println(" deleteNews Exception  : :"
                    + e.getMessage());
        }

    }

    //to delete TABLE_SCORE
    public void deleteScore(SQLiteDatabase db, String id, Context ctx) {

        // Removes the score rows for one matchId on the caller's handle, so it shares any
        // transaction the caller has open.
        try {
            db.delete(TABLE_SCORE, "matchId=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            System.out.println(" deleteScore Exception  : :"
                    + e.getMessage());
        }

    }

    //to delete all TABLE_SCORE
    public void deleteAllScore(SQLiteDatabase db) {

        // addScoreToDb calls this before reinserting; because the exception is caught here, a
        // failed delete does not stop the inserts that follow in the same transaction.
        try {
            // delete all row.
            db.delete(TABLE_SCORE, null, null);
        } catch (Exception e) {
            System.out.println(" deleteScore Exception  : :"
                    + e.getMessage());
        }

    }

    //to delete TABLE_FIXTURES
    public void deleteFixture(SQLiteDatabase db, String id, Context ctx) {

        // Removes the fixture rows for one matchId on the caller's handle.
        try {
            db.delete(TABLE_FIXTURES, "matchId=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            System.out.println(" deleteScore Exception  : :"
                    + e.getMessage());
        }

    }

    //to delete all TABLE_FIXTURES
    public void deleteAllFixture(SQLiteDatabase db) {

        // addFixturesToDb calls this before reinserting; a failure is printed and the new rows are
        // inserted on top of the old ones.
        try {
            // delete all row.
            db.delete(TABLE_FIXTURES, null, null);
        } catch (Exception e) {
            System.out.println(" deleteScore Exception  : :"
                    + e.getMessage());
        }

    }


    /**
     * Handles three cases. A non-empty list replaces the Teams table with these teams; an empty
     * list clears it and returns the number of deleted rows instead of an insert sum, e.g.
     * clearing 4 rows returns 4; a null list touches nothing and returns -1.
     */
    public long addTeamsToDb(ArrayList<Team> teamItemList, Context ctx) {

        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            if (teamItemList != null && teamItemList.size() > 0) {
                db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
                db.beginTransaction();
                // The deleted-row count is not used on this path; insertedRow starts at -1 and
                // then adds each insertSingleTeam result.
                deleteTeam(db, ctx);
                for (int i = 0; i < teamItemList.size(); i++) {
                    Team team = teamItemList.get(i);
                    insertedRow += insertSingleTeam(db, team, ctx);
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            } else if (teamItemList != null && teamItemList.size() == 0) {
                db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
                db.beginTransaction();
                insertedRow = deleteTeam(db, ctx);
                db.setTransactionSuccessful();
                db.endTransaction();
            }


        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addTeamsToDb -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();
            if (db != null)
                db.close();
        }
        return insertedRow;

    }
    /**
     * Same three cases as addTeamsToDb, but writes TeamDto rows into the same Teams table without
     * sid, so calling either method replaces what the other stored, and rows written here leave
     * sid unset.
     */
    public long addCompetitionTeamsToDb(ArrayList<TeamDto> teamItemList, Context ctx) {

        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            if (teamItemList != null && teamItemList.size() > 0) {
                db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
                db.beginTransaction();
                deleteTeam(db, ctx);
                for (int i = 0; i < teamItemList.size(); i++) {
                    TeamDto team = teamItemList.get(i);
                    insertedRow += insertCompetitionSingleTeam(db, team, ctx);
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            } else if (teamItemList != null && teamItemList.size() == 0) {
                db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
                db.beginTransaction();
                insertedRow = deleteTeam(db, ctx);
                db.setTransactionSuccessful();
                db.endTransaction();
            }


        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addTeamsToDb -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();
            if (db != null)
                db.close();
        }
        return insertedRow;

    }

    /**
     * Replaces the Competitions table from an array. Unlike the team writers, an empty or null
     * array leaves the table as it was and returns -1; a non-empty one returns the summed insert
     * results.
     */
    public long addCompetitionsToDb(CompetitionsDto[] leagueList, Context ctx) {

        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            if (leagueList != null && leagueList.length > 0) {
                db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
                db.beginTransaction();
                deleteLeague(db, ctx);
                for (int i = 0; i < leagueList.length; i++) {
                    CompetitionsDto leagues = leagueList[i];
                    insertedRow += insertSingleCompetition(db, leagues, ctx);
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addCompetitionsToDb -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();
            if (db != null)
                db.close();

        }
        return insertedRow;

    }
    /**
     * List overload with the same rule. Both overloads write the same columns (id, name, icon,
     * sid), so rows stored by either can be read back through getCompetitionDtos or
     * getCompetitions.
     */
    public long addCompetitionsToDb(ArrayList<Competitions> leagueList, Context ctx) {

        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            if (leagueList != null && leagueList.size() > 0) {
                db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
                 db.beginTransaction();
                deleteLeague(db, ctx);
                for (int i = 0; i < leagueList.size(); i++) {
                    Competitions leagues = leagueList.get(i);
                    insertedRow += insertSingleCompetition(db, leagues, ctx);
                }
                db.setTransactionSuccessful();
                   db.endTransaction();
            }
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addCompetitionsToDb -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();

            if (db != null)
                db.close();

        }
        return insertedRow;

    }

    /**
     * Upserts every attribute of appDTO as one key/value row of App inside a transaction. Keys
     * already stored but absent from the map are kept. Returns 1 once committed, even for an empty
     * map, and -1 on any failure, in which case no row of this batch is kept.
     */
    public long addAppDTOToDb(AppDTO appDTO, Context ctx) {
        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
            db.beginTransaction();
            HashMap<String, String> hashFolderAttributes = appDTO.getAttributes();
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addAppDTOToDb - hashFolderAttributes : : : : isEmpty()"
                        + hashFolderAttributes.isEmpty());

            for (Map.Entry<String, String> entry : hashFolderAttributes.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // INSERT OR REPLACE overwrites an existing row only when the new row conflicts on
                // a unique or primary key, so one row per key depends on key being declared that
                // way in App. String.valueOf turns a null value into the text "null" before
                // binding.
                String query = "INSERT OR REPLACE INTO " + TABLE_APP + " (key,value) VALUES (?,?);";
                db.execSQL(query, new Object[]{String.valueOf(key), String.valueOf(value)});
                if (Configuration.DEBUG)
                    Log.d(Configuration.TAG_APP, TAG + "addAppDTOToDb - VALUE = " + value
                            + " -----------------     KEY = " + key);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            insertedRow = 1;
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addAppDTOToDb - addAppDTOToDb EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();
            if (db != null)
                db.close();
        }
        return insertedRow;

    }

    /**
     * Same upsert into Versions with the same return values; failures are printed unconditionally
     * rather than going through the debug log.
     */
    public long addVersionsDTOToDb(VersionsDTO versionsDTO, Context ctx) {
        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
            db.beginTransaction();
            HashMap<String, String> hashFolderAttributes = versionsDTO.getAttributes();
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addVersionsDTOToDb - hashFolderAttributes : : : : isEmpty()"
                        + hashFolderAttributes.isEmpty());

            for (Map.Entry<String, String> entry : hashFolderAttributes.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                String query = "INSERT OR REPLACE INTO " + TABLE_VERSIONS + " (key,value) VALUES (?,?);";
                db.execSQL(query, new Object[]{String.valueOf(key), String.valueOf(value)});
                if (Configuration.DEBUG)
                    Log.d(Configuration.TAG_APP, TAG + "addVersionsDTOToDb - VALUE = " + value
                            + " -----------------     KEY = " + key);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            insertedRow = 1;
        } catch (Exception e) {
            System.out.println("addVersionsDTOToDb EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();
            if (db != null)
                db.close();
        }
        return insertedRow;

    }


    /**
     * Same upsert into User. The three updateUser... methods below write single keys into this
     * same table, and getUser reads all of them back together.
     */
    public long addUserDTOToDb(UserDTO userDTO, Context ctx) {
        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
            db.beginTransaction();
            HashMap<String, String> hashFolderAttributes = userDTO.getAttributes();
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addUserDTOToDb - hashFolderAttributes : : : : isEmpty()"
                        + hashFolderAttributes.isEmpty());

            for (Map.Entry<String, String> entry : hashFolderAttributes.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                String query = "INSERT OR REPLACE INTO " + TABLE_USER + " (key,value) VALUES (?,?);";
                db.execSQL(query, new Object[]{String.valueOf(key), String.valueOf(value)});
                if (Configuration.DEBUG)
                    Log.d(Configuration.TAG_APP, TAG + "addUserDTOToDb - VALUE = " + value
                            + " -----------------     KEY = " + key);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            insertedRow = 1;
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addUserDTOToDb -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();
            if (db != null)
                db.close();
        }
        return insertedRow;

    }

    /**
     * Builds a Teams row from a TeamDto: team id, name and image path go into id, name and icon;
     * sid is not written. Returns the row id or -1.
     */
    public long insertCompetitionSingleTeam(SQLiteDatabase db, TeamDto team, Context ctx) {
        long insertedRow = -1;
        try {
            ContentValues valuesFolder = new ContentValues();
            valuesFolder.put("id", team.getTeamId());
            valuesFolder.put("name", team.getTeamName());
            valuesFolder.put("icon", team.getTeamImagePath());
            insertedRow = db.insert(TABLE_TEAMS, null, valuesFolder);
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "insertSingleTeam -  EXCEPTION :: :: " + e.getMessage());
        }
        return insertedRow;
    }
    /**
     * Builds a Teams row from a Team, including sid, which cursorToTeamItem reads back.
     */
    public long insertSingleTeam(SQLiteDatabase db, Team team, Context ctx) {
        long insertedRow = -1;
        try {
            ContentValues valuesFolder = new ContentValues();
            valuesFolder.put("id", team.getId());
            valuesFolder.put("name", team.getName());
            valuesFolder.put("icon", team.getIcon());
            valuesFolder.put("sid", team.getSid());
            insertedRow = db.insert(TABLE_TEAMS, null, valuesFolder);
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "insertSingleTeam -  EXCEPTION :: :: " + e.getMessage());
        }
        return insertedRow;
    }

    /**
     * Maps a CompetitionsDto onto the shared competition columns: competition id to id, season
     * name to name, image path to icon, season id to sid; cursorToCompetitionDtoItem maps them
     * back the same way.
     */
    public long insertSingleCompetition(SQLiteDatabase db, CompetitionsDto leagues, Context ctx) {
        long insertedRow = -1;
        try {
            ContentValues valuesFolder = new ContentValues();
            valuesFolder.put("id", leagues.getCompetitionID());
            valuesFolder.put("name", leagues.getSeasonName());
            valuesFolder.put("icon", leagues.getImagePath());
            valuesFolder.put("sid", leagues.getSeasonID());
            insertedRow = db.insert(TABLE_COMPETITIONS, null, valuesFolder);
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "insertSingleCompetition -  EXCEPTION :: :: " + e.getMessage());
        }
        return insertedRow;
    }
    /**
     * Competitions overload whose fields match the columns one to one.
     */
    public long insertSingleCompetition(SQLiteDatabase db, Competitions leagues, Context ctx) {
        long insertedRow = -1;
        try {
            ContentValues valuesFolder = new ContentValues();
            valuesFolder.put("id", leagues.getId());
            valuesFolder.put("name", leagues.getName());
            valuesFolder.put("icon", leagues.getIcon());
            valuesFolder.put("sid", leagues.getSid());
            insertedRow = db.insert(TABLE_COMPETITIONS, null, valuesFolder);
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "insertSingleCompetition -  EXCEPTION :: :: " + e.getMessage());
        }
        return insertedRow;
    }

    /**
     * Upserts every Constants attribute as a key/value row of the Constants table, with the same
     * rules and return values as addAppDTOToDb.
     */
    public long addConstantsToDb(Constants userDTO, Context ctx) {
        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
            db.beginTransaction();
            HashMap<String, String> hashFolderAttributes = userDTO.getAttributes();
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addConstantsToDb - hashFolderAttributes : : : : isEmpty()"
                        + hashFolderAttributes.isEmpty());

            for (Map.Entry<String, String> entry : hashFolderAttributes.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                String query = "INSERT OR REPLACE INTO " + TABLE_CONSTANTS + " (key,value) VALUES (?,?);";
                db.execSQL(query, new Object[]{String.valueOf(key), String.valueOf(value)});
                if (Configuration.DEBUG)
                    Log.d(Configuration.TAG_APP, TAG + "addConstantsToDb - VALUE = " + value
                            + " -----------------     KEY = " + key);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            insertedRow = 1;
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addConstantsToDb -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();
            if (db != null)
                db.close();
        }
        return insertedRow;

    }

    /**
     * Adds or refreshes messages without clearing the table. insertSingleMessage deletes any row
     * with the same key before inserting, so each key keeps one row, and for duplicate keys within
     * msgList the later entry wins. An empty or null list writes nothing and returns -1.
     */
    public long addMessagesToDb(ArrayList<Messages> msgList, Context ctx) {

        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            if (msgList != null && msgList.size() > 0) {
                db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
                db.beginTransaction();
                for (int i = 0; i < msgList.size(); i++) {
                    Messages message = msgList.get(i);
                    insertedRow += insertSingleMessage(db, message, ctx);
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addMessagesToDb -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();

            if (db != null)
                db.close();

        }
        return insertedRow;

    }


    /**
     * Replaces the Country table with the given list inside one transaction; an empty or null list
     * keeps the stored countries and returns -1.
     */
    public long addCountriesToDb(ArrayList<CountryDTO> msgList, Context ctx) {

        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            if (msgList != null && msgList.size() > 0) {
                db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
                db.beginTransaction();
                deleteCountry(db, ctx);
                for (int i = 0; i < msgList.size(); i++) {
                    CountryDTO country = msgList.get(i);
                    insertedRow += insertSingleCountry(db, country, ctx);
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addCountriesToDb -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();

            if (db != null)
                db.close();

        }
        return insertedRow;

    }


    /**
     * The delete matches on key only, so a stored message with the same key in another lang is
     * removed too and replaced by this one. A null message skips the delete but throws on getKey
     * below, leaving -1.
     */
    private long insertSingleMessage(SQLiteDatabase db, Messages team, Context ctx) {

        if (team != null) {
            deleteMessage(db, team.getKey(), ctx);
        }

        long insertedRow = -1;
        try {
            ContentValues valuesFolder = new ContentValues();
            valuesFolder.put("key", team.getKey());
            valuesFolder.put("value", team.getValue());
            valuesFolder.put("lang", team.getLang());
            insertedRow = db.insert(TABLE_MESSAGES, null, valuesFolder);
        } catch (Exception e) {
            System.out.println("EXCEPTION :: :: " + e.getMessage());
        }
        return insertedRow;

    }


    /**
     * Stores the country code in cc and the name in cn, which cursorToCountryItem reads back; a
     * null country throws and returns -1.
     */
    private long insertSingleCountry(SQLiteDatabase db, final CountryDTO team, Context ctx) {


        long insertedRow = -1;
        try {
            ContentValues valuesFolder = new ContentValues();
            valuesFolder.put("cc", team.getCountryCode());
            valuesFolder.put("cn", team.getCountryName());
            insertedRow = db.insert(TABLE_COUNTRY, null, valuesFolder);
        } catch (Exception e) {
            System.out.println("insertSingleCountry EXCEPTION :: :: " + e.getMessage());
        }
        return insertedRow;

    }


    /**
     * addCountriesToDb calls this inside its transaction before inserting, so the wipe rolls back
     * with the batch if the batch fails.
     */
    private void deleteCountry(SQLiteDatabase db, Context ctx) {

        try {
            // delete all row.
            db.delete(TABLE_COUNTRY, null, null);
        } catch (Exception e) {
            System.out.println(" deleteCountry Exception  : :" + e.getMessage());
        }

    }

    /**
     * Runs on the caller's handle, so inside addMessagesToDb it is undone together with the batch
     * on rollback.
     */
    private void deleteMessage(SQLiteDatabase db, String key, Context ctx) {
        try {
            // delete the rows with this key.
            db.delete(TABLE_MESSAGES, "key= ?", new String[]{String.valueOf(key)});
        } catch (Exception e) {
            System.out.println(" deleteMessage Exception  : :" + e.getMessage());
        }

    }

    private void deleteLeague(SQLiteDatabase db, String id, Context ctx) {

        try {
            db.delete(TABLE_COMPETITIONS, "id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            System.out.println(" deleteItem Exception  : :" + e.getMessage());
        }

    }

    /**
     * Both addCompetitionsToDb overloads call this before inserting; a failure is only printed, so
     * the new rows are inserted on top of the old ones.
     */
    private void deleteLeague(SQLiteDatabase db, Context ctx) {

        try {
            // delete all row.
            db.delete(TABLE_COMPETITIONS, null, null);
        } catch (Exception e) {
            System.out.println(" deleteItem Exception  : :" + e.getMessage());
        }

    }

    private void deleteTeam(SQLiteDatabase db, String id, Context ctx) {

        try {
            db.delete(TABLE_TEAMS, "id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            System.out.println(" deleteItem Exception  : :" + e.getMessage());
        }

    }

    /**
     * Returns the number of rows removed, or -1 if delete threw; addTeamsToDb and
     * addCompetitionTeamsToDb return this value directly when given an empty list.
     */
    private int deleteTeam(SQLiteDatabase db, Context ctx) {

        int deletedrows = -1;
        try {
            // "1" as where clause makes delete return the number of removed rows.
            deletedrows = db.delete(TABLE_TEAMS, "1", null);
        } catch (Exception e) {
            System.out.println(" deleteTeam Exception  : :" + e.getMessage());
        }
        return deletedrows;

    }

    /**
     * Reads the Teams table as TeamDto objects, ignoring sid; it reads rows written by either team
     * writer.
     */
    public ArrayList<TeamDto> getCompetitionTeams(Context context) {

        ArrayList<TeamDto> teamList = new ArrayList<>();
        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_TEAMS;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return teamList;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TeamDto newsItem = cursorToCompetitionTeamItem(cursor);
                if (newsItem != null) {
                    teamList.add(newsItem);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getNewsItems Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return teamList;
    }

    /**
     * Reads the Teams table as Team objects including sid; rows written by addCompetitionTeamsToDb
     * come back with sid unset.
     */
    public ArrayList<Team> getTeams(Context context) {

        ArrayList<Team> teamList = new ArrayList<>();
        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_TEAMS;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return teamList;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Team newsItem = cursorToTeamItem(cursor);
                if (newsItem != null) {
                    teamList.add(newsItem);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getNewsItems Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return teamList;
    }


    /**
     * Unlike most list readers here, the list is created only after the query returns a cursor, so
     * null means the query failed, while an empty list means an empty table; an exception while
     * mapping returns the rows mapped so far.
     */
    public ArrayList<CompetitionsDto> getCompetitionDtos(Context context) {

        ArrayList<CompetitionsDto> leagueList = null;

        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_COMPETITIONS;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return leagueList;
            cursor.moveToFirst();
            leagueList = new ArrayList<CompetitionsDto>();
            while (!cursor.isAfterLast()) {
                CompetitionsDto leaguesItem = cursorToCompetitionDtoItem(cursor);
                if (leaguesItem != null) {
                    leagueList.add(leaguesItem);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getLeagues Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return leagueList;
    }
    /**
     * Same null-versus-empty rule as getCompetitionDtos, mapping the same columns to Competitions
     * objects.
     */
    public ArrayList<Competitions> getCompetitions(Context context) {

        ArrayList<Competitions> leagueList = null;

        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_COMPETITIONS;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return leagueList;
            cursor.moveToFirst();
            leagueList = new ArrayList<Competitions>();
            while (!cursor.isAfterLast()) {
                Competitions leaguesItem = cursorToCompetitionItem(cursor);
                if (leaguesItem != null) {
                    leagueList.add(leaguesItem);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getLeagues Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return leagueList;
    }

    /**
     * Folds every User row into one UserDTO through setAttributes(key, value). An empty table
     * gives a UserDTO with no attributes rather than null; null comes back only if the query fails
     * before the object is created.
     */
    public UserDTO getUser(Context context) {

        UserDTO userDTO = null;

        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_USER;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return userDTO;
            cursor.moveToFirst();
            userDTO = new UserDTO();
            while (!cursor.isAfterLast()) {

                userDTO.setAttributes(cursor.getString(cursor.getColumnIndex("key")), cursor.getString(cursor.getColumnIndex("value")));


                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getUser Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return userDTO;
    }

    /**
     * App counterpart of getUser: one AppDTO filled from every key/value row, null only when the
     * query fails.
     */
    public AppDTO getApp(Context context) {

        AppDTO appDTO = null;

        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_APP;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return appDTO;
            cursor.moveToFirst();
            appDTO = new AppDTO();
            while (!cursor.isAfterLast()) {

                appDTO.setAttributes(cursor.getString(cursor.getColumnIndex("key")), cursor.getString(cursor.getColumnIndex("value")));

                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getApp Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return appDTO;
    }


    /**
     * Versions counterpart of getUser with the same empty and failure behaviour.
     */
    public VersionsDTO getVersionsDTO(Context context) {

        VersionsDTO versionsDTO = null;

        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_VERSIONS;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return versionsDTO;
            cursor.moveToFirst();
            versionsDTO = new VersionsDTO();
            while (!cursor.isAfterLast()) {

                versionsDTO.setAttributes(cursor.getString(cursor.getColumnIndex("key")), cursor.getString(cursor.getColumnIndex("value")));

                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getVersionsDTO Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return versionsDTO;
    }

    /**
     * Builds one Messages object per row with key, value and lang, in the order SQLite returns
     * them; an empty table gives an empty list.
     */
    public ArrayList<Messages> getMessages(Context context) {

        ArrayList<Messages> msgList = new ArrayList<>();
        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_MESSAGES;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return msgList;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                Messages userDTO = new Messages();
                userDTO.setKey(cursor.getString(cursor.getColumnIndex("key")));
                userDTO.setValue(cursor.getString(cursor.getColumnIndex("value")));
                userDTO.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                msgList.add(userDTO);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getMessages Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return msgList;
    }


    /**
     * Returns the last row whose key matches, or null when none does; rows written through
     * insertSingleMessage leave one row per key, whatever their lang.
     */
    public Messages getMessage(Context context, String key) {

        Messages mMessages = null;
        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_MESSAGES + " WHERE key=?";
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{String.valueOf(key)});
            if (cursor == null)
                return mMessages;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mMessages = new Messages();
                mMessages.setKey(cursor.getString(cursor.getColumnIndex("key")));
                mMessages.setValue(cursor.getString(cursor.getColumnIndex("value")));
                mMessages.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getMessages Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return mMessages;
    }


    /**
     * Reads every stored country through cursorToCountryItem; an empty table gives an empty list.
     */
    public ArrayList<CountryDTO> getCountries(Context context) {

        ArrayList<CountryDTO> teamList = new ArrayList<>();
        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_COUNTRY;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return teamList;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CountryDTO countryItem = cursorToCountryItem(cursor);
                if (countryItem != null) {
                    teamList.add(countryItem);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getCountries Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return teamList;
    }

    /**
     * Constants counterpart of getUser: one Constants object filled from every key/value row, null
     * only when the query fails.
     */
    public Constants getConstants(Context context) {

        Constants userDTO = null;

        SQLiteDatabase db = null;
        String query = "select * from " + TABLE_CONSTANTS;
        Cursor cursor = null;
        try {
            db = DbCustomHandler.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor == null)
                return userDTO;
            cursor.moveToFirst();
            userDTO = new Constants();
            while (!cursor.isAfterLast()) {

                userDTO.setAttributes(cursor.getString(cursor.getColumnIndex("key")), cursor.getString(cursor.getColumnIndex("value")));


                cursor.moveToNext();
            }
        } catch (Exception e) {
            System.out.println(" getConstants Exception  : :"
                    + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return userDTO;
    }

    /**
     * Writes the favLeagues row of User with no transaction; the key is a fixed literal in the SQL
     * and only the value is bound. Returns 1 on success and -1 on failure, and getUser later
     * returns the value among the other attributes.
     */
    public long updateUserFavLeagues(String favLeagues, Context ctx) {
        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
            String query = "INSERT OR REPLACE INTO " + TABLE_USER + " (key,value) VALUES ('"
                    + "favLeagues" + "',?);";
            db.execSQL(query, new Object[]{String.valueOf(favLeagues)});
            insertedRow = 1;
        } catch (Exception e) {
            System.out.println("updateUserFavLeagues EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null)
                db.close();
        }
        return insertedRow;

    }

    /**
     * Same single-key upsert for lastRetrievalTime; the caller's string is stored as given.
     */
    public long updateUserLastRetrievalTime(String lastRetrievalTime, Context ctx) {
        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
            String query = "INSERT OR REPLACE INTO " + TABLE_USER + " (key,value) VALUES ('"
                    + "lastRetrievalTime" + "',?);";
            db.execSQL(query, new Object[]{String.valueOf(lastRetrievalTime)});
            insertedRow = 1;
        } catch (Exception e) {
            System.out.println("updateUserLastRetrievalTime EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null)
                db.close();
        }
        return insertedRow;

    }

    /**
     * Same single-key upsert for fixtureAlertsMatchIds; the whole matchIds string is stored as one
     * value and nothing here splits it.
     */
    public long updateUserFixtureAlerts(String matchIds, Context ctx) {
        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            db = DbCustomHandler.getInstance(ctx).getWritableDatabase();
            String query = "INSERT OR REPLACE INTO " + TABLE_USER + " (key,value) VALUES ('"
                    + "fixtureAlertsMatchIds" + "',?);";
            db.execSQL(query, new Object[]{String.valueOf(matchIds)});
            insertedRow = 1;
        } catch (Exception e) {
            System.out.println("updateUserFixtureAlerts EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null)
                db.close();
        }
        return insertedRow;

    }

    /**
     * Builds one chat row: the caller's msgType is stored in the messageId column, and every new
     * row starts as "unread" until markMessagesRead changes it. Returns the row id, -1 if the
     * insert was rejected, or 0 if an exception escaped.
     */
    private long insertIntoTable(SQLiteDatabase db, String userId, String msg, String msgType,
                                 String toUserId, String timestamp) {
        long index = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(FROM_USER_ID, userId);
            values.put(MESSAGE, msg);
            values.put(MESSAGE_ID, msgType);
            values.put(TO_USER_ID, toUserId);
            values.put(TIMESTAMP, timestamp);
            values.put(MSG_STATUS, "unread");
            index = db.insert(TABLE_CHAT_MSGS, null, values);
        } catch (Exception ex) {
            System.out.println("Exception WHILE INSERTING CHAT : : " + ex.getMessage());
        }
        return index;
    }

    /**
     * Marks every message from fromUserId as read, whatever its recipient; returns the number of
     * rows changed, or 0 on failure. It uses this helper directly and leaves the database open.
     */
    public long markMessagesRead(String fromUserId) {
        long index = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(MSG_STATUS, "read");
            index = db.update(TABLE_CHAT_MSGS, values, FROM_USER_ID + "=?", new String[]{String.valueOf(fromUserId)});
        } catch (Exception ex) {
            System.out.println("Exception WHILE UPDATING CHAT : : " + ex.getMessage());
        }
        return index;
    }

    /**
     * Inserts a batch of chat messages in one transaction; the return value is -1 plus the sum of
     * row ids, as in addNewsToDb. A null list throws on size, is caught and returns -1, and
     * nothing here removes an existing row with the same messageId.
     */
    public long addChatMessageInDB(Context ctx, ArrayList<UserMessageDTO> message) {
        long insertedRow = -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            int size = message.size();
            for (int i = 0; i < size; i++) {
                UserMessageDTO messageItem = message.get(i);
                insertedRow += insertIntoTable(db, messageItem.getFromFriendId(), messageItem.getMessage(),
                        messageItem.getMessageId(),
                        messageItem.getToUserId(), messageItem.getTimestamp());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "addChatMessageInDB -  EXCEPTION :: :: " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction())
                db.endTransaction();
            if (db != null)
                db.close();
        }
        return insertedRow;
    }

    /**
     * Returns the whole conversation with friendId, taking rows where that id is either sender or
     * recipient, ordered by the timestamp column ascending. null means the query threw or produced
     * no cursor; an empty list means no messages.
     */
    public ArrayList<UserMessageDTO> getAllMessage(String friendId) {

        ArrayList<UserMessageDTO> mMessageList = null;
        Cursor cursor = null;
        String cQuery;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            cQuery = "SELECT * FROM " + TABLE_CHAT_MSGS + " WHERE "
                    + FROM_USER_ID + " = ? OR " + TO_USER_ID + " = ? ORDER BY " + TIMESTAMP + " ASC";
            // friendId is bound twice, once for each placeholder in the OR condition.
            cursor = db.rawQuery(cQuery, new String[]{String.valueOf(friendId), String.valueOf(friendId)});
            if (cursor == null) {
                return mMessageList;
            }
            mMessageList = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                UserMessageDTO newsItem = cursorToMessageItem(cursor);
                if (newsItem != null) {
                    mMessageList.add(newsItem);
                }
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            System.out.println("EXCEPTION WHILE LOADING CHATS :::::" + ex.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return mMessageList;
    }

    /**
     * Lists each distinct sender that has unread messages addressed to userId; null sender ids are
     * skipped. As in getAllMessage, null means the query failed and an empty list means no unread
     * senders.
     */
    public ArrayList<String> getInboxUserIds(String userId) {
        ArrayList<String> mMessageList = null;
        Cursor cursor = null;
        String cQuery;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            cQuery = "SELECT DISTINCT " + FROM_USER_ID + " FROM " + TABLE_CHAT_MSGS + " WHERE "
                    + TO_USER_ID + " = ? AND " + MSG_STATUS + " = 'unread'";
            cursor = db.rawQuery(cQuery, new String[]{String.valueOf(userId)});
            if (cursor == null) {
                return mMessageList;
            }
            mMessageList = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Column 0 is the only selected column, fromUserId.
                String userFrndId = cursor.getString(0);
                if (userFrndId != null) {
                    mMessageList.add(userFrndId);
                }
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            System.out.println("EXCEPTION WHILE LOADING CHATS :::::" + ex.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return mMessageList;
    }

    /**
     * Counts unread messages addressed to userId by loading the matching rows and taking the
     * cursor's count; 0 covers both no matching rows and a failure.
     */
    public int getInboxUnreadMessageCount(String userId) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            String cQuery = "SELECT * FROM " + TABLE_CHAT_MSGS + " WHERE "
                    + TO_USER_ID + " = ? AND " + MSG_STATUS + " = 'unread'";
            cursor = db.rawQuery(cQuery, new String[]{String.valueOf(userId)});
            if (cursor == null) {
                return 0;
            }
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                // The return value is computed before the finally block runs, so the count is read
                // while the cursor is still open and then both are closed.
                return cursor.getCount();
            }
        } catch (Exception ex) {
            System.out.println("EXCEPTION WHILE getInboxUnreadMessageCount CHATS :::::" + ex.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return 0;
    }

    /**
     * Same count keyed on the sender instead: unread messages sent by userId, with 0 for none or
     * failure.
     */
    public int getInboxUserUnreadMessageCount(String userId) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            String cQuery = "SELECT * FROM " + TABLE_CHAT_MSGS + " WHERE "
                    + FROM_USER_ID + " = ? AND " + MSG_STATUS + " = 'unread'";
            cursor = db.rawQuery(cQuery, new String[]{String.valueOf(userId)});
            if (cursor == null) {
                return 0;
            }
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                return cursor.getCount();
            }
        } catch (Exception ex) {
            System.out.println("EXCEPTION WHILE getInboxUnreadMessageCount CHATS :::::" + ex.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return 0;
    }

    /**
     * Returns true when no chat row has userId as sender or recipient. Because messageCount starts
     * at 0 and only a successful query raises it, a query failure also yields true.
     */
    public boolean isNewUserFan(String userId) {
        int messageCount = 0;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            String cQuery = "SELECT * FROM " + TABLE_CHAT_MSGS + " WHERE "
                    + FROM_USER_ID + " = ? OR " + TO_USER_ID + " = ?";
            cursor = db.rawQuery(cQuery, new String[]{String.valueOf(userId), String.valueOf(userId)});
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    messageCount = cursor.getCount();
                }
            }
        } catch (Exception ex) {
            System.out.println("EXCEPTION WHILE getInboxUnreadMessageCount CHATS :::::" + ex.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return messageCount <= 0;
    }


    /**
     * Maps every chat column back onto a UserMessageDTO, including the read or unread status set
     * by insertIntoTable and markMessagesRead.
     */
    private UserMessageDTO cursorToMessageItem(Cursor cursor) {

        UserMessageDTO mSmsInformation = new UserMessageDTO();
        mSmsInformation.setFromUserId(cursor.getString(cursor.getColumnIndex(FROM_USER_ID)));
        mSmsInformation.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGE)));
        mSmsInformation.setToUserId(cursor.getString(cursor.getColumnIndex(TO_USER_ID)));
        mSmsInformation.setMessageId(cursor.getString(cursor.getColumnIndex(MESSAGE_ID)));
        mSmsInformation.setTimestamp(cursor.getString(cursor.getColumnIndex(TIMESTAMP)));
        mSmsInformation.setMsgStatus(cursor.getString(cursor.getColumnIndex(MSG_STATUS)));
        return mSmsInformation;
    }

    /**
     * Reverse of insertSingleTeam, reading id, name, icon and sid.
     */
    private Team cursorToTeamItem(Cursor cursor) {

        Team mTeamItems = new Team();
        mTeamItems.setId(cursor.getString(cursor.getColumnIndex("id")));
        mTeamItems.setName(cursor.getString(cursor.getColumnIndex("name")));
        mTeamItems.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
        mTeamItems.setSid(cursor.getString(cursor.getColumnIndex("sid")));
        return mTeamItems;
    }
    /**
     * Reverse of insertCompetitionSingleTeam: reads id, name and icon into the TeamDto fields and
     * leaves sid out.
     */
    private TeamDto cursorToCompetitionTeamItem(Cursor cursor) {

        TeamDto mTeamItems = new TeamDto();
        mTeamItems.setTeamId(cursor.getString(cursor.getColumnIndex("id")));
        mTeamItems.setTeamName(cursor.getString(cursor.getColumnIndex("name")));
        mTeamItems.setTeamImagePath(cursor.getString(cursor.getColumnIndex("icon")));
        return mTeamItems;
    }

    /**
     * Reverse of the CompetitionsDto insert: name is read into the season name and sid into the
     * season id.
     */
    private CompetitionsDto cursorToCompetitionDtoItem(Cursor cursor) {

        CompetitionsDto mLeaguesItems = new CompetitionsDto();
        mLeaguesItems.setCompetitionID(cursor.getString(cursor.getColumnIndex("id")));
        mLeaguesItems.setSeasonName(cursor.getString(cursor.getColumnIndex("name")));
        mLeaguesItems.setImagePath(cursor.getString(cursor.getColumnIndex("icon")));
        mLeaguesItems.setSeasonID(cursor.getString(cursor.getColumnIndex("sid")));
        return mLeaguesItems;
    }
    /**
     * Reverse of the Competitions insert, one column per field.
     */
    private Competitions cursorToCompetitionItem(Cursor cursor) {

        Competitions mLeaguesItems = new Competitions();
        mLeaguesItems.setId(cursor.getString(cursor.getColumnIndex("id")));
        mLeaguesItems.setName(cursor.getString(cursor.getColumnIndex("name")));
        mLeaguesItems.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
        mLeaguesItems.setSid(cursor.getString(cursor.getColumnIndex("sid")));
        return mLeaguesItems;
    }

    /**
     * Reads cc and cn back into the country code and name.
     */
    private CountryDTO cursorToCountryItem(Cursor cursor) {

        CountryDTO mCountryItems = new CountryDTO();
        mCountryItems.setCountryCode(cursor.getString(cursor.getColumnIndex("cc")));
        mCountryItems.setCountryName(cursor.getString(cursor.getColumnIndex("cn")));
        return mCountryItems;
    }

}
