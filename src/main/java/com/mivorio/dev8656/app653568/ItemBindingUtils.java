package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * How a card puts its values into its views. A list screen hands its own to the card adapter
 * (MivorioRecyclerActivity.getItemBindingUtils).
 */
public interface ItemBindingUtils {

    /** Shows the text, or hides the view when the text is null or empty. */
    void bindText(TextView view, CharSequence text);

    /** Shows the date, or hides the view when there is none. */
    void bindDate(TextView view, Date date);

    /**
     * Loads the picture at url (cached under the signature), showing defaultImage while it loads,
     * when it fails and when there is no url.
     */
    void bindImage(Context context, ImageView view, String url, Key signature, int defaultImage);
}
