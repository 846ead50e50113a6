// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (not served by any registry).
package r2;

public interface c_2 {

    /** Initialization finished. */
    void a(b_2 initializationStatus);
}
