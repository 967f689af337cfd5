// Stand-in for Google Mobile Ads, which no registry here serves: the banner size type, never set.
package com.google.android.gms.ads;

public final class AdSize {
}
