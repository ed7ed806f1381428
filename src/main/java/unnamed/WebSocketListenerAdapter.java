/*
 * Implements every WebSocketListener callback as an empty method. A subclass can override only the
 * events it needs and inherit do-nothing versions of the rest. No method keeps state or throws, so
 * calls in any order have no effect. The throws Exception clauses let overrides throw checked
 * exceptions without changing the signatures.
 */
package unnamed;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketListener;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;
import java.util.Map;

public class WebSocketListenerAdapter implements WebSocketListener
{
    /**
     * Receives the state the socket has just moved into, so one override can follow the whole
     * connection lifecycle.
     */
    @Override
    public void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception
    {
        // Do nothing.
    }


    /**
     * headers maps each name to a list, so a repeated header keeps all of its values.
     */
    @Override
    public void onConnected(
            WebSocket websocket, Map<String, List<String>> headers) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onConnectError(
            WebSocket websocket, WebSocketException cause) throws Exception
    {
        // Do nothing.
    }


    /**
     * Both close frames arrive together with closedByServer, so an override can tell which side
     * closed.
     */
    @Override
    public void onDisconnected(
            WebSocket websocket,
            WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame,
            boolean closedByServer) throws Exception
    {
        // Do nothing.
    }


    /**
     * Gets a frame of any kind. The methods that follow each receive one kind of frame or message.
     */
    @Override
    public void onFrame(WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onContinuationFrame(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onTextFrame(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onBinaryFrame(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onCloseFrame(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onPingFrame(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onPongFrame(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    /**
     * There are two onTextMessage overloads: this one gets a String and the last one gets raw
     * bytes. Overriding one does not cover the other.
     */
    @Override
    public void onTextMessage(
            WebSocket websocket, String text) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onBinaryMessage(
            WebSocket websocket, byte[] binary) throws Exception
    {
        // Do nothing.
    }


    /**
     * onSendingFrame, onFrameSent and onFrameUnsent each receive the outgoing frame concerned.
     */
    @Override
    public void onSendingFrame(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onFrameSent(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onFrameUnsent(
            WebSocket websocket, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onError(
            WebSocket websocket, WebSocketException cause) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onFrameError(
            WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    /**
     * frames holds the frames that made up the message that failed.
     */
    @Override
    public void onMessageError(
            WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames) throws Exception
    {
        // Do nothing.
    }


    /**
     * data holds the bytes that could not be decompressed.
     */
    @Override
    public void onMessageDecompressionError(
            WebSocket websocket, WebSocketException cause, byte[] data) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onTextMessageError(
            WebSocket websocket, WebSocketException cause, byte[] data) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onSendError(
            WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onUnexpectedError(
            WebSocket websocket, WebSocketException cause) throws Exception
    {
        // Do nothing.
    }


    /**
     * Takes a Throwable rather than a WebSocketException, so any error type can reach it.
     */
    @Override
    public void handleCallbackError(
            WebSocket websocket, Throwable cause) throws Exception
    {
        // Do nothing.
    }


    /**
     * The request line comes separately from the headers, and each header is given as a String
     * array.
     */
    @Override
    public void onSendingHandshake(
            WebSocket websocket, String requestLine, List<String[]> headers) throws Exception
    {
        // Do nothing.
    }


    /**
     * The three thread methods each receive both the ThreadType and the Thread itself.
     */
    @Override
    public void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception
    {
        // Do nothing.
    }


    @Override
    public void onTextMessage(WebSocket websocket, byte[] data) throws Exception
    {
        // Do nothing.
    }
}
