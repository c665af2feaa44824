/*
 * Each test runs against a StubServer opened on the port of AppConstants.BASE_URL, so ApiClient's
 * Retrofit services reach it. The tests check that success data reaches a NetworkSubscriber, that
 * failures and network errors raise toasts through LoginCodeCallback, and that the token header is
 * set only on declared service calls. The server starts before every test and stops after it. A
 * test that stops the server itself clears the field, so teardown skips it. Toast text is read
 * through Robolectric's ShadowToast.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sydenex.network.model.HttpResponse;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.account.activity.LoginActivity;
import com.sydenex.worker.view.account.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account.callback.LoginCodeCallback;
import app.network.api.ApiClient;
import app.network.config.AppConstants;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.server.StubServer;

/**
 * The rules every server call rests on, against the stand-in server at AppConstants.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCallsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Taking the port from BASE_URL makes the stub listen wherever the app's client will call,
        // with no client setting changed.
        server = StubServer.start(HttpUrl.get(AppConstants.BASE_URL).port());
    }

    @After
    public void stopServer() {
        // The field is null after networkFailureShowsRequestFailed, which has already stopped the
        // server.
        if (server != null) {
            server.stop();
        }
    }

    private static String latestToast() {
        // Finds the message TextView inside the latest toast's view; tests call this only after a
        // callback has shown a toast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void successEnvelopeReachesTheSubscribersData() {
        RequestParam param = new RequestParam();
        param.put("login_type", 1);
        param.put("phone", "13800000000");
        param.put("password", "123456");
        // The result sits in a one-slot array because the anonymous subscriber can capture only
        // effectively final locals. blockingSubscribe delivers onResult on this thread before it
        // returns, so the slot is filled by the time the assertions run.
        final HttpResponse<?>[] result = new HttpResponse<?>[1];
        ApiClient.getAccountApi().login(param.createRequestBody())
                .blockingSubscribe(new NetworkSubscriber<HttpResponse<UserModel>>() {
                    @Override
                    public void onResult(HttpResponse<UserModel> value) {
                        result[0] = value;
                    }
                });
        assertNotNull(result[0]);
        assertEquals(200, result[0].getCode());
        // getData comes back typed by the wildcard, so it is cast; the echoed phone must equal the
        // one sent.
        assertEquals("13800000000", ((UserModel) result[0].getData()).phone);
        assertNotNull(((UserModel) result[0].getData()).access_token);
    }

    @Test
    public void failureCodeShowsTheServersMessage() {
        // LoginCodeCallback needs a real activity, so one is built and brought to resumed before
        // the call.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RequestParam param = new RequestParam();
        param.put("phone", "123");
        param.put("type", "2");
        ApiClient.getAccountApi().sendVerifyCode(param.createRequestBody())
                .blockingSubscribe(new LoginCodeCallback(activity));
        // The toast carries the message text from the server's failure response.
        assertEquals("手机号格式不正确", latestToast());
    }

    @Test
    public void networkFailureShowsRequestFailed() {
        // With the server stopped, the call fails before any response arrives. Nulling the field
        // keeps stopServer from stopping the server a second time.
        server.stop();
        server = null;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RequestParam param = new RequestParam();
        param.put("phone", "13800000000");
        param.put("type", "2");
        ApiClient.getAccountApi().sendVerifyCode(param.createRequestBody())
                .blockingSubscribe(new LoginCodeCallback(activity));
        // The generic failure text is expected here, not a server message, because no response
        // ever came back.
        assertEquals("请求失败，请稍后重试", latestToast());
    }

    @Test
    public void tokenHeaderIsAddedToSignedCallsOnly() throws Exception {
        RequestParam param = new RequestParam();
        param.put("phone", "13800000000");
        param.put("type", "2");
        // The subscriber is empty because only the request's side effects on the stub are checked.
        ApiClient.getAccountApi().sendVerifyCode(param.createRequestBody())
                .blockingSubscribe(new NetworkSubscriber<HttpResponse<Object>>() {
                });
        // This string must match the serialized request body byte for byte (keys in insertion
        // order, no spaces), or the signature below won't match.
        String body = "{\"phone\":\"13800000000\",\"type\":\"2\"}";
        // The stub records the token header per path; the expected value comes from the stub's own
        // sign over the same body.
        assertEquals(StubServer.sign(body, 2), server.lastToken("sms/send"));
        // Proves the send-code call also reached its handler, which stored a code for the phone.
        assertNotNull(server.lastSmsCode("13800000000"));

        // A path that no service interface declares goes through the same client unsigned.
        Request request = new Request.Builder()
                .url(AppConstants.BASE_URL + "ocr/api/auth/upload")
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body))
                .build();
        // retrofitProvider.client is the OkHttp client behind the services; try-with-resources
        // closes the response so its connection is released.
        try (Response response = ApiClient.getInstance().retrofitProvider.client.newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
        // The unsigned request must be recorded with an empty token, while sms/send above got the
        // signed one.
        assertEquals("", server.lastToken("ocr/api/auth/upload"));
    }
}
