/*
 * Stand-in for the MaterialStyledDialogs library, which no registry serves. It hands on to the
 * served MaterialDialog: a header in the header colour showing the title, the custom view with its
 * padding, and the positive button calling its callback.
 */
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final Context context;
        private final MaterialDialog.Builder dialog;
        private View customView;
        private int[] padding = new int[4];
        private CharSequence title;
        private int headerColor;

        public Builder(Context context) {
            this.context = context;
            dialog = new MaterialDialog.Builder(context);
        }

        /**
         * The padding is given in dp.
         */
        public Builder setCustomView(View customView, int left, int top, int right, int bottom) {
            this.customView = customView;
            padding = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable(cancelable);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            dialog.positiveText(text);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * HEADER_WITH_TITLE, the only style, is how this stand-in always draws.
         */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            dialog.autoDismiss(dismiss);
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            headerColor = colorRes;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            dialog.onPositive(callback);
            return this;
        }

        public MaterialDialog show() {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView header = new TextView(context);
            header.setText(title);
            header.setTextColor(Color.WHITE);
            header.setTextSize(20);
            header.setGravity(Gravity.CENTER);
            header.setPadding(0, (int) (32 * density), 0, (int) (32 * density));
            if (headerColor != 0) {
                header.setBackgroundColor(ContextCompat.getColor(context, headerColor));
            }
            content.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (customView != null) {
                customView.setPadding((int) (padding[0] * density), (int) (padding[1] * density),
                        (int) (padding[2] * density), (int) (padding[3] * density));
                content.addView(customView);
            }
            // Unlike the library, whose Builder.show returns a MaterialStyledDialog, this stub
            // returns the MaterialDialog it builds and shows. The header and the padded custom
            // view are wrapped in one vertical layout that serves as that dialog's custom view.
            return dialog.customView(content, false).show();
        }
    }
}
