/*
 * Lazily creates one PackageHelper for the whole process. The first caller's context is used,
 * preferring its application context so no activity is retained. Contexts passed on later calls
 * are ignored.
 */
package app.permission;

import android.content.Context;

public class PackageHelperHolder {

    private static PackageHelperHolder instance = new PackageHelperHolder();
    private PackageHelper packageHelper = null;

    public static PackageHelper getInstance(Context context) {
        return instance.getOrCreate(context);
    }

    /**
     * Synchronization ensures that concurrent first calls create only one helper.
     */
    private synchronized PackageHelper getOrCreate(Context context) {
        if (packageHelper == null) {
            Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            packageHelper = new PackageHelper(applicationContext);
        }
        return packageHelper;
    }
}
