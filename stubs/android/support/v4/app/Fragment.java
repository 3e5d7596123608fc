// Stand-in for the Android support library v4 (Fragment): only so that Glide 3 and AndPermission (served) compile and load; this project has no support fragments.
package android.support.v4.app;

public class Fragment {
}
