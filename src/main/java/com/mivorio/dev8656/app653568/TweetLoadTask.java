/*
 * fetch uses the list when the list-name string is non-empty, else the search when the search
 * string is non-empty, else the user timeline, turning each status into a Tweet and recording
 * media URLs by tweet id. signIn builds a fresh client per call, as the user when both
 * access-token halves are set, otherwise application-only with a cached or newly fetched bearer
 * token.
 */
package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.MediaEntity;
import twitter4j.Paging;
import twitter4j.Query;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Loads one page of tweets with twitter4j: the timeline of the screen name given to
 * {@code execute}, or the screen's list (owned by that screen name) or search where their strings
 * are set. Without a user access token it signs in application-only with the consumer key and
 * secret (OAuth 2 bearer token, kept in the screen's cache for the next loads).
 */
public class TweetLoadTask extends TweetFetchTask {

    static final String BEARER_TOKEN_KEY = "twitter.oauth2.bearer";
    static final int PAGE_SIZE = 20;

    private final ConcurrentHashMap<String, String> cache;
    private final String consumerKey;
    private final String consumerSecret;
    private final String accessToken;
    private final String accessTokenSecret;
    private final String listName;
    private final String searchString;

    /**
     * The bound S lets one object be both the callback handed to the super constructor and the
     * Context whose string resources are read.
     */
    public <S extends Context & TweetCallback> TweetLoadTask(ConcurrentHashMap<String, String> cache, S screen,
            String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret,
            Paging paging, boolean insertAtFront) {
        super(screen, paging, insertAtFront);
        this.cache = cache;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
        listName = screen.getString(R.string.Twitter20480_list_name);
        searchString = screen.getString(R.string.Twitter20480_search_string);
        // this.paging is used because the base class replaces a null argument with a new Paging; a
        // count of zero or less becomes PAGE_SIZE.
        if (this.paging.getCount() <= 0) {
            this.paging.setCount(PAGE_SIZE);
        }
    }

    @Override
    protected List<Tweet> fetch(String... params) throws TwitterException {
        String screenName = params.length > 0 ? params[0] : "";
        Twitter twitter = signIn();
        // twitter4j.Status, not the AsyncTask.Status this class inherits
        List<twitter4j.Status> statuses;
        if (!TextUtils.isEmpty(listName)) {
            statuses = twitter.getUserListStatuses(screenName, listName, paging);
        } else if (!TextUtils.isEmpty(searchString)) {
            Query query = new Query(searchString);
            // Search takes a Query rather than a Paging, so count and since/max ids are copied
            // over; ids of zero or less mean unset and are left off.
            query.setCount(paging.getCount());
            if (paging.getSinceId() > 0) {
                query.setSinceId(paging.getSinceId());
            }
            if (paging.getMaxId() > 0) {
                query.setMaxId(paging.getMaxId());
            }
            statuses = twitter.search(query).getTweets();
        } else {
            statuses = twitter.getUserTimeline(screenName, paging);
        }
        List<Tweet> tweets = new ArrayList<>();
        for (twitter4j.Status status : statuses) {
            tweets.add(Tweet.from(status));
            MediaEntity[] media = status.getMediaEntities();
            if (media != null && media.length > 0) {
                // Only the first media entity is kept, as its HTTPS URL, keyed by the tweet id as
                // text.
                mediaUrlMap.put(Long.toString(status.getId()), media[0].getMediaURLHttps());
            }
        }
        return tweets;
    }

    private Twitter signIn() throws TwitterException {
        ConfigurationBuilder conf = new ConfigurationBuilder()
                .setOAuthConsumerKey(consumerKey)
                .setOAuthConsumerSecret(consumerSecret);
        // User auth needs both token halves; if either is empty the application-only flow is used.
        boolean userAuth = !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accessTokenSecret);
        String bearer = cache.get(BEARER_TOKEN_KEY);
        if (userAuth) {
            conf.setOAuthAccessToken(accessToken).setOAuthAccessTokenSecret(accessTokenSecret);
        } else {
            conf.setApplicationOnlyAuthEnabled(true);
            if (bearer != null) {
                conf.setOAuth2TokenType("bearer").setOAuth2AccessToken(bearer);
            }
        }
        Twitter twitter = new TwitterFactory(conf.build()).getInstance();
        // With no cached token, getOAuth2Token requests one with the consumer key and secret;
        // storing it lets later tasks sharing the cache skip that request, and a failure throws
        // TwitterException to doInBackground.
        if (!userAuth && bearer == null) {
            cache.put(BEARER_TOKEN_KEY, twitter.getOAuth2Token().getAccessToken());
        }
        return twitter;
    }
}
