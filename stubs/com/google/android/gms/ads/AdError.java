// Stand-in for Google Mobile Ads' AdError (not served by any registry): carries nothing.
package com.google.android.gms.ads;

public class AdError {
}
