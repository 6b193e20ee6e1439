// Stand-in for Crashlytics (a crash-report service): the kit handed to Fabric.
package com.crashlytics.android;

public class Crashlytics {
}
