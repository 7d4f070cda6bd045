// Stand-in for KProgressHUD (com.kaopiz:kprogresshud, not served here): a dialog with a spinner and a
// label, built in code, with the setters the app chains.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final ProgressBar spinner;
    private final TextView label;
    private final GradientDrawable background = new GradientDrawable();
    private float dimAmount = 0f;

    private KProgressHUD(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        box.setBackground(background);
        box.addView(spinner);
        box.addView(label);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** The one style here is the indeterminate spinner the dialog already shows. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** Closing at full progress concerns determinate styles only, which this stand-in lacks. */
    public KProgressHUD setAutoDismiss(boolean autoDismiss) {
        return this;
    }

    /** In dp. */
    public KProgressHUD setCornerRadius(float radius) {
        background.setCornerRadius(radius * spinner.getResources().getDisplayMetrics().density);
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        spinner.setMax(maxProgress);
        return this;
    }

    /** The platform spinner turns at its own pace. */
    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.getWindow().setDimAmount(dimAmount);
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
