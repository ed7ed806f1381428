// Stand-in for the Facebook SDK's GraphResponse (the Graph API can't be reached here).
package com.facebook;

public class GraphResponse {
}
