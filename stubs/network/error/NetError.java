// Stand-in for the error type of the HTTP client library the app was built with (not served): carries the failure's message.
package network.error;

public class NetError {
    public final String message;

    public NetError(String message) {
        this.message = message;
    }
}
