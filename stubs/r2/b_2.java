// Stand-in for Google Mobile Ads' InitializationStatus (not served by any registry): carries nothing.
package r2;

public class b_2 {
}
