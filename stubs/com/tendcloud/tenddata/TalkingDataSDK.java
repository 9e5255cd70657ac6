// Stand-in for the TalkingData analytics SDK (an analytics service, not rebuilt): it has no device id or OAID to give.
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataSDK {
    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getOAID(Context context) {
        return "";
    }
}
