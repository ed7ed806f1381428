/*
 * Keeps one shared WebSocket client connection to a configurable URL and forwards its events to a
 * WebSocketCallback. connect builds a new socket and connects it in the background. The inner
 * SocketListener updates status and calls scheduleReconnect, which queues connect on a Timer with
 * a doubling delay. Once the delay passes 64 seconds, retrying stops and the callback's
 * needUseHttpReq is called instead. closeManually sets a flag the listener checks, so a deliberate
 * close is not retried.
 */
package com.example.ppwebsocketmanager;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.WebSocketCallback;
import unnamed.WebSocketListenerAdapter;

public class PPWebsocketManager {

    public static PPWebsocketManager instance;
    public WebSocket socket;
    public WebSocketFactory socketFactory;
    public WebSocketCallback callback;//回调接口，上层拿到后台处理的数据
    /**
     * Starts as disconnected; disconnect and closeManually set it to null rather than to an enum
     * value, so readers must handle null.
     */
    public ConnectStatus status = ConnectStatus.CONNECT_DISCONNECT;

    /**
     * One java.util.Timer runs every reconnect task on its single background thread, so during
     * retries connect is called from that thread.
     */
    public Timer reconnectTimer = new Timer();
    public TimerTask reconnectTask;
    public String url = "";
    /**
     * Seconds to wait before the next retry; 0 means the next retry runs at once.
     */
    public int reconnectDelay = 0;
    public boolean manuallyClosed = false;//是否手动退出，若手动退出websocket，则不再进行重连操作。


    public final void setStatus(ConnectStatus status) {
        this.status = status;
    }

    public static PPWebsocketManager getInstance() {
        if (instance == null) {
            synchronized (PPWebsocketManager.class) {
                if (instance == null) {
                    instance = new PPWebsocketManager();
                }
            }
        }
        return instance;
    }

    public PPWebsocketManager() {
        socketFactory = new WebSocketFactory();
        // Connection attempts give up after 5000 ms and then report through onConnectError.
        socketFactory.setConnectionTimeout(5000);
    }

