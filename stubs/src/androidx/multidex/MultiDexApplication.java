// Stand-in for androidx.multidex, which Maven Central does not serve: on API 21 and up the
// platform loads every dex file itself, so this is a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
