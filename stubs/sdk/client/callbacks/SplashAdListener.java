// Stand-in for the ad SDK's splash callback (not rebuilt): told when the splash ad is done.
package sdk.client.callbacks;

public interface SplashAdListener {
    void onDone(String message);
}
