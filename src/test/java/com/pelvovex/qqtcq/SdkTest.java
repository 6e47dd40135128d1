package com.pelvovex.qqtcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvovex.gamelibrary.GameActivity;
import com.pelvovex.gamelibrary.PlatformHelper;
import com.renritix.config.AppConfig;
import com.renritix.config.WebApi;
import com.renritix.http.ApiResponseFactory;
import com.renritix.http.JSONParse;
import com.renritix.model.InitMsg;
import com.renritix.model.UpdateApp;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import sdkserver.SdkServer;

public class SdkTest extends AppTest {

    /**
     * ROLE carries eleven keys, from scene_Id through roleLevelMTime, and its scene is
     * enterServer.
     */
    private static final String ROLE = "{\"scene_Id\":\"enterServer\",\"roleId\":\"7\",\"roleName\":\"王者\",\"roleLevel\":\"12\","
            + "\"zoneId\":\"3\",\"zoneName\":\"三区\",\"balance\":\"0\",\"vip\":\"1\",\"partyName\":\"p\",\"roleCTime\":\"1\",\"roleLevelMTime\":\"2\"}";

    @Test
    public void initAndLoginSendTheServersAnswersToUnity() throws JSONException {
        loggedIn();
        assertEquals(1, unity("OnSdkInitSuccess").size());
        // The login payload must agree with the AppConfig statics that login set.
        JSONObject login = new JSONObject(unity("OnSdkLoginSuccess").get(0));
        assertEquals("success", login.getString("result"));
        assertEquals(AppConfig.uid, login.getString("uid"));
        assertEquals(AppConfig.gametoken, login.getString("gametoken"));
        // uid and time must be all digits, and sessid exactly 32 characters long.
        assertTrue(login.getString("uid").matches("\\d+") && login.getString("time").matches("\\d+"));
        assertEquals(AppConfig.Sessid, login.getString("sessid"));
        assertEquals(32, login.getString("sessid").length());
    }

    @Test
    public void setExtDataReachesTheServerOnlyWithAllElevenKeys() throws Exception {
        // The test keeps the server so it can read the roles that reached it.
        SdkServer server = server(null, null, null);
        loggedIn();
        // With vip removed only ten keys are left, and nothing is expected to reach the server.
        PlatformHelper.getInstance().setExtData(ROLE.replace("\"vip\":\"1\",", ""));
        host.settle();
        assertTrue(server.roles.isEmpty());
        PlatformHelper.getInstance().setExtData(ROLE);
        host.settle();
        assertEquals("王者", server.roles.get(0).get("rolename"));
        // The stored role carries the uid from login, not a value taken from ROLE.
        assertEquals(AppConfig.uid, server.roles.get(0).get("uid"));
        assertTrue(logged("UCGameSdk", "submitRoleData"));
    }

    @Test
    public void payReachesTheServerAndTheChannelAndEndsInOnPaySuccess() {
        loggedIn();
        // Without appid and appkey the pay is expected to log the parameter error and never reach
        // the channel's pay.
        PlatformHelper.getInstance().pay("{\"amount\":\"6\",\"billno\":\"b1\"}");
        host.settle();
        assertTrue(logged("oasis", "充值参数异常"));
        assertFalse(logged("UCGameSdk", "pay"));
        PlatformHelper.getInstance().pay("{\"appid\":1001,\"appkey\":\"key\",\"amount\":\"6\",\"billno\":\"b1\",\"roleid\":\"7\",\"serverid\":\"3\"}");
        host.settle();
        // The full payload reaches the channel, with billno passed as cpOrderId.
        assertTrue(logged("UCGameSdk", "cpOrderId=b1"));
        assertEquals(1, unity("OnPaySuccess").size());
    }

    @Test
    public void payWithoutALoginEndsTheSessionWithAToastAndALogout() {
        // initSDK runs but login does not, so pay has no session.
        host.launch(GameActivity.class);
        PlatformHelper.getInstance().initSDK(1001, "key");
        host.settle();
        PlatformHelper.getInstance().pay("{\"appid\":1001,\"appkey\":\"key\",\"amount\":\"6\",\"billno\":\"b1\"}");
        host.settle();
        // The toast must equal the server's session-timeout text, and Unity is told of a logout
        // instead of a payment.
        assertEquals(SdkServer.SESSION_TIMEOUT, ShadowToast.getTextOfLatestToast());
        assertEquals("logout", unity("OnSdkLogoutSuccess").get(0));
        assertTrue(unity("OnPaySuccess").isEmpty());
    }

    @Test
    public void aServerOutOfReachGivesTheNetworkToastAndNoInit() throws Exception {
        server(null, null, null).stop();
        host.launch(GameActivity.class);
        PlatformHelper.getInstance().initSDK(1001, "key");
        host.settle();
        assertEquals("网络连接失败，请检查您的网络连接!", ShadowToast.getTextOfLatestToast());
        assertTrue(unity("OnSdkInitSuccess").isEmpty());
    }

    @Test
    public void aServerThatRefusesTellsUnityThatInitAndLoginFailed() throws Exception {
        // The refusing server takes the port before the app opens, so both init and login get
        // result false with this message.
        serverRefuses("停服维护");
        loggedIn();
        assertTrue(logged("oasis", "初始化失败停服维护"));
        assertEquals(1, unity("OnSdkInitFail").size());
        // A failed login still arrives as OnSdkLoginSuccess, with result "fail" and the server's
        // msg.
        JSONObject login = new JSONObject(unity("OnSdkLoginSuccess").get(0));
        assertEquals("fail", login.getString("result"));
        assertEquals("停服维护", login.getString("msg"));
    }

    @Test
    public void jsonParseReadsDataOnlyOnATrueResult() throws JSONException {
        InitMsg init = (InitMsg) JSONParse.parseInitMsg("{\"result\":false,\"msg\":\"停服\"}");
        assertFalse(init.isResult());
        // A false result leaves the token unset, while UpdateApp still keeps the message.
        assertNull(init.getToken());
        UpdateApp update = (UpdateApp) JSONParse.parseUpdateApp("{\"result\":false,\"msg\":\"无\"}");
        assertFalse(update.getResult());
        assertEquals("无", update.getMsg());
    }

    @Test
    public void apiResponseFactoryStripsTheBomAndAnswersNullForAnUnknownUrl() {
        // The body begins with a byte order mark, which must be stripped for the init data to
        // parse.
        String body = "\uFEFF{\"result\":true,\"data\":{\"token\":\"t1\",\"sessid\":\"s1\"}}";
        InitMsg init = (InitMsg) ApiResponseFactory.handleResponse(WebApi.ACTION_FUSIONINIT, response(body));
        assertEquals("t1", init.getToken());
        // The same body is answered with null for the third-info action.
        assertNull(ApiResponseFactory.handleResponse(WebApi.ACTION_THIRDINFO, response(body)));
    }

    /**
     * Builds an HTTP 200 response whose entity is the body encoded in UTF-8.
     */
    private static BasicHttpResponse response(String body) {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.setEntity(new StringEntity(body, StandardCharsets.UTF_8));
        return response;
    }
}
