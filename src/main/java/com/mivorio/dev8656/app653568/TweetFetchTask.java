package com.mivorio.dev8656.app653568;

import android.os.AsyncTask;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import twitter4j.Paging;
import twitter4j.RateLimitStatus;
import twitter4j.TwitterException;

/**
 * Background fetch of tweets for the Twitter timeline screen, guarded by the rate limit: while the
 * retry time the screen keeps has not passed, no request is sent; an answer that says the limit
 * is reached stores its reset time as the new retry time. Results reach the screen through
 * {@link TweetCallback} on the main thread.
 */
public abstract class TweetFetchTask extends AsyncTask<String, Void, List<Tweet>> {

    /** What a screen showing tweets answers to a fetch. */
    public interface TweetCallback {
        /** The time (milliseconds since the epoch, as text) before which no request is sent; "" for none. */
        String getRetryTime();

        void setRetryTime(String retryTime);

        void onRateLimited(Date retryTime);

        void onTweetsLoaded(List<Tweet> items, HashMap<String, String> mediaUrlMap, boolean insertedAtFront, Paging paging);

        void showMessage(String message);
    }

    /** How long to wait when a rate-limited answer names no reset time. */
    private static final long DEFAULT_WAIT_MILLIS = 15 * 60 * 1000L;

    private final TweetCallback callback;
    private final long retryAt;
    protected final Paging paging;
    private final boolean insertAtFront;
    /** Media URL by tweet id, filled by {@link #fetch}. */
    protected final HashMap<String, String> mediaUrlMap = new HashMap<>();
    private Date rateLimitedUntil;
    private String failure;

    protected TweetFetchTask(TweetCallback callback, Paging paging, boolean insertAtFront) {
        this.callback = callback;
        this.paging = paging != null ? paging : new Paging();
        this.insertAtFront = insertAtFront;
        long time = 0;
        try {
            time = Long.parseLong(callback.getRetryTime());
        } catch (NumberFormatException ignored) {
            // no retry time stored
        }
        retryAt = time;
    }

    /** Sends the request; runs in the background. */
    protected abstract List<Tweet> fetch(String... params) throws TwitterException;

    @Override
    protected final List<Tweet> doInBackground(String... params) {
        if (System.currentTimeMillis() < retryAt) {
            rateLimitedUntil = new Date(retryAt);
            return null;
        }
        try {
            return fetch(params);
        } catch (TwitterException e) {
            if (e.exceededRateLimitation()) {
                RateLimitStatus status = e.getRateLimitStatus();
                rateLimitedUntil = new Date(status != null ? status.getResetTimeInSeconds() * 1000L
                        : System.currentTimeMillis() + DEFAULT_WAIT_MILLIS);
            } else {
                failure = e.getErrorMessage() != null ? e.getErrorMessage() : e.getMessage();
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Tweet> tweets) {
        if (rateLimitedUntil != null) {
            callback.setRetryTime(Long.toString(rateLimitedUntil.getTime()));
            callback.onRateLimited(rateLimitedUntil);
            return;
        }
        if (failure != null) {
            callback.showMessage(failure);
        }
        callback.onTweetsLoaded(tweets, mediaUrlMap, insertAtFront, paging);
    }
}
