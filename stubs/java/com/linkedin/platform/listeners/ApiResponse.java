// Stand-in for the LinkedIn SDK's ApiResponse (the LinkedIn API can't be reached here).
package com.linkedin.platform.listeners;

public class ApiResponse {
}
