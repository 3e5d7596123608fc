// Stand-in for the Android support library v4 (Fragment): only so that Glide 3 (served) compiles and loads; this project has no support fragments.
package android.support.v4.app;

public class Fragment {
}
