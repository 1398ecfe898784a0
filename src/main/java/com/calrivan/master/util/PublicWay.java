/*
 * Holds process-wide static state: a shared activity list and a counter.
 */
package com.calrivan.master.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
    public static List<Activity> activityList = new ArrayList<Activity>();
    public static int num = 1;
}
