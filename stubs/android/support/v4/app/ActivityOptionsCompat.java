// Stand-in for the support-v4 class that arouter-api 1.5.2 (built before AndroidX) references, delegating to AndroidX: ActivityOptionsCompat
// (the type of Postcard.withOptionsCompat), wrapping the AndroidX one.
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    private final androidx.core.app.ActivityOptionsCompat options;

    public ActivityOptionsCompat(androidx.core.app.ActivityOptionsCompat options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options == null ? null : options.toBundle();
    }
}
