// Stand-in for the support-v4 class that arouter-api 1.5.2 (built before AndroidX) references, delegating to AndroidX: Fragment
// (ARouter checks a fragment route's instance against it; the app's fragments are AndroidX ones).
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
