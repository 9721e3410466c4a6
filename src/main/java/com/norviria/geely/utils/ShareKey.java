/*
 * Key names held as strings in public static fields: login account, password and token, area code,
 * organisation level, and a name with district, centre district, big district and service station
 * for both the home and video sections. The fields are not final, so any code can reassign them.
 */
package com.norviria.geely.utils;

public class ShareKey {

    public static String account = "account";
    public static String password = "password";
    public static String token = "X-Token";
    public static String areaCode = "areaCode";
    public static String orgLevel = "orgLevel";
    public static String name_home = "name_home";
    public static String district_home = "district_home";
    public static String centre_district_home = "centre_district_home";
    public static String big_district_home = "big_district_home";
    public static String service_station_home = "service_station_home";
    public static String name_video = "name_video";
    public static String district_video = "district_video";
    public static String centre_district_video = "centre_district_video";
    public static String big_district_video = "big_district_video";
    public static String service_station_video = "service_station_video";
}
