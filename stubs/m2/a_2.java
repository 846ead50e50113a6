// Stand-in for Google Mobile Ads' AdError (not served by any registry): carries nothing.
package m2;

public class a_2 {
}
