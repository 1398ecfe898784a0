/*
 * Builds server URLs by prefixing a path with one base address, adding upload/ for images.
 */
package com.calrivan.master.util;

public class UrlUtil {
	public static String ipAddress = "http://server.example:8080/GaoXiao/";

	public static String getUrl(String path) {
		return ipAddress + path;
	}
	
	public static String getImgUrl(String path) {
		return ipAddress + "upload/" + path;
	}
}
