package com.mivorio.dev8656.app653568;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * The rows of the Twitter timeline screen: text, user name, @screen name and time of each tweet
 * in {@link #tweets}. A long press opens the tweet's context menu (share, follow user); its items
 * carry the tweet's position as their group id, which the screen reads back.
 */
public class TweetAdapter extends RecyclerView.Adapter<TweetAdapter.ViewHolder> {

    /** {@link #handleAction} action: follow the tweet's author. */
    public static final int ACTION_FOLLOW_USER = 1;

    private static final String FOLLOW_URL = "https://twitter.com/intent/follow?screen_name=";

    private final Context context;
    final List<Tweet> tweets;

    public TweetAdapter(Context context, List<Tweet> tweets) {
        this.context = context;
        this.tweets = tweets;
    }

    public Tweet getTweet(int position) {
        return tweets.get(position);
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.twitter_tweet_row, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Tweet tweet = tweets.get(position);
        holder.text.setText(tweet.getText());
        holder.userName.setText(tweet.getUserName());
        holder.screenName.setText("@" + tweet.getScreenName());
        holder.time.setText(tweet.getCreatedAt() == null ? ""
                : DateUtils.getRelativeTimeSpanString(tweet.getCreatedAt().getTime()));
    }

    /** Runs a context-menu action on the tweet at the position; follow opens the web follow page. */
    public void handleAction(Activity activity, int position, int action) {
        if (action != ACTION_FOLLOW_USER || position < 0 || position >= tweets.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(FOLLOW_URL + Uri.encode(getTweet(position).getScreenName())));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_found_to_open_url, Toast.LENGTH_LONG).show();
        }
    }

    /** One tweet row. */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        final TextView text;
        final TextView userName;
        final TextView screenName;
        final TextView time;

        ViewHolder(View row) {
            super(row);
            text = (TextView) row.findViewById(R.id.tweet_text);
            userName = (TextView) row.findViewById(R.id.tweet_user_name);
            screenName = (TextView) row.findViewById(R.id.tweet_screen_name);
            time = (TextView) row.findViewById(R.id.tweet_time);
            row.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            // The menu resource names the items; each is added again with the position as group id.
            new MenuInflater(view.getContext()).inflate(R.menu.twitter_tweet_context_menu, menu);
            int count = menu.size();
            int[] ids = new int[count];
            CharSequence[] titles = new CharSequence[count];
            for (int i = 0; i < count; i++) {
                MenuItem item = menu.getItem(i);
                ids[i] = item.getItemId();
                titles[i] = item.getTitle();
            }
            menu.clear();
            for (int i = 0; i < count; i++) {
                menu.add(getAdapterPosition(), ids[i], i, titles[i]);
            }
        }
    }
}
