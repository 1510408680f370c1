// Stand-in for androidx.appcompat's AppCompatActivity, which Maven Central does not serve:
// the platform's own Activity, which already has every member the app calls.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
