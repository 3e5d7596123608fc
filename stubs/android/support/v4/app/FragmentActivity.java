// Stand-in for the Android support library v4 (FragmentActivity): only so that Glide 3 (served) compiles and loads; no screen of this project is one.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
