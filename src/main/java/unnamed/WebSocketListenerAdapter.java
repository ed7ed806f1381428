package unnamed;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;
import java.util.Map;

/**
 * Every method is empty and throws nothing, so a subclass overrides only the events it needs and
 * keeps no-ops for the rest.
 */
public class WebSocketListenerAdapter implements WebSocketListener
{
    @Override
    public void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onConnected(
            WebSocket websocket, Map<String, List<String>> headers) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void n(
            WebSocket websocket, WebSocketException cause) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onDisconnected(
            WebSocket websocket,
            WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame,
            boolean closedByServer) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void A(WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void C(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void c(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void e(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void j(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void k(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void l(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    /**
     * Without an override, text messages reach this empty method and nothing is done with them.
     */
    @Override
    public void onTextMessage(
            WebSocket websocket, String text) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void i(
            WebSocket websocket, byte[] binary) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void m(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void r(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void t(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void s(
            WebSocket websocket, WebSocketException cause) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void p(
            WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    /**
     * Errors and their frames are ignored unless a subclass overrides this.
     */
    @Override
    public void onMessageError(
            WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void f(
            WebSocket websocket, WebSocketException cause, byte[] data) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void w(
            WebSocket websocket, WebSocketException cause, byte[] data) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void q(
            WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void v(
            WebSocket websocket, WebSocketException cause) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void handleCallbackError(
            WebSocket websocket, Throwable cause) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onSendingHandshake(
            WebSocket websocket, String requestLine, List<String[]> headers) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void a(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void b(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void d(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void u(WebSocket websocket, byte[] data) throws Exception
    {
        // Do nothing.
    }
}
