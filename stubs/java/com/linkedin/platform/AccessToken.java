// Stand-in for the LinkedIn SDK's AccessToken (the LinkedIn sign-in can't be had here).
package com.linkedin.platform;

/** A signed-in session's token; none is ever issued here. */
public class AccessToken {
}
