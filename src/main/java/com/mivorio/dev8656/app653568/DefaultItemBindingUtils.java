/*
 * Puts a card's values into its views: empty texts hide their view, dates use the locale's medium
 * format, and an empty picture URL shows the default image.
 */
package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;

import java.text.DateFormat;
import java.util.Date;

/**
 * The card binding the list screens use: texts as they are, dates in the locale's medium date
 * format, pictures through Glide.
 */
public class DefaultItemBindingUtils implements ItemBindingUtils {

    @Override
    public void bindText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        // GONE takes no space, and a recycled card whose new text is not empty becomes visible
        // again.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindDate(TextView view, Date date) {
        bindText(view, date == null ? null : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date));
    }

    @Override
    public void bindImage(Context context, ImageView view, String url, Key signature, int defaultImage) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Cancels any pending load for this recycled view, so an older picture cannot replace
            // the default image.
            Glide.clear(view);
            view.setImageResource(defaultImage);
            return;
        }
        Glide.with(context).load(url).signature(signature).placeholder(defaultImage).error(defaultImage)
                .centerCrop().into(view);
    }
}
