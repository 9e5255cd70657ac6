// Stand-in for the HTTP client library the app was built with (not served): a real HTTP POST of the builder's body
// on a background thread; the reply (2xx body as UTF-8 text) or the failure is handed to the listener on the main thread.
package network.request;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.error.NetError;
import network.listener.StringResponseListener;

public class NetRequest<T> {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "net-request");
        t.setDaemon(true);
        return t;
    });

    public final PostBuilder<T> builder;

    public NetRequest(PostBuilder<T> builder) {
        this.builder = builder;
    }

    public void execute(final StringResponseListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                final String reply = post();
                main.post(() -> listener.onResponse(reply));
            } catch (Exception e) {
                main.post(() -> listener.onError(new NetError(e.toString())));
            }
        });
    }

    String post() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(builder.url).openConnection();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                if (builder.body != null) out.write(builder.body);
            }
            int code = c.getResponseCode();
            if (code / 100 != 2) throw new Exception("HTTP " + code);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }

    public static class PostBuilder<T> {
        public final String url;
        public byte[] body;
        public String tag;
        public Priority priority = Priority.MEDIUM;

        public PostBuilder(String url) {
            this.url = url;
        }
    }
}
