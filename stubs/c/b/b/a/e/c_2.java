// Stand-in for the ad service's ad request; ads are an outside service and are not rebuilt here.
package c.b.b.a.e;

public class c_2 {

    /** Request builder. */
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
