package com.selneVia;

/**
 * Settings that F1Midlet.readConfig takes from the MIDlet's attributes, for the ad helper.
 */
public class ConfigValue {

	/**
	 * Each of these is null until set, and none has a default here.
	 */
	public static String AppVer;
	public static String VendorName;
	public static String AppName;
	public static String SmId;
	public static String OnOffPath;
	public static String isOFi;
	public static String Zid;
	public static String innerID;
	public static String WwwPath;

	/** SmId as a number; stays 0 when SmId is missing or not a number. */
	public static int SmIdint;
}
