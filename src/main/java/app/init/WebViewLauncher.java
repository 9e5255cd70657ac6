package app.init;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import select.SelectListener;

public final class WebViewLauncher implements SelectListener {
    public final Context context;
    public final String url;
    public final String title;

    public WebViewLauncher(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onSelect(String name) {

        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(),
            "com.fw.network.activity.WebViewActivity");
        intent.setData(Uri.parse(url));
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
