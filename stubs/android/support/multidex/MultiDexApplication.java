// Stand-in for the multidex library's MultiDexApplication (an AAR; multidex only matters for dex).
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
