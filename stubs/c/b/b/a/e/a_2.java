// Stand-in for the ad service's ad listener; ads are an outside service and are not rebuilt here.
package c.b.b.a.e;

public class a_2 {

    /** Called when the interstitial closes. */
    public void a() {
    }
}
