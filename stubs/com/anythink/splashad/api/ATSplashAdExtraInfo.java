package com.anythink.splashad.api;

/**
 * Stand-in for the ad network SDK's splash dismiss info (not the real SDK); the adapter passes
 * none of it on.
 */
public class ATSplashAdExtraInfo {
}
