// Stand-in for the ad service's interstitial; ads are an outside service and are not rebuilt here.
// A request loads at once; showing a loaded ad closes it right after, on the main looper, calling
// the listener set by then. A shown ad is no longer loaded until the next request.
package c.b.b.a.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g {

    private boolean loaded;
    private a_2 listener;

    public g(Context context) {
    }

    public void d(String adUnitId) {
    }

    public void b(c_2 request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void c(a_2 listener) {
        this.listener = listener;
    }

    public void f() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
