package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import vendorserver.VendorServer;

/** An account made and used through ServerApi against the vendor-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    private VendorServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new VendorServer();
        server.start(0);
        System.setProperty("server.url", server.getUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("server.url");
        server.stop();
    }

    /** A callback that keeps the server's reply, successful or not. */
    private static HttpCallback2 keep(AtomicReference<JsonObject> reply) {
        return new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                reply.set(JsonParser.parseString(response.body()).getAsJsonObject());
            }

            @Override
            public void onError(HttpResponse<String> response) {
                reply.set(new JsonObject());
            }
        };
    }

    /** Runs the main looper until the request's callback has run there. */
    private static JsonObject await(AtomicReference<JsonObject> reply) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the server", reply.get());
        return reply.get();
    }

    @Test
    public void registerWithTheMailedCodeThenLogIn() throws Exception {
        String email = "ann@example.org";
        ServerApi api = ServerApi.getInstance();

        AtomicReference<JsonObject> sent = new AtomicReference<>();
        api.sendVerificationCode(email, "1", "en", context, keep(sent));
        assertEquals(200, await(sent).get("code").getAsInt());

        AtomicReference<JsonObject> registered = new AtomicReference<>();
        api.addRegisterUser("uid-ann", email, "secret1", server.verificationCode(email), context, keep(registered));
        assertEquals(200, await(registered).get("code").getAsInt());

        AtomicReference<JsonObject> login = new AtomicReference<>();
        api.userEmailLogin(email, "secret1", context, keep(login));
        JsonObject answer = await(login);
        assertEquals(200, answer.get("code").getAsInt());
        JsonObject father = answer.getAsJsonObject("obj").getAsJsonObject("father");
        assertEquals("uid-ann", father.get("uid").getAsString());
        assertEquals(email, father.get("email").getAsString());

        AtomicReference<JsonObject> wrong = new AtomicReference<>();
        api.userEmailLogin(email, "secret2", context, keep(wrong));
        JsonObject refused = await(wrong);
        assertTrue(refused.get("code").getAsInt() != 200);
        assertEquals("wrong password", refused.get("msg").getAsString());

        Map<String, Object> account = server.account(email);
        assertEquals(email, account.get("email"));
        assertEquals("uid-ann", account.get("mainUid"));
    }
}
