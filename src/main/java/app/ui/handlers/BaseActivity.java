/*
 * Activity base whose attachBaseContext only passes the context straight to the superclass.
 */
package app.ui.handlers;

import android.content.Context;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }
}
