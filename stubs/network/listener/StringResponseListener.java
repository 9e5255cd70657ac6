// Stand-in for the HTTP client library's string-response listener (not served); called on the main thread.
package network.listener;

import network.error.NetError;

public interface StringResponseListener {
    void onResponse(String response);

    void onError(NetError error);
}
