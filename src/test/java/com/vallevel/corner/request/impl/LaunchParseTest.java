package com.vallevel.corner.request.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.request.tool.LaunchApiDeserializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LaunchParseTest {

    private static final String BODY = "{\"grid\":{\"app\":{\"statusCode\":0},"
            + "\"user\":{\"userId\":\"17\",\"notificationStatus\":\"1\"},"
            + "\"competitions\":[{\"competitionId\":\"C1\",\"sid\":\"S1\",\"name\":\"Premier\"},"
            + "{\"competitionId\":\"C2\",\"sid\":\"S2\",\"name\":\"Cup\"}],"
            + "\"predictWinDetails\":{\"status\":\"active\",\"avatarId\":\"3\",\"name\":\"Ann\"},"
            + "\"constants\":[{\"key\":\"kickon.app.teamIconURL\",\"value\":\"http://127.0.0.1/img/\"},"
            + "{\"key\":\"other\",\"value\":\"x\"},{\"value\":\"dropped\"}]}}";

    @Test
    public void launchBodyInGridGivesUserCompetitionsPwDetailsAndConstants() {
        GsonRequest<LaunchDto> request = new GsonRequest<>(Request.Method.GET, "http://127.0.0.1/launch",
                LaunchDto.class, null, r -> { }, e -> { });
        request.setJsonDeserializer(new LaunchApiDeserializer());
        Response<LaunchDto> response = request.parseNetworkResponse(
                new NetworkResponse(BODY.getBytes(StandardCharsets.UTF_8)));
        assertTrue(response.isSuccess());
        LaunchDto launch = response.result;
        assertEquals("17", launch.getUser().getUserId());
        assertEquals(2, launch.getCompetitionsDto().length);
        assertEquals("S2", launch.getCompetitionsDto()[1].getSeasonID());
        assertEquals("active", launch.getPwLaunchDetailsDto().getStatus());
        assertEquals("x", launch.getConstants().getAttributes("other"));
        assertEquals(2, launch.getConstants().getAttributes().size());
        assertEquals("http://127.0.0.1/img/", CornerApplication.getApplication().getBaseTeamImageURL());
    }

    @Test
    public void bodyThatIsNotJsonIsAParseError() {
        GsonRequest<LaunchDto> request = new GsonRequest<>(Request.Method.GET, "http://127.0.0.1/launch",
                LaunchDto.class, null, r -> { }, e -> { });
        request.setJsonDeserializer(new LaunchApiDeserializer());
        Response<LaunchDto> response = request.parseNetworkResponse(
                new NetworkResponse("[1,".getBytes(StandardCharsets.UTF_8)));
        assertTrue(!response.isSuccess());
    }
}
