// Stand-in for the location SDK's result (a device service, not rebuilt): nulls when no location is known.
package location;

public class LocationInfo {
    public Double latitude;
    public Double longitude;
    public String city;
}