    public void setCallback(WebSocketCallback callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void connect() {
        try {
            // 手动连接，创建新mSocket要将manuallyClosed恢复为false
            manuallyClosed = false;

            WebSocket mSocket = socketFactory.createSocket(url);
            // At most five outgoing frames are queued before sends block, and a server close
            // without a close frame counts as an error.
            mSocket.setFrameQueueSize(5);
            mSocket.setMissingCloseFrameAllowed(false);
            mSocket.addListener(new SocketListener());
            this.socket = mSocket;
            // Set before connecting, so a fast onConnected is not overwritten.
            setStatus(ConnectStatus.CONNECTING);
            // Returns at once; success or failure arrives later through SocketListener on the
            // library's thread.
            mSocket.connectAsynchronously();
        } catch (IOException e) {
            e.printStackTrace();
            // createSocket failed, for example on a malformed url; a retry is requested, though
            // scheduleReconnect returns without one while socket is still null.
            scheduleReconnect();
        }
    }

    /**
     * 不手动关闭，仅关闭webSocket
     */
    public void disconnect() {
        // Leaves manuallyClosed as it is, so the library's onDisconnected callback can still
        // schedule a reconnect.
        if (socket != null) {
            socket.disconnect();
        }
        setStatus(null);
    }


    /**
     * 关闭连接，手动主动的关闭
     */
    public void closeManually() {
        manuallyClosed = true;
        // Cancels only a retry that has not yet run; the flag set above keeps onDisconnected and
        // onConnectError from queuing another.
        if (reconnectTask != null) {
            reconnectTask.cancel();
        }
        if (socket != null) {
            socket.disconnect();
        }
        setStatus(null);
    }


    public ConnectStatus getStatus() {
        return status;
    }

    public boolean isManuallyClosed() {
        return manuallyClosed;
    }


    public class SocketListener extends WebSocketListenerAdapter {

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            System.out.println("-----OS. WebSocket onConnected");
            updateStatus(PPWebsocketManager.this, ConnectStatus.CONNECT_SUCCESS);
            // A live link starts the back-off again from 0 for the next drop.
            reconnectDelay = 0;
            if (getCallback(PPWebsocketManager.this) != null) {
                getCallback(PPWebsocketManager.this).onConnected(headers);
            }
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            System.out.println("-----OS. WebSocket onDisconnected");
            // Status must be updated before scheduleReconnect, whose guard skips while status is
            // CONNECTING.
            updateStatus(PPWebsocketManager.this, ConnectStatus.CONNECT_DISCONNECT);
            if (!isManuallyClosed()) {
                scheduleReconnect();
            }
        }

        @Override
        public void onBinaryMessage(WebSocket websocket, byte[] data) throws Exception {
            super.onBinaryMessage(websocket, data);
            System.out.println("-----OS. WebSocket onTextMessage" + data);
            if (getCallback(PPWebsocketManager.this) != null) {
                getCallback(PPWebsocketManager.this).onTextMessage(data);
            }
        }

        @Override
        public void onTextMessage(WebSocket websocket, String data) throws Exception {
            super.onTextMessage(websocket, data);
            System.out.println("-----OS. WebSocket onTextMessage" + data);
            if (getCallback(PPWebsocketManager.this) != null) {
                getCallback(PPWebsocketManager.this).onTextMessage(data);
            }
        }

        /**
         * Records CONNECT_FAIL and, unless closed manually, schedules the next retry.
         */
        @Override
        public void onConnectError(WebSocket websocket, WebSocketException cause) throws Exception {
            super.onConnectError(websocket, cause);
            System.out.println("-----OS. WebSocket onConnectError");
            updateStatus(PPWebsocketManager.this, ConnectStatus.CONNECT_FAIL);
            if (!isManuallyClosed()) {
                scheduleReconnect();
            }
        }
    }


    public static void updateStatus(PPWebsocketManager manager, ConnectStatus status) {
        manager.setStatus(status);
    }

    public static WebSocketCallback getCallback(PPWebsocketManager manager) {
        return manager.callback;
    }


    // 尝试重连
    public void scheduleReconnect() {
        // No retry while no socket exists, while the socket is open, or while an attempt is
        // already in progress.
        if (socket == null || socket.isOpen() || getStatus() == ConnectStatus.CONNECTING) {
            return;
        }

        // 重试时将手动关闭标志恢复
        manuallyClosed = false;

        // 延时超过64秒，则直接判定连接失败，不再重试。
        if (reconnectDelay > 64) {
            // reconnectDelay stays above 64 here, so later drops keep taking this branch until a
            // successful connection resets it.
            WebSocketCallback callback = this.callback;
            if (callback != null) {
                callback.needUseHttpReq();
            }
            return;
        }

        reconnectTask = new TimerTask() {
            @Override
            public void run() {
                connect();
            }
        };
        // Delays run 0, 2, 4, 8, 16, 32 and 64 seconds, seven attempts in all; after the 64-second
        // attempt is queued the delay becomes 128, so the next call takes the needUseHttpReq
        // branch.
        reconnectTimer.schedule(reconnectTask, reconnectDelay * 1000);
        if (reconnectDelay == 0) {
            reconnectDelay = 2;
        } else {
            reconnectDelay *= 2;
        }
    }


    /**
     * true only means a socket object exists; it is returned even if that socket is closed, so it
     * does not confirm delivery.
     */
    public boolean sendText(String text) {
        if (socket != null) {
            socket.sendText(text);
            return true;
        }
        return false;
    }


    public enum ConnectStatus {
        /**
         * 枚举
         * 连接断开，连接成功，连接失败，正在连接
         */
        CONNECT_DISCONNECT, CONNECT_SUCCESS, CONNECT_FAIL, CONNECTING;
    }

}
