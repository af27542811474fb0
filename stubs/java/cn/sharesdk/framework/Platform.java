/*
 * Stand-in for ShareSDK's Platform (ShareSDK is not served by any registry). The share stand-in
 * has one platform, Android's own share sheet, and CatchFish calls no member of it.
 */
package cn.sharesdk.framework;

public class Platform {
}
