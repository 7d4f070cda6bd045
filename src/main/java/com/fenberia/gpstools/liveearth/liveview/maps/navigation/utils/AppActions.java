package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.webkit.WebView;

/**
 * Small actions shared by the screens: store links, sharing, a message dialog, vibration and the
 * network check.
 */
public class AppActions {

    /**
     * Placeholder for the publisher's store name that "More Apps" searches for.
     */
    private static final String PUBLISHER_NAME = "PUBLISHER_NAME";

    /**
     * Opens this app's store page in the store app, or on the web when no store app is present.
     */
    public static void moveToStore(Context context) {
        openWithWebFallback(context,
                "market://details?id=" + context.getPackageName(),
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void moreApps(Context context) {
        openWithWebFallback(context,
                "market://search?q=pub:" + PUBLISHER_NAME,
                "https://play.google.com/store/search?q=pub:" + PUBLISHER_NAME);
    }

    public static void shareApp(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share this app with your friends!");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Shows the privacy page bundled with the app, the same one the first-run screen shows.
     */
    public static void privacyPolicy(Context context) {
        WebView webView = new WebView(context);
        webView.loadUrl("file:///android_asset/privacy_file_toolbox.html");
        new AlertDialog.Builder(context)
                .setTitle("Privacy Policy")
                .setView(webView)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Vibrates for 500 ms, as the level meter does.
     */
    @SuppressWarnings("deprecation")
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private static void openWithWebFallback(Context context, String storeUri, String webUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
