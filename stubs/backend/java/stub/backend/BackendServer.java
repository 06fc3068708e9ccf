/*
 * Stands in for the app's backend, which can't be had: the football server that src/main/res/raw/config
 * (baseurl) points at, the Twitter search API the app reaches through twitter4j
 * (src/main/resources/twitter4j.properties, restBaseURL), the operator's SMS centre (OTP messages go
 * to an outbox a test reads) and the operator's billing (a purchase is paid only when a test
 * approves it). It computes every answer from stubs/backend/data.json, the request's parameters and
 * what earlier requests stored. JDK com.sun.net.httpserver and Gson only.
 *
 * Start by hand from /work/main (arguments optional, any order: a port, a data file):
 *   java -cp "$(find ~/.m2 -name 'gson-2.10.1.jar')" stubs/backend/java/stub/backend/BackendServer.java
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The stand-in backend. Tests start it in-process with {@link #start(int)} and read what the app
 * caused through {@link #getSmsOutbox()}, {@link #approvePayment(String)} and {@link #getTweets}.
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    /** System property naming the data file; the default is relative to the working directory. */
    public static final String DATA_PROPERTY = "backend.data";
    public static final String DEFAULT_DATA = "stubs/backend/data.json";

    /** Status codes of refused requests (0 and 22 mean success to the app). */
    public static final int ERR_MISSING_PARAMETER = 14;
    public static final int ERR_UNKNOWN_COMPETITION = 10;
    public static final int ERR_UNKNOWN_TEAM = 11;
    public static final int ERR_UNKNOWN_MATCH = 12;
    public static final int ERR_UNKNOWN_USER = 13;
    public static final int ERR_NOT_REGISTERED = 20;
    public static final int ERR_WRONG_OTP = 30;
    public static final int ERR_INVALID_MSISDN = 31;
    public static final int ERR_NOT_ENOUGH_CREDITS = 40;
    public static final int ERR_PREDICTIONS_CLOSED = 41;
    public static final int ERR_PAYMENT_NOT_APPROVED = 50;
    public static final int ERR_UNKNOWN_CREDIT_OPTION = 51;

    private static final long MINUTE = 60_000L;

    /** One OTP message handed to the SMS centre. */
    public static final class Sms {
        public final String from;
        public final String to;
        public final String body;

        Sms(String from, String to, String body) {
            this.from = from;
            this.to = to;
            this.body = body;
        }

        @Override
        public String toString() {
            return from + " -> " + to + ": " + body;
        }
    }

    /** One tweet of the data, as the search answers it. */
    public static final class Tweet {
        public final long id;
        public final String screenName;
        public final String name;
        public final String text;
        public final long createdAt;
        public final boolean hasMedia;

        Tweet(long id, String screenName, String name, String text, long createdAt, boolean hasMedia) {
            this.id = id;
            this.screenName = screenName;
            this.name = name;
            this.text = text;
            this.createdAt = createdAt;
            this.hasMedia = hasMedia;
        }
    }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class User {
        final String id;
        String teamId, seasonId, compId;
        String notificationStatus = "1";
        String pushToken, clientType, mcc, mnc;
        String msisdn = "";
        boolean active;
        String pwName = "", avatarId = "";
        boolean creditsGranted;
        int balance, used;
        String pendingMsisdn, pendingName, pendingAvatar, pendingOtp;
        int approvals;
        final Map<String, Map<String, String>> predictions = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    /** Where a match stands at a given moment. */
    private static final class Clock {
        final String status;
        final int minute, extra;
        final String period;

        Clock(String status, int minute, int extra, String period) {
            this.status = status;
            this.minute = minute;
            this.extra = extra;
            this.period = period;
        }
    }

    private final JsonObject data;
    private final Map<String, JsonObject> teams = new LinkedHashMap<>();
    private final Map<String, JsonObject> comps = new LinkedHashMap<>();
    private final Map<String, JsonObject> matches = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Sms> outbox = new ArrayList<>();
    private final Map<String, Integer> served = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private int nextUserId;
    private long startMillis = System.currentTimeMillis();
    private HttpServer server;
    private ExecutorService executor;

    /** Reads the data from the {@value #DATA_PROPERTY} system property or {@value #DEFAULT_DATA}. */
    public BackendServer() throws IOException {
        this(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
    }

    public BackendServer(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("teams")) teams.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("competitions")) comps.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("matches")) matches.put(str(e, "id"), e.getAsJsonObject());
        nextUserId = data.get("firstUserId").getAsInt();
    }

    /** Starts listening on 127.0.0.1; port 0 picks a free port (see {@link #getPort()}). */
    public synchronized void start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        startMillis = System.currentTimeMillis();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The URL to put in the app's config, e.g. http://127.0.0.1:8089/. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The OTP messages sent so far, oldest first. */
    public synchronized List<Sms> getSmsOutbox() {
        return new ArrayList<>(outbox);
    }

    /** Lets the billing stand-in pay the user's next buycredits request (one approval a purchase). */
    public synchronized void approvePayment(String userId) {
        user(userId, true).approvals++;
    }

    /** The push token the user's last setNotificationStatus carried ("" when none came). */
    public synchronized String getPushToken(String userId) {
        User u = users.get(userId);
        return u == null || u.pushToken == null ? "" : u.pushToken;
    }

    /** Whether the user's notifications are on, as their last setNotificationStatus left them. */
    public synchronized boolean notificationsOn(String userId) {
        User u = users.get(userId);
        return u != null && u.notificationStatus.equals("1");
    }

    /** How many requests for that path (e.g. "/getCommentary") the stand-in has answered. */
    public synchronized int requestsFor(String path) {
        return served.getOrDefault(path, 0);
    }

    /** Moves the stand-in's clock on by the given minutes (back when negative): every time of the data comes nearer. */
    public synchronized void passTime(long minutes) {
        startMillis -= minutes * MINUTE;
    }

    /** The data's tweets of these accounts (all tweets when none is named), newest first. */
    public synchronized List<Tweet> getTweets(String... screenNames) {
        Set<String> wanted = new LinkedHashSet<>();
        for (String s : screenNames) wanted.add(s.toLowerCase(Locale.US));
        List<Tweet> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tweets")) {
            JsonObject t = e.getAsJsonObject();
            String account = str(t, "account");
            if (!wanted.isEmpty() && !wanted.contains(account.toLowerCase(Locale.US))) continue;
            JsonObject acct = twitterAccount(account);
            out.add(new Tweet(t.get("id").getAsLong(), str(acct, "screenName"), str(acct, "name"),
                    str(t, "text"), startMillis - t.get("age").getAsLong() * MINUTE, bool(t, "media")));
        }
        out.sort((a, b) -> Long.compare(b.id, a.id));
        return out;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("backend.port", DEFAULT_PORT);
        String dataFile = System.getProperty(DATA_PROPERTY, DEFAULT_DATA);
        for (String a : args) {
            if (a.matches("\\d+")) port = Integer.parseInt(a);
            else dataFile = a;
        }
        BackendServer backend = new BackendServer(dataFile);
        backend.start(port);
        System.out.println("Backend stand-in on " + backend.getBaseUrl() + " with " + dataFile);
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", placeholderPng(path));
                return;
            }
            JsonObject body;
            int status = 200;
            synchronized (this) {
                served.merge(path, 1, Integer::sum);
                if (path.equals("/twitter/1.1/search/tweets.json")) {
                    body = searchTweets(q, base);
                } else {
                    JsonObject grid;
                    try {
                        grid = answer(path.substring(1), q, base);
                        if (grid == null) {
                            status = 404;
                            grid = appBlock(404, "unknown path " + path);
                        }
                    } catch (ApiError e) {
                        grid = appBlock(e.code, e.getMessage());
                        if (path.equals("/validateOtp")) addTopLevelStatus(grid);
                    }
                    body = new JsonObject();
                    body.add("grid", grid);
                }
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject body = new JsonObject();
            body.add("grid", appBlock(500, String.valueOf(e)));
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(name, value);
        }
        return q;
    }

    private JsonObject answer(String path, Map<String, String> q, String base) {
        switch (path) {
            case "launch": return launch(q, base);
            case "getCompetition": return getCompetition(q);
            case "setFavourites": return setFavourites(q);
            case "setNotificationStatus": return setNotificationStatus(q);
            case "getTeamNews": return news("team", team(need(q, "teamId")), q, base);
            case "leagueNews": return news("comp", comp(need(q, "compId")), q, base);
            case "getMatches": return getMatches(q);
            case "getResults": return getResults(q);
            case "getLiveMatch": return getLiveMatch(q);
            case "getTeamFixtures": return getTeamFixtures(q);
            case "teamFixtures": return teamFixtures(q);
            case "getCommentary": return getCommentary(q);
            case "getLiveMatchStats": return getLiveMatchStats(q);
            case "getMatchLineup": return getMatchLineup(q);
            case "getSquads": return getSquads(q);
            case "getTeamRankings": return getTeamRankings(q);
            case "getPoints": return getPoints(q);
            case "getClubPoints": return getClubPoints(q);
            case "getTeamStatistics": return getTeamStatistics(q);
            case "getContestDetails": return getContestDetails(base);
            case "registerUser": return registerUser(q);
            case "validateOtp": return validateOtp(q);
            case "userstats": return userStats(q);
            case "showQuestionnaire": return showQuestionnaire(q);
            case "saveQuestionnaire": return saveQuestionnaire(q);
            case "getBuyCreditOptions": return getBuyCreditOptions();
            case "buycredits": return buyCredits(q);
            default: return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // launch, competition, favourites, notifications

    private JsonObject launch(Map<String, String> q, String base) {
        String userId = q.getOrDefault("userId", "");
        if (userId.isEmpty()) {
            while (users.containsKey(String.valueOf(nextUserId))) nextUserId++;
            userId = String.valueOf(nextUserId++);
        }
        User u = user(userId, true);
        u.mcc = q.get("mcc");
        u.mnc = q.get("mnc");

        JsonObject grid = ok();
        grid.add("user", obj("userId", u.id, "notificationStatus", u.notificationStatus, "msisdn", u.msisdn));
        grid.add("splashScreenData", obj("splashScreenPicture", base + "images/" + str(data, "splashPicture")));
        JsonArray list = new JsonArray();
        for (JsonObject c : comps.values()) {
            list.add(obj("competitionId", str(c, "id"), "sid", str(c, "seasonId"), "name", str(c, "name")));
        }
        grid.add("competitions", list);
        grid.add("versions", data.get("versions"));
        JsonObject operator = operator(u);
        grid.add("mncdata", obj("shortcode", str(operator, "shortcode"),
                "silent-sms.prefix", str(operator, "smsPrefix")));
        grid.add("predictWinDetails", obj("status", u.active ? "ACTIVE" : "INACTIVE",
                "avatarId", u.avatarId, "name", u.pwName));
        JsonArray constants = data.getAsJsonArray("constants").deepCopy();
        constants.add(obj("key", "kickon.app.teamIconURL", "value", base + "images/teams/"));
        grid.add("constants", constants);
        return grid;
    }

    private JsonObject getCompetition(Map<String, String> q) {
        JsonObject c = comp(need(q, "compId"));
        checkSeason(c, q.get("seasonId"));
        JsonArray list = new JsonArray();
        for (String teamId : teamsOf(c)) {
            JsonObject t = teams.get(teamId);
            list.add(obj("teamId", teamId, "name", str(t, "name")));
        }
        JsonObject grid = ok();
        grid.addProperty("seasonId", str(c, "seasonId"));
        grid.add("teams", list);
        return grid;
    }

    private JsonObject setFavourites(Map<String, String> q) {
        User u = user(need(q, "userId"), false);
        JsonObject t = team(need(q, "teamId"));
        JsonObject c = comp(need(q, "compId"));
        checkSeason(c, q.get("seasonId"));
        if (!teamsOf(c).contains(str(t, "id"))) {
            throw new ApiError(ERR_UNKNOWN_TEAM, str(t, "id") + " does not play in " + str(c, "id"));
        }
        u.teamId = str(t, "id");
        u.compId = str(c, "id");
        u.seasonId = str(c, "seasonId");
        JsonObject grid = ok();
        grid.add("teamData", obj("teamId", u.teamId, "teamName", str(t, "name"), "leagueName", str(c, "name"),
                "teamColor", str(t, "color"), "teamNameColor", str(t, "nameColor"),
                "teamNameBgColor", str(t, "nameBgColor"), "liveScoreColor", str(t, "liveScoreColor"),
                "twitterHandle", str(t, "twitter"), "defaultTwitterHandle", str(t, "defaultTwitter")));
        grid.addProperty("twitterHandle", str(c, "twitter"));
        return grid;
    }

    private JsonObject setNotificationStatus(Map<String, String> q) {
        User u = user(need(q, "userId"), false);
        String status = need(q, "status");
        if (!status.equals("0") && !status.equals("1")) {
            throw new ApiError(ERR_MISSING_PARAMETER, "status must be 0 (on) or 1 (off)");
        }
        u.notificationStatus = status.equals("0") ? "1" : "2";
        u.pushToken = q.getOrDefault("pushNotificationToken", "");
        u.clientType = q.getOrDefault("clientType", "");
        return ok();
    }

    // ---------------------------------------------------------------------------------------------
    // news

    private JsonObject news(String ownerKey, JsonObject owner, Map<String, String> q, String base) {
        int page = intParam(q, "pageNum", 0);
        int size = 5;
        for (JsonElement e : data.getAsJsonArray("constants")) {
            if (str(e, "key").equals("kickon.app.news.paginationSize")) size = Integer.parseInt(str(e, "value"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (str(owner, "id").equals(str(n, ownerKey))) items.add(n);
        }
        items.sort(Comparator.comparingLong(n -> n.get("age").getAsLong()));
        JsonArray list = new JsonArray();
        for (int i = page * size; i >= 0 && i < items.size() && i < (page + 1) * size; i++) {
            JsonObject n = items.get(i);
            String image = base + "images/news/" + str(n, "id");
            list.add(obj("newsId", str(n, "id"), "headline", str(n, "headline"), "shortDesc", str(n, "shortDesc"),
                    "desc", str(n, "desc"), "image", image + "_s.png", "imageM", image + "_m.png",
                    "imageL", image + "_l.png", "sourceUrlWeb", str(n, "source"),
                    "sourceUrlHighRes", image + "_l.png", "sourceUrlLowRes", image + "_s.png",
                    "newsTime", String.valueOf(startMillis - n.get("age").getAsLong() * MINUTE)));
        }
        JsonObject grid = ok();
        grid.add("news", list);
        return grid;
    }

    // ---------------------------------------------------------------------------------------------
    // matches

    private long kickoff(JsonObject m) {
        return startMillis + m.get("kickoff").getAsLong() * MINUTE;
    }

    /** First half 0-47 min, break 47-62, second half 62-112, finished after; stoppage as extra. */
    private Clock clock(JsonObject m) {
        long e = Math.floorDiv(System.currentTimeMillis() - kickoff(m), MINUTE);
        if (System.currentTimeMillis() < kickoff(m)) return new Clock("FIXTURE", 0, 0, "");
        if (e < 47) return new Clock("LIVE", (int) Math.min(e, 45), (int) Math.max(0, e - 45), "1ST HALF");
        if (e < 62) return new Clock("LIVE", 45, 2, "HALF TIME");
        if (e < 112) {
            int played = 45 + (int) (e - 62);
            return new Clock("LIVE", Math.min(played, 90), Math.max(0, played - 90), "2ND HALF");
        }
        return new Clock("FINISHED", 90, 0, "FT");
    }

    private static boolean reached(JsonObject event, Clock c) {
        if (c.status.equals("FINISHED")) return true;
        if (c.status.equals("FIXTURE")) return false;
        int min = event.get("min").getAsInt(), extra = event.get("extra").getAsInt();
        return min < c.minute || (min == c.minute && extra <= c.extra);
    }

    private List<JsonObject> eventsSoFar(JsonObject m, Clock c) {
        List<JsonObject> out = new ArrayList<>();
        if (m.has("events")) {
            for (JsonElement e : m.getAsJsonArray("events")) {
                if (reached(e.getAsJsonObject(), c)) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The score at the end of the match so far; halfTime counts only the first half. */
    private int[] score(JsonObject m, Clock c, boolean halfTime) {
        String key = halfTime ? "ht" : "score";
        if (m.has(key) && c.status.equals("FINISHED")) {
            JsonArray s = m.getAsJsonArray(key);
            return new int[] {s.get(0).getAsInt(), s.get(1).getAsInt()};
        }
        int[] s = new int[2];
        for (JsonObject e : eventsSoFar(m, c)) {
            String type = str(e, "type");
            if ((type.equals("G") || type.equals("PG") || type.equals("OG"))
                    && (!halfTime || e.get("min").getAsInt() <= 45)) {
                s[e.get("team").getAsInt() - 1]++;
            }
        }
        return s;
    }

    private JsonObject matchJson(JsonObject m, User u) {
        JsonObject c = comps.get(str(m, "comp"));
        JsonObject home = teams.get(str(m, "home")), away = teams.get(str(m, "away"));
        Clock clock = clock(m);
        JsonObject o = obj("matchId", str(m, "id"), "compId", str(c, "id"), "compName", str(c, "name"),
                "leagueName", str(c, "name"), "seasonId", str(c, "seasonId"),
                "team1Id", str(home, "id"), "team1Name", str(home, "name"),
                "team2Id", str(away, "id"), "team2Name", str(away, "name"),
                "matchStartTime", String.valueOf(kickoff(m)),
                "matchDay", (str(c, "tableType").equals("singleList") ? "Round " : "Matchday ")
                        + m.get("round").getAsInt(),
                "venue", str(home, "venue") + ", " + str(home, "city"), "venueName", str(home, "venue"),
                "venueCity", str(home, "city"), "weatherInfo", obj("weatherId", m.get("weather").getAsInt()),
                "status", clock.status, "prediction", u != null && u.predictions.containsKey(str(m, "id")));
        if (!clock.status.equals("FIXTURE")) {
            int[] s = score(m, clock, false);
            o.addProperty("team1Score", String.valueOf(s[0]));
            o.addProperty("team2Score", String.valueOf(s[1]));
            o.addProperty("matchPeriod", clock.period);
            if (clock.status.equals("LIVE")) {
                o.addProperty("matchTime", String.valueOf(clock.minute));
                o.addProperty("matchExtraTime", clock.extra > 0 ? String.valueOf(clock.extra) : "");
                o.addProperty("team1Penalty", "");
                o.addProperty("team2Penalty", "");
            } else {
                o.addProperty("fullTimeScoreTeam1", s[0]);
                o.addProperty("fullTimeScoreTeam2", s[1]);
                o.addProperty("extraTimeScoreTeam1", 0);
                o.addProperty("extraTimeScoreTeam2", 0);
                o.addProperty("penaltyShootTeam1", 0);
                o.addProperty("penaltyShootTeam2", 0);
                o.addProperty("winner", s[0] > s[1] ? "team1" : s[0] < s[1] ? "team2" : "draw");
            }
        }
        return o;
    }

    /** The team's matches in that state, in the competition when one is named; newest first for FINISHED. */
    private List<JsonObject> teamMatches(String teamId, String compId, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : matches.values()) {
            if (!str(m, "home").equals(teamId) && !str(m, "away").equals(teamId)) continue;
            if (compId != null && !str(m, "comp").equals(compId)) continue;
            if (clock(m).status.equals(status)) out.add(m);
        }
        out.sort(Comparator.comparingLong(this::kickoff));
        if (status.equals("FINISHED")) Collections.reverse(out);
        return out;
    }

    private JsonArray matchArray(List<JsonObject> list, int limit, User u) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < list.size() && (limit <= 0 || i < limit); i++) a.add(matchJson(list.get(i), u));
        return a;
    }

    /** The competition named by compId, or null when none is named; unknown ids fail. */
    private String optionalComp(Map<String, String> q) {
        String compId = q.getOrDefault("compId", "");
        return compId.isEmpty() ? null : str(comp(compId), "id");
    }

    private JsonObject getMatches(Map<String, String> q) {
        String teamId = str(team(need(q, "teamId")), "id");
        String compId = optionalComp(q);
        User u = optionalUser(q);
        JsonObject grid = ok();
        JsonObject c = compId != null ? comps.get(compId) : firstCompOf(teamId);
        if (c != null) {
            grid.addProperty("seasonId", str(c, "seasonId"));
            grid.addProperty("seasonName", str(c, "seasonName"));
        }
        grid.add("Results", matchArray(teamMatches(teamId, compId, "FINISHED"), intParam(q, "limitForResult", 1), u));
        List<JsonObject> live = teamMatches(teamId, compId, "LIVE");
        if (!live.isEmpty()) grid.add("liveMatchData", matchJson(live.get(0), u));
        grid.add("fixtures", matchArray(teamMatches(teamId, compId, "FIXTURE"), 0, u));
        return grid;
    }

    private JsonObject getResults(Map<String, String> q) {
        String teamId = str(team(need(q, "teamId")), "id");
        JsonObject grid = ok();
        List<JsonObject> finished = teamMatches(teamId, optionalComp(q), "FINISHED");
        grid.add("Results", matchArray(finished, intParam(q, "limit", 0), optionalUser(q)));
        return grid;
    }

    private JsonObject getLiveMatch(Map<String, String> q) {
        String teamId = str(team(need(q, "teamId")), "id");
        List<JsonObject> live = teamMatches(teamId, optionalComp(q), "LIVE");
        JsonObject grid = ok();
        if (!live.isEmpty()) grid.add("matchData", matchJson(live.get(0), optionalUser(q)));
        return grid;
    }

    private JsonObject getTeamFixtures(Map<String, String> q) {
        String teamId = str(team(need(q, "teamId")), "id");
        JsonObject grid = ok();
        grid.add("fixtures", matchArray(teamMatches(teamId, optionalComp(q), "FIXTURE"), 0, optionalUser(q)));
        return grid;
    }

    private JsonObject teamFixtures(Map<String, String> q) {
        String teamId = str(team(need(q, "teamId")), "id");
        User u = optionalUser(q);
        JsonArray leagues = new JsonArray();
        // Only the competitions where the team still has fixtures: with none left the list is empty.
        for (JsonObject c : comps.values()) {
            List<JsonObject> fixtures = teamMatches(teamId, str(c, "id"), "FIXTURE");
            if (!teamsOf(c).contains(teamId) || fixtures.isEmpty()) continue;
            JsonObject l = leagueHeader(c);
            l.add("fixtures", matchArray(fixtures, 0, u));
            leagues.add(l);
        }
        JsonObject grid = ok();
        grid.add("leagues", leagues);
        return grid;
    }

    private JsonObject getCommentary(Map<String, String> q) {
        JsonObject m = match(need(q, "matchId"));
        Clock c = clock(m);
        int minutes = intParam(q, "minutes", 0);
        boolean afterExtra = "true".equalsIgnoreCase(q.get("afterExtraTime"));
        List<JsonObject> events = eventsSoFar(m, c);
        // With afterExtraTime the minutes count stoppage time of the latest period that had some.
        int base = -1;
        if (afterExtra) {
            for (JsonObject e : events) {
                if (e.get("extra").getAsInt() > 0) base = Math.max(base, e.get("min").getAsInt());
            }
        }
        JsonArray list = new JsonArray();
        for (int i = events.size() - 1; i >= 0; i--) {
            JsonObject e = events.get(i);
            int min = e.get("min").getAsInt(), extra = e.get("extra").getAsInt();
            boolean after = afterExtra ? (min > base || (min == base && extra > minutes)) : min > minutes;
            if (!after) continue;
            list.add(obj("minutes", min, "minutesExtra", extra, "title", str(e, "title"), "text", str(e, "text"),
                    "type", str(e, "type")));
        }
        JsonObject grid = ok();
        grid.addProperty("status", c.status);
        grid.add("commentaries", list);
        return grid;
    }

    private static final String[] STAT_KEYS = {"possession", "offsides", "corners", "penalties", "goals",
            "shotsOnTarget", "shotsOffTarget", "goalKicks", "freeKicks", "fouls", "yc", "rc", "yrc", "throwIns",
            "attacks", "dangerousAttacks", "substitutions", "shotsBlocked"};

    /** The match's figures so far: the data's full-match figures scaled to the minute played. */
    private Map<String, int[]> matchStats(JsonObject m, Clock c) {
        Map<String, int[]> out = new LinkedHashMap<>();
        JsonObject st = m.has("stats") && !c.status.equals("FIXTURE") ? m.getAsJsonObject("stats") : new JsonObject();
        double part = c.status.equals("LIVE") ? Math.min(1.0, (c.minute + c.extra) / 90.0) : 1.0;
        for (String key : STAT_KEYS) {
            int[] v = new int[2];
            if (st.has(key)) {
                JsonArray a = st.getAsJsonArray(key);
                for (int i = 0; i < 2; i++) {
                    int full = a.get(i).getAsInt();
                    v[i] = key.equals("possession") ? full : (int) Math.round(full * part);
                }
            }
            out.put(key, v);
        }
        if (!c.status.equals("FIXTURE")) {
            int[] goals = score(m, c, false);
            out.put("goals", goals);
            int[] onTarget = out.get("shotsOnTarget");
            for (int i = 0; i < 2; i++) onTarget[i] = Math.max(onTarget[i], goals[i]);
            if (m.has("events")) {
                int[] yc = new int[2], rc = new int[2], yrc = new int[2];
                for (JsonObject e : eventsSoFar(m, c)) {
                    if (!e.get("team").isJsonPrimitive() || !e.get("team").getAsJsonPrimitive().isNumber()) continue;
                    int side = e.get("team").getAsInt() - 1;
                    String type = str(e, "type");
                    if (type.equals("YC")) yc[side]++;
                    if (type.equals("RC")) rc[side]++;
                    if (type.equals("Y2C")) yrc[side]++;
                }
                out.put("yc", yc);
                out.put("rc", rc);
                out.put("yrc", yrc);
            }
        }
        return out;
    }

    private JsonObject getLiveMatchStats(Map<String, String> q) {
        JsonObject m = match(need(q, "matchId"));
        Clock c = clock(m);
        JsonObject home = teams.get(str(m, "home")), away = teams.get(str(m, "away"));
        JsonObject lms = obj("team1id", str(home, "id"), "t1name", str(home, "name"),
                "team2id", str(away, "id"), "t2name", str(away, "name"), "penaltyScore", "");
        Map<String, int[]> stats = matchStats(m, c);
        for (Map.Entry<String, int[]> e : stats.entrySet()) {
            lms.addProperty(e.getKey(), e.getValue()[0] + "|" + e.getValue()[1]);
        }
        int[] s = stats.get("goals");
        boolean finished = c.status.equals("FINISHED");
        lms.addProperty("wins", (finished && s[0] > s[1] ? 1 : 0) + "|" + (finished && s[1] > s[0] ? 1 : 0));
        lms.addProperty("draws", (finished && s[0] == s[1] ? 1 : 0) + "|" + (finished && s[0] == s[1] ? 1 : 0));
        lms.addProperty("losses", (finished && s[0] < s[1] ? 1 : 0) + "|" + (finished && s[1] < s[0] ? 1 : 0));
        JsonObject grid = ok();
        grid.addProperty("status", c.status);
        grid.add("lms", lms);
        return grid;
    }

    private static JsonObject player(JsonObject p) {
        return obj("person", str(p, "name"), "person_id", str(p, "id"),
                "shirtNo", String.valueOf(p.get("no").getAsInt()),
                "age", String.valueOf(p.get("age").getAsInt()), "type", str(p, "pos"));
    }

    private JsonObject lineup(JsonObject team, boolean started) {
        JsonArray players = new JsonArray();
        JsonArray squad = team.getAsJsonArray("squad");
        for (int i = 0; started && i < squad.size() && i < 11; i++) players.add(player(squad.get(i).getAsJsonObject()));
        JsonObject o = obj("teamName", str(team, "name"), "coach", str(team, "coach"));
        o.add("lineups", players);
        return o;
    }

    private JsonObject getMatchLineup(Map<String, String> q) {
        JsonObject m = match(need(q, "matchId"));
        boolean started = !clock(m).status.equals("FIXTURE");
        JsonObject lineUp = new JsonObject();
        lineUp.add("team1Lineup", lineup(teams.get(str(m, "home")), started));
        lineUp.add("team2Lineup", lineup(teams.get(str(m, "away")), started));
        JsonObject grid = ok();
        grid.add("matchLineUp", lineUp);
        return grid;
    }

    private JsonObject getSquads(Map<String, String> q) {
        JsonObject t = team(need(q, "teamId"));
        String compId = optionalComp(q);
        JsonObject c = compId != null ? comps.get(compId) : firstCompOf(str(t, "id"));
        JsonArray players = new JsonArray();
        players.add(obj("person", str(t, "coach"), "person_id", "C_" + str(t, "id"), "shirtNo", "", "age", "",
                "type", "coach"));
        for (JsonElement p : t.getAsJsonArray("squad")) players.add(player(p.getAsJsonObject()));
        JsonObject lineups = new JsonObject();
        lineups.add("lineups", players);
        JsonObject grid = ok();
        if (c != null) grid.addProperty("seasonId", str(c, "seasonId"));
        grid.add("teamLineup", lineups);
        return grid;
    }

    // ---------------------------------------------------------------------------------------------
    // tables and team statistics

    private static final class Row {
        final String teamId;
        int played, won, drawn, lost, goalsFor, goalsAgainst;

        Row(String teamId) {
            this.teamId = teamId;
        }

        int points() {
            return 3 * won + drawn;
        }
    }

    /** The group's table from its finished matches (up to maxRound), 3 a win, 1 a draw, then GD, GF. */
    private List<Row> table(JsonObject comp, JsonArray groupTeams, int maxRound) {
        Map<String, Row> rows = new LinkedHashMap<>();
        for (JsonElement t : groupTeams) rows.put(t.getAsString(), new Row(t.getAsString()));
        for (JsonObject m : matches.values()) {
            if (!str(m, "comp").equals(str(comp, "id")) || m.get("round").getAsInt() > maxRound) continue;
            Row h = rows.get(str(m, "home")), a = rows.get(str(m, "away"));
            Clock c = clock(m);
            if (h == null || a == null || !c.status.equals("FINISHED")) continue;
            int[] s = score(m, c, false);
            h.played++;
            a.played++;
            h.goalsFor += s[0];
            h.goalsAgainst += s[1];
            a.goalsFor += s[1];
            a.goalsAgainst += s[0];
            if (s[0] > s[1]) { h.won++; a.lost++; }
            else if (s[0] < s[1]) { a.won++; h.lost++; }
            else { h.drawn++; a.drawn++; }
        }
        List<Row> list = new ArrayList<>(rows.values());
        list.sort(Comparator.comparingInt(Row::points).reversed()
                .thenComparing(Comparator.comparingInt((Row r) -> r.goalsFor - r.goalsAgainst).reversed())
                .thenComparing(Comparator.comparingInt((Row r) -> r.goalsFor).reversed())
                .thenComparing(r -> str(teams.get(r.teamId), "name")));
        return list;
    }

    private int latestFinishedRound(JsonObject comp) {
        int round = 0;
        for (JsonObject m : matches.values()) {
            if (str(m, "comp").equals(str(comp, "id")) && clock(m).status.equals("FINISHED")) {
                round = Math.max(round, m.get("round").getAsInt());
            }
        }
        return round;
    }

    private JsonObject tables(JsonObject comp) {
        int latest = latestFinishedRound(comp);
        JsonArray groups = new JsonArray();
        for (JsonElement g : comp.getAsJsonArray("groups")) {
            JsonArray groupTeams = g.getAsJsonObject().getAsJsonArray("teams");
            List<Row> now = table(comp, groupTeams, Integer.MAX_VALUE);
            List<Row> before = table(comp, groupTeams, latest - 1);
            JsonArray points = new JsonArray();
            for (int i = 0; i < now.size(); i++) {
                Row r = now.get(i);
                int previous = 0;
                while (!before.get(previous).teamId.equals(r.teamId)) previous++;
                points.add(obj("teamId", r.teamId, "TeamName", str(teams.get(r.teamId), "name"), "Ranking", i + 1,
                        "PreviousRank", String.valueOf(previous + 1), "Points", r.points(), "GamesPlayed", r.played,
                        "Wins", r.won, "Draws", r.drawn, "Loses", r.lost, "GoalsPro", r.goalsFor,
                        "GoalsAgainst", r.goalsAgainst, "SeasonName", str(comp, "seasonName")));
            }
            JsonObject group = obj("GroupName", str(g, "name"));
            group.add("PointTable", points);
            groups.add(group);
        }
        JsonObject t = obj("type", str(comp, "tableType"));
        t.add("Groups", groups);
        return t;
    }

    private JsonObject getTeamRankings(Map<String, String> q) {
        JsonObject c = comp(need(q, "compId"));
        checkSeason(c, q.get("seasonId"));
        String teamId = str(team(need(q, "teamId")), "id");
        JsonObject group = null;
        for (JsonElement g : c.getAsJsonArray("groups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("teams")) {
                if (t.getAsString().equals(teamId)) group = g.getAsJsonObject();
            }
        }
        if (group == null) throw new ApiError(ERR_UNKNOWN_TEAM, teamId + " does not play in " + str(c, "id"));
        JsonArray list = new JsonArray();
        List<Row> rows = table(c, group.getAsJsonArray("teams"), Integer.MAX_VALUE);
        for (int i = 0; i < rows.size(); i++) {
            Row r = rows.get(i);
            list.add(obj("teamName", str(teams.get(r.teamId), "name"), "teamId", r.teamId,
                    "groupId", str(group, "name"),
                    "teamRank", String.valueOf(i + 1), "points", r.points()));
        }
        JsonObject grid = ok();
        grid.add("rankingData", list);
        return grid;
    }

    private JsonObject getPoints(Map<String, String> q) {
        JsonObject c = comp(need(q, "compId"));
        checkSeason(c, q.get("Id"));
        JsonObject grid = ok();
        grid.add("Tables", tables(c));
        return grid;
    }

    private JsonObject getClubPoints(Map<String, String> q) {
        String teamId = str(team(need(q, "teamId")), "id");
        JsonArray leagues = new JsonArray();
        for (JsonObject c : comps.values()) {
            if (!teamsOf(c).contains(teamId)) continue;
            JsonObject l = leagueHeader(c);
            l.add("Tables", tables(c));
            leagues.add(l);
        }
        JsonObject grid = ok();
        grid.add("leagues", leagues);
        return grid;
    }

    private static String percent(int part, int whole) {
        return String.valueOf(whole == 0 ? 0 : Math.round(100.0 * part / whole));
    }

    private static String rate(double value, int whole) {
        return String.format(Locale.US, "%.2f", whole == 0 ? 0.0 : value / whole);
    }

    private JsonObject getTeamStatistics(Map<String, String> q) {
        String teamId = str(team(need(q, "teamId")), "id");
        String compId = optionalComp(q);
        JsonObject c = compId != null ? comps.get(compId) : firstCompOf(teamId);
        int[][] counts = new int[3][6]; // [total, home, away][played, won, drawn, lost, clean sheets, goals against]
        int[] goalsFor = new int[3];
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonObject m : teamMatches(teamId, compId, "FINISHED")) {
            Clock clock = clock(m);
            int side = str(m, "home").equals(teamId) ? 0 : 1;
            Map<String, int[]> st = matchStats(m, clock);
            int[] s = st.get("goals");
            for (int k : new int[] {0, 1 + side}) {
                counts[k][0]++;
                counts[k][s[side] > s[1 - side] ? 1 : s[side] == s[1 - side] ? 2 : 3]++;
                if (s[1 - side] == 0) counts[k][4]++;
                counts[k][5] += s[1 - side];
                goalsFor[k] += s[side];
            }
            for (Map.Entry<String, int[]> e : st.entrySet()) sums.merge(e.getKey(), e.getValue()[side], Integer::sum);
        }
        Map<String, String> stats = new LinkedHashMap<>();
        String[] scope = {"total", "home", "away"};
        stats.put("totalMatches", String.valueOf(counts[0][0]));
        stats.put("homeMatches", String.valueOf(counts[1][0]));
        stats.put("awayMatches", String.valueOf(counts[2][0]));
        for (int k = 0; k < 3; k++) {
            stats.put(scope[k] + "WonPercent", percent(counts[k][1], counts[k][0]));
            stats.put(scope[k] + "DrawPercent", percent(counts[k][2], counts[k][0]));
            stats.put(scope[k] + "LostPercent", percent(counts[k][3], counts[k][0]));
            stats.put(scope[k] + "CleanSheets", String.valueOf(counts[k][4]));
            stats.put(scope[k] + "goalStrikeRate", rate(goalsFor[k], counts[k][0]));
            stats.put(scope[k] + "GoalConcedeRate", rate(counts[k][5], counts[k][0]));
        }
        int played = counts[0][0];
        String[][] names = { // stat key, cumulative key, average key
                {"goals", "goalsCumulative", "goalsAvg"}, {"attacks", "attacksCumulative", "attacksAvg"},
                {"dangerousAttacks", "dangerousAttacksCumulative", "dangerousAttacksAvg"},
                {"corners", "cornersCumulative", "cornersAvg"}, {"penalties", "penaltiesCumulative", "penaltiesAvg"},
                {"freeKicks", "freeKicksCumulative", "freeKicksAvg"},
                {"goalKicks", "goalKicksCumulative", "goalsKicksAvg"},
                {"shotsOnTarget", "shotsOnTargetCumulative", "shotsOnTargetAvg"},
                {"shotsOffTarget", "shotsOffTargetCumulative", "shotsOffTargetAvg"},
                {"shotsBlocked", "shotsBlockedCumulative", "shotsBlockedAvg"},
                {"yc", "yellowCardsCumulative", "yellowCardsAvg"}, {"offsides", "offsideCumulative", "offsideAvg"},
                {"fouls", "foulsCumulative", "foulsAvg"}, {"throwIns", "throwInsCumulative", null}};
        for (String[] n : names) {
            int sum = sums.getOrDefault(n[0], 0);
            stats.put(n[1], String.valueOf(sum));
            if (n[2] != null) stats.put(n[2], rate(sum, played));
        }
        // Possession is a share, so its "cumulative" figure is the average over the matches.
        long possession = played == 0 ? 0 : Math.round(sums.getOrDefault("possession", 0) / (double) played);
        stats.put("possessionCumulative", String.valueOf(possession));
        JsonObject statsJson = new JsonObject();
        for (Map.Entry<String, String> e : stats.entrySet()) statsJson.addProperty(e.getKey(), e.getValue());
        JsonObject teamStats = obj("seasonId", c != null ? str(c, "seasonId") : "");
        teamStats.add("stats", statsJson);
        JsonObject grid = ok();
        grid.add("teamStats", teamStats);
        return grid;
    }

    // ---------------------------------------------------------------------------------------------
    // Predict & Win

    private JsonObject pw() {
        return data.getAsJsonObject("predictWin");
    }

    private JsonObject getContestDetails(String base) {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonElement e : pw().getAsJsonArray("contests")) {
            JsonObject ct = e.getAsJsonObject();
            long start = startMillis + ct.get("start").getAsLong() * MINUTE;
            long end = startMillis + ct.get("end").getAsLong() * MINUTE;
            JsonObject winner = ct.has("winner") ? ct.getAsJsonObject("winner") : new JsonObject();
            // An ended contest without a winner in the data is closed, its winner not yet announced.
            String status = now < start ? "no_started" : now < end ? "running"
                    : ct.has("winner") ? "winner_announced" : "closed";
            boolean showWinner = status.equals("winner_announced");
            list.add(obj("contestId", str(ct, "id"), "name", str(ct, "name"), "status", status,
                    "startDate", String.valueOf(start), "endDate", String.valueOf(end), "prize", str(ct, "prize"),
                    "desc", str(ct, "desc"), "imageUrl", base + "images/contests/" + str(ct, "id") + ".png",
                    "winnerId", showWinner ? str(winner, "id") : "",
                    "winnerName", showWinner ? str(winner, "name") : "",
                    "winnerAvatarId", showWinner ? str(winner, "avatarId") : ""));
        }
        JsonObject grid = ok();
        grid.add("contests", list);
        return grid;
    }

    private JsonObject registerUser(Map<String, String> q) {
        User u = user(need(q, "userId"), false);
        String msisdn = need(q, "msisdn").replace(" ", "");
        String name = need(q, "name");
        if (!msisdn.matches("\\+?\\d{8,15}")) throw new ApiError(ERR_INVALID_MSISDN, "invalid msisdn " + msisdn);
        String avatar = q.getOrDefault("avatarId", "");
        boolean otp = !msisdn.equals(u.msisdn);
        if (otp) {
            u.pendingMsisdn = msisdn;
            u.pendingName = name;
            u.pendingAvatar = avatar;
            u.pendingOtp = String.format(Locale.US, "%04d", random.nextInt(10000));
            outbox.add(new Sms(str(operator(u), "shortcode"), msisdn,
                    "Your Predict & Win code is " + u.pendingOtp + ". It is valid for 10 minutes."));
        } else {
            activate(u, msisdn, name, avatar);
        }
        JsonObject grid = ok();
        grid.add("status", obj("otpValidation", otp));
        return grid;
    }

    private JsonObject validateOtp(Map<String, String> q) {
        User u = user(need(q, "userId"), false);
        String otp = need(q, "otp");
        if (u.pendingOtp == null || !u.pendingOtp.equals(otp)) {
            throw new ApiError(ERR_WRONG_OTP, "wrong or expired OTP");
        }
        String name = q.getOrDefault("name", ""), avatar = q.getOrDefault("avatarId", "");
        activate(u, u.pendingMsisdn, name.isEmpty() ? u.pendingName : name,
                avatar.isEmpty() ? u.pendingAvatar : avatar);
        u.pendingOtp = null;
        JsonObject grid = ok();
        addTopLevelStatus(grid);
        return grid;
    }

    private void activate(User u, String msisdn, String name, String avatar) {
        u.active = true;
        u.msisdn = msisdn;
        u.pwName = name;
        u.avatarId = avatar == null ? "" : avatar;
        if (!u.creditsGranted) {
            u.creditsGranted = true;
            u.balance += pw().get("initialCredits").getAsInt();
        }
    }

    /** A question's answer once the match is over, or "" before. */
    private String result(JsonObject m, JsonObject question) {
        Clock c = clock(m);
        if (!c.status.equals("FINISHED")) return "";
        int[] s = score(m, c, str(question, "rule").equals("halfTimeLeader"));
        switch (str(question, "rule")) {
            case "winner":
            case "halfTimeLeader":
                return s[0] > s[1] ? "A" : s[0] < s[1] ? "B" : "C";
            case "bothScore":
                return s[0] > 0 && s[1] > 0 ? "A" : "B";
            default:
                return "";
        }
    }

    private List<String[]> options(JsonObject m, JsonObject question) {
        String t1 = str(teams.get(str(m, "home")), "name"), t2 = str(teams.get(str(m, "away")), "name");
        List<String[]> o = new ArrayList<>();
        switch (str(question, "rule")) {
            case "bothScore":
                o.add(new String[] {"A", "Yes"});
                o.add(new String[] {"B", "No"});
                break;
            case "halfTimeLeader":
                o.add(new String[] {"A", t1});
                o.add(new String[] {"B", t2});
                o.add(new String[] {"C", "Neither"});
                break;
            default:
                o.add(new String[] {"A", t1});
                o.add(new String[] {"B", t2});
                o.add(new String[] {"C", "Draw"});
        }
        return o;
    }

    private JsonObject pwStats(User u) {
        int total = 0, correct = 0, wrong = 0;
        for (Map.Entry<String, Map<String, String>> e : u.predictions.entrySet()) {
            JsonObject m = matches.get(e.getKey());
            for (JsonElement qe : pw().getAsJsonArray("questions")) {
                String answer = e.getValue().get(str(qe, "qid"));
                if (answer == null) continue;
                total++;
                String result = result(m, qe.getAsJsonObject());
                if (!result.isEmpty()) {
                    if (result.equals(answer)) correct++;
                    else wrong++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("user", obj("id", u.id, "name", u.pwName));
        o.add("credits", obj("used", String.valueOf(u.used), "balance", String.valueOf(u.balance)));
        o.add("predictions", obj("total", String.valueOf(total), "correct", String.valueOf(correct),
                "wrong", String.valueOf(wrong)));
        return o;
    }

    private JsonObject userStats(Map<String, String> q) {
        JsonObject grid = ok();
        for (Map.Entry<String, JsonElement> e : pwStats(user(need(q, "userId"), false)).entrySet()) {
            grid.add(e.getKey(), e.getValue());
        }
        return grid;
    }

    private JsonObject showQuestionnaire(Map<String, String> q) {
        JsonObject m = match(need(q, "matchId"));
        User u = optionalUser(q);
        Map<String, String> answers = u != null ? u.predictions.getOrDefault(str(m, "id"), Collections.emptyMap())
                : Collections.emptyMap();
        JsonArray qa = new JsonArray();
        for (JsonElement qe : pw().getAsJsonArray("questions")) {
            JsonArray options = new JsonArray();
            for (String[] o : options(m, qe.getAsJsonObject())) {
                options.add(obj("id", o[0], "text", o[1], "isSelected", o[0].equals(answers.get(str(qe, "qid")))));
            }
            JsonObject item = obj("qid", str(qe, "qid"), "qText", str(qe, "text"),
                    "result", result(m, qe.getAsJsonObject()));
            item.add("options", options);
            qa.add(item);
        }
        JsonObject predict = new JsonObject();
        predict.add("qa", qa);
        JsonObject grid = ok();
        grid.add("predict", predict);
        return grid;
    }

    private JsonObject saveQuestionnaire(Map<String, String> q) {
        User u = user(need(q, "userId"), false);
        JsonObject m = match(need(q, "matchId"));
        if (!u.active) throw new ApiError(ERR_NOT_REGISTERED, "user " + u.id + " is not registered for Predict & Win");
        if (!clock(m).status.equals("FIXTURE")) {
            throw new ApiError(ERR_PREDICTIONS_CLOSED, "match " + str(m, "id") + " has started");
        }
        JsonArray given;
        try {
            given = JsonParser.parseString(need(q, "predictions")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(ERR_MISSING_PARAMETER, "predictions must be a JSON array");
        }
        Map<String, String> answers = new LinkedHashMap<>();
        for (JsonElement e : given) {
            JsonObject p = e.getAsJsonObject();
            String qid = p.has("questionId") ? str(p, "questionId") : str(p, "qid");
            String option = p.has("optionId") ? str(p, "optionId") : str(p, "id");
            JsonObject question = null;
            for (JsonElement qe : pw().getAsJsonArray("questions")) {
                if (str(qe, "qid").equals(qid)) question = qe.getAsJsonObject();
            }
            boolean valid = false;
            if (question != null) for (String[] o : options(m, question)) valid |= o[0].equals(option);
            if (!valid) throw new ApiError(ERR_MISSING_PARAMETER, "no option " + option + " for question " + qid);
            answers.put(qid, option);
        }
        if (answers.isEmpty()) throw new ApiError(ERR_MISSING_PARAMETER, "no predictions");
        int cost = answers.size() * pw().get("creditsPerQuestion").getAsInt();
        if (cost > u.balance) {
            JsonObject grid = appBlock(ERR_NOT_ENOUGH_CREDITS, "not enough credits");
            grid.add("result", obj("status", "FAILURE",
                    "msg", "You need " + cost + " credits, you have " + u.balance + "."));
            return grid;
        }
        u.balance -= cost;
        u.used += cost;
        u.predictions.computeIfAbsent(str(m, "id"), k -> new LinkedHashMap<>()).putAll(answers);
        JsonObject result = obj("status", "SUCCESS",
                "msg", "Your prediction is saved and " + cost + " credits were taken.");
        result.add("pwstats", pwStats(u));
        JsonObject grid = ok();
        grid.add("result", result);
        return grid;
    }

    private JsonObject getBuyCreditOptions() {
        JsonArray list = new JsonArray();
        for (JsonElement e : pw().getAsJsonArray("creditOptions")) {
            list.add(obj("creditOptionId", str(e, "id"),
                    "credits", String.valueOf(e.getAsJsonObject().get("credits").getAsInt()),
                    "pricepoint", str(e, "pricepoint"), "validity", str(e, "validity")));
        }
        JsonObject grid = ok();
        grid.add("buyCreditOptions", list);
        return grid;
    }

    private JsonObject buyCredits(Map<String, String> q) {
        User u = user(need(q, "userId"), false);
        String optionId = need(q, "creditOptionId");
        JsonObject option = null;
        for (JsonElement e : pw().getAsJsonArray("creditOptions")) {
            if (str(e, "id").equals(optionId)) option = e.getAsJsonObject();
        }
        if (option == null) throw new ApiError(ERR_UNKNOWN_CREDIT_OPTION, "unknown credit option " + optionId);
        if (u.approvals == 0) {
            JsonObject grid = appBlock(ERR_PAYMENT_NOT_APPROVED, "payment not completed");
            grid.add("result", obj("status", "FAILURE", "msg", "The payment was not completed."));
            return grid;
        }
        u.approvals--;
        u.balance += option.get("credits").getAsInt();
        JsonObject result = obj("status", "SUCCESS", "msg", option.get("credits").getAsInt() + " credits were added.");
        result.add("credits", obj("used", String.valueOf(u.used), "balance", String.valueOf(u.balance)));
        JsonObject grid = ok();
        grid.add("result", result);
        return grid;
    }

    // ---------------------------------------------------------------------------------------------
    // Twitter search (the JSON twitter4j 4.0.7 parses)

    private JsonObject twitterAccount(String screenName) {
        for (JsonElement e : data.getAsJsonArray("twitterAccounts")) {
            if (str(e, "screenName").equalsIgnoreCase(screenName)) return e.getAsJsonObject();
        }
        return obj("id", 0, "screenName", screenName, "name", screenName);
    }

    private JsonObject searchTweets(Map<String, String> q, String base) {
        String query = q.getOrDefault("q", "");
        Set<String> from = new LinkedHashSet<>();
        Matcher matcher = Pattern.compile("from:([A-Za-z0-9_]+)").matcher(query);
        while (matcher.find()) from.add(matcher.group(1));
        int count = Math.max(1, Math.min(100, intParam(q, "count", 15)));
        long maxId = longParam(q, "max_id", Long.MAX_VALUE), sinceId = longParam(q, "since_id", 0);
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray statuses = new JsonArray();
        long newest = 0, oldest = 0;
        for (Tweet t : from.isEmpty() ? new ArrayList<Tweet>() : getTweets(from.toArray(new String[0]))) {
            if (t.id > maxId || t.id <= sinceId || statuses.size() >= count) continue;
            JsonObject acct = twitterAccount(t.screenName);
            String text = t.text;
            JsonArray media = new JsonArray();
            if (t.hasMedia) {
                String url = "https://t.co/m" + t.id;
                int start = text.length() + 1;
                text = text + " " + url;
                String image = base + "images/tweets/" + t.id + ".png";
                JsonObject size = obj("w", 64, "h", 64, "resize", "fit");
                JsonObject sizes = new JsonObject();
                for (String s : new String[] {"thumb", "small", "medium", "large"}) sizes.add(s, size);
                JsonObject m = obj("id", t.id + 1, "id_str", String.valueOf(t.id + 1), "media_url", image,
                        "media_url_https", image, "url", url, "display_url", "pic.example.com/" + t.id,
                        "expanded_url", base + "images/tweets/" + t.id + ".png", "type", "photo");
                m.add("indices", arr(start, start + url.length()));
                m.add("sizes", sizes);
                media.add(m);
            }
            String avatar = base + "images/twitter/" + str(acct, "screenName") + ".png";
            long userId = acct.get("id").getAsLong();
            JsonObject user = obj("id", userId, "id_str", String.valueOf(userId),
                    "name", str(acct, "name"), "screen_name", str(acct, "screenName"),
                    "location", "", "description", "",
                    "url", JsonNull.INSTANCE, "protected", false, "verified", true, "followers_count", 1000,
                    "friends_count", 10, "listed_count", 0, "favourites_count", 0, "statuses_count", 100,
                    "created_at", format.format(new Date(startMillis - 400L * 24 * 60 * MINUTE)),
                    "profile_image_url", avatar, "profile_image_url_https", avatar, "lang", "en");
            JsonObject entities = new JsonObject();
            for (String s : new String[] {"hashtags", "symbols", "user_mentions", "urls"}) {
                entities.add(s, new JsonArray());
            }
            if (media.size() > 0) entities.add("media", media);
            JsonObject status = obj("created_at", format.format(new Date(t.createdAt)),
                    "id", t.id, "id_str", String.valueOf(t.id),
                    "text", text, "source", "web", "truncated", false, "retweet_count", 3, "favorite_count", 12,
                    "favorited", false, "retweeted", false, "lang", "en");
            status.add("user", user);
            status.add("entities", entities);
            if (media.size() > 0) {
                JsonObject extended = new JsonObject();
                extended.add("media", media);
                status.add("extended_entities", extended);
            }
            statuses.add(status);
            if (newest == 0) newest = t.id;
            oldest = t.id;
        }
        String encoded = URLEncoder.encode(query, StandardCharsets.UTF_8);
        JsonObject meta = obj("completed_in", 0.01, "max_id", newest, "max_id_str", String.valueOf(newest),
                "query", encoded, "refresh_url", "?since_id=" + newest + "&q=" + encoded, "count", count,
                "since_id", sinceId, "since_id_str", String.valueOf(sinceId));
        if (statuses.size() == count) {
            meta.addProperty("next_results", "?max_id=" + (oldest - 1) + "&q=" + encoded + "&count=" + count);
        }
        JsonObject body = new JsonObject();
        body.add("statuses", statuses);
        body.add("search_metadata", meta);
        return body;
    }

    // ---------------------------------------------------------------------------------------------
    // placeholder images

    /** A 64x64 PNG of one colour taken from the path, so different images look different. */
    static byte[] placeholderPng(String path) {
        int h = path.hashCode();
        int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
        int size = 64;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        boolean border = x < 2 || y < 2 || x >= size - 2 || y >= size - 2;
                        z.write(border ? r / 2 : r);
                        z.write(border ? g / 2 : g);
                        z.write(border ? b / 2 : b);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, size);
            writeInt(ihdr, size);
            ihdr.write(new byte[] {8, 2, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        writeInt(out, content.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(content);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---------------------------------------------------------------------------------------------
    // helpers

    private JsonObject appBlock(int code, String message) {
        JsonObject grid = new JsonObject();
        JsonObject app = obj("statusCode", code,
                "datetime", new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date()));
        if (message != null) app.addProperty("message", message);
        grid.add("app", app);
        return grid;
    }

    private JsonObject ok() {
        return appBlock(0, null);
    }

    /** validateOtp's reply is mapped onto the app block's own class, so its fields also go at the top. */
    private static void addTopLevelStatus(JsonObject grid) {
        JsonObject app = grid.getAsJsonObject("app");
        grid.add("statusCode", app.get("statusCode"));
        grid.add("datetime", app.get("datetime"));
    }

    private static String need(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(ERR_MISSING_PARAMETER, "missing parameter " + name);
        return v.trim();
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        try {
            return Integer.parseInt(q.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long longParam(Map<String, String> q, String name, long fallback) {
        try {
            return Long.parseLong(q.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private User user(String id, boolean create) {
        User u = users.get(id);
        if (u == null) {
            if (!create) throw new ApiError(ERR_UNKNOWN_USER, "unknown user " + id);
            u = new User(id);
            users.put(id, u);
        }
        return u;
    }

    private User optionalUser(Map<String, String> q) {
        String id = q.getOrDefault("userId", "");
        return id.isEmpty() ? null : user(id, false);
    }

    private JsonObject team(String id) {
        JsonObject t = teams.get(id);
        if (t == null) throw new ApiError(ERR_UNKNOWN_TEAM, "unknown team " + id);
        return t;
    }

    private JsonObject comp(String id) {
        JsonObject c = comps.get(id);
        if (c == null) throw new ApiError(ERR_UNKNOWN_COMPETITION, "unknown competition " + id);
        return c;
    }

    private JsonObject match(String id) {
        JsonObject m = matches.get(id);
        if (m == null) throw new ApiError(ERR_UNKNOWN_MATCH, "unknown match " + id);
        return m;
    }

    private static void checkSeason(JsonObject comp, String seasonId) {
        if (seasonId != null && !seasonId.isEmpty() && !seasonId.equals(str(comp, "seasonId"))) {
            throw new ApiError(ERR_UNKNOWN_COMPETITION, "unknown season " + seasonId + " of " + str(comp, "id"));
        }
    }

    private static List<String> teamsOf(JsonObject comp) {
        List<String> out = new ArrayList<>();
        for (JsonElement g : comp.getAsJsonArray("groups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("teams")) out.add(t.getAsString());
        }
        return out;
    }

    private JsonObject firstCompOf(String teamId) {
        for (JsonObject c : comps.values()) if (teamsOf(c).contains(teamId)) return c;
        return null;
    }

    private static JsonObject leagueHeader(JsonObject c) {
        return obj("leagueName", str(c, "name"), "competitionId", str(c, "id"), "seasonId", str(c, "seasonId"),
                "seasonName", str(c, "seasonName"));
    }

    /** The operator of the user's mcc/mnc (from launch), or the data's default one. */
    private JsonObject operator(User u) {
        for (JsonElement e : data.getAsJsonArray("operators")) {
            if (str(e, "mcc").equals(u.mcc) && str(e, "mnc").equals(u.mnc)) return e.getAsJsonObject();
        }
        return data.getAsJsonObject("defaultOperator");
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static JsonArray arr(int... values) {
        JsonArray a = new JsonArray();
        for (int v : values) a.add(v);
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.add(k, new JsonPrimitive((Number) v));
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }
}
