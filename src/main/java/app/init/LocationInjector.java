/*
 * Adds the device's current latitude, longitude and city to a request parameter object. It does
 * nothing when a latitude is already present or when either coordinate is unknown.
 */
package app.init;

import android.content.Context;

import org.json.JSONObject;

import location.LocationHelper;
import location.LocationInfo;

public class LocationInjector extends AppInitBase {

    public static void addLocation(Context context, JSONObject lParam) {
        if (!lParam.has("latitude")) {
            try {
                LocationInfo lLocation = (new LocationHelper(context)).getLocation();
                // Both coordinates must be non-null before they are unboxed. Lookup failures are
                // swallowed, so callers always get their object back, with or without location.
                if (lLocation.latitude != null && lLocation.longitude != null) {
                    double lLat = lLocation.latitude;
                    double lLng = lLocation.longitude;
                    String lAddress = lLocation.city;
                    lParam.put("latitude", lLat);
                    lParam.put("longitude", lLng);
                    lParam.put("city", lAddress);
                }
            } catch (Exception ignore) {

            }
        }
    }
}
