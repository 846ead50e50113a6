// Stand-in for Google Mobile Ads' FullScreenContentCallback (not served by any registry).
package m2;

public abstract class j_2 {

    /** The full-screen ad was dismissed. */
    public void b() {
    }

    /** The full-screen ad failed to show. */
    public void c(a_2 adError) {
    }

    /** The full-screen ad was shown. */
    public void e() {
    }
}
