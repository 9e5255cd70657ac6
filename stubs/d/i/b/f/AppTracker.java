// Stand-in for the SDK's event tracker (an analytics service, not rebuilt): logs the event only.
package d.i.b.f;

import android.content.Context;
import android.util.Log;

public class AppTracker {
    public static void track(String event, Context context) {
        Log.d("AppTracker", event);
    }
}
