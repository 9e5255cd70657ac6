// Stand-in for the location SDK (a device service, not rebuilt): the system's last known location, only when a location
// permission is already granted; it asks for none and looks up no city.
package location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {
    public final Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public LocationInfo getLocation() {
        LocationInfo info = new LocationInfo();
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return info;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    info.latitude = last.getLatitude();
                    info.longitude = last.getLongitude();
                    break;
                }
            } catch (SecurityException | IllegalArgumentException ignore) {
            }
        }
        return info;
    }
}
