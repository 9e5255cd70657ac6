/*
 * Opens an in-app web view when a styled link is clicked. It builds an explicit intent for the
 * WebViewActivity class inside the app's own package, with the stored url as its data and the
 * stored title as an extra. The clicked link text is ignored.
 */
package app.init;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.klinker.android.link_builder.Link;

public final class WebPageLauncher implements Link.OnClickListener {
    public final Context context;
    public final String url;
    public final String title;

    public WebPageLauncher(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(String name) {
        Intent intent = new Intent();
        // The component is named by string within this package, so the activity must be declared
        // in this app's manifest.
        intent.setClassName(context.getPackageName(),
            "com.fw.network.activity.WebViewActivity");
        intent.setData(Uri.parse(url));
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
