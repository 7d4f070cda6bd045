// Stand-in for the Facebook Audience Network SDK (not served here): what every ad is, as passed to listeners.
package com.facebook.ads;

public interface Ad {
}
