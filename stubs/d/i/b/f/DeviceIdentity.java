// Stand-in for the SDK's install identity (a device service): one UUID per install, derived from ANDROID_ID the first
// time (random when there is none) and kept in the app's preferences.
package d.i.b.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceIdentity {
    public final UUID uuid;

    public DeviceIdentity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_identity", Context.MODE_PRIVATE);
        String stored = prefs.getString("uuid", null);
        if (stored == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            stored = (androidId == null ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))).toString();
            prefs.edit().putString("uuid", stored).apply();
        }
        uuid = UUID.fromString(stored);
    }
}
