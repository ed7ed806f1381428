package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Receives what PPWebsocketManager's socket brings: the connection, the server's messages (the
 * Wi-Fi scales' measurements), and the end of reconnecting, after which the app polls by HTTP.
 */
public interface WebSocketCallback {

    void onConnected(Map<String, List<String>> headers);

    void onTextMessage(String text);

    void onTextMessage(byte[] data);

    void needUseHttpReq();
}
