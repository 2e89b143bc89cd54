/*
 * Runs SendLogServer against a local JDK HttpServer that records the client-version header and the
 * body, and answers with a chosen status and text. send() starts the asynchronous post and polls
 * the main looper until the callback gives a result code. It also checks that the callback echoes
 * the send type.
 */
package jp.zalvilio.nob.mentaiservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SendLogServerTest {
    private HttpServer server;
    /**
     * status and answer are set by send() before each request and read by the server handler.
     */
    private int status;
    private String answer;
    private String clientVersion;
    private String body;
    private MentaiService.SendType sentType;
    private Integer result;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; address() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            clientVersion = exchange.getRequestHeaders().getFirst("X-Mtc-ClientVersion");
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The arguments to execute are address, body, client version and send type. The wait polls up
     * to 1000 times 10 ms, idling the main looper so a callback posted there can run.
     */
    private int send(String address, MentaiService.SendType type, int status, String answer) throws InterruptedException {
        this.status = status;
        this.answer = answer;
        // Resetting result to null is what the polling loop waits on.
        result = null;
        SendLogServer sender = new SendLogServer();
        sender.setCallbacks((sendType, code) -> {
            sentType = sendType;
            result = code;
        });
        sender.execute(address, "log=1", "2.0.1", type);
        for (int i = 0; i < 1000 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(type, sentType);
        return result;
    }

    private String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
    }

    @Test
    public void postedLogGivesTheCodeOfTheAnswer() throws Exception {
        // A LOG post answered 200 with code 3 yields 3, and the header and body arrive exactly as
        // given.
        assertEquals(3, send(address(), MentaiService.SendType.LOG, 200, "{\"code\":3}"));
        assertEquals("2.0.1", clientVersion);
        assertEquals("log=1", body);
    }

    @Test
    public void debugSendHttpErrorAndBadAddress() throws Exception {
        // A DEBUG send yields 0 despite the code in the reply. A 500 status yields httpError's
        // integer value, and an address that is not a URL yields 0.
        assertEquals(0, send(address(), MentaiService.SendType.DEBUG, 200, "{\"code\":3}"));
        assertEquals(MentaiService.SendResponseCode.httpError.getInt(), send(address(), MentaiService.SendType.LOG, 500, "error"));
        assertEquals(0, send("not a url", MentaiService.SendType.LOG, 200, ""));
    }
}
