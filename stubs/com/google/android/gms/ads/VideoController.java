// Stand-in for the Google Mobile Ads SDK (not served here): a native ad's video controller.
// No ad is ever loaded here, so no instance is ever made.
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract boolean hasVideoContent();

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract static class VideoLifecycleCallbacks {
    }
}
