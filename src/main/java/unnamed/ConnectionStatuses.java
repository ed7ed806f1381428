/*
 * Holds one shared Play services Status with code 8 and a fixed lost-connection message.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class ConnectionStatuses {

    public static final Status connectionLostStatus = new Status(8, "The connection to Google Play services was lost");
}
