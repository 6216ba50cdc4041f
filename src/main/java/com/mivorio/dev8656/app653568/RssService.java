/*
 * Handles one feed refresh per intent on the IntentService worker thread. It reads the channel id,
 * URL and flags from the extras, broadcasts FEED_STARTING and saves the run time in
 * SharedPreferences. It then downloads the URL with Apache HttpClient, decompressing gzip
 * responses, and streams the body through a FeedParser into a FeedUpdateSession that writes
 * entries through the ContentResolver. Non-Flickr feeds peek at the first 1024 bytes to choose
 * RDF, RSS or Atom handlers, while Flickr feeds always use the RSS handler. A static count of runs
 * in progress controls the FEED_PROCESSED broadcast, and onDestroy stops any parse still running
 * through the static activeParser.
 */
package com.mivorio.dev8656.app653568;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.rss.parser.FeedParseException;
import com.rss.parser.FeedParser;
import com.rss.parser.handlers.FeedHandler;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * Downloads a feed, parses it into the channel's entries and broadcasts
 * when processing starts and ends. Errors are shown as toasts.
 */
public class RssService extends IntentService {

	/**
	 * Instantiates a new RssService.
	 */
	public RssService() {
		
		// Name given to the worker thread that IntentService uses for onHandleIntent.
		super("RssService");
	}

	/**
	 * Runnable posted to the main-thread Handler because a Toast needs a thread with a Looper; it
	 * keeps the message text it was created with.
	 */
	private final class ToastMessage implements Runnable {

		public ToastMessage(String newMessage) {

			msg = newMessage;
		}

		@Override
		public final void run() {

			Toast toast = Toast.makeText(RssService.this, msg, Toast.LENGTH_SHORT);
			toast.show();
		}

		String msg;
	}
	
	/**
	 * The message is dropped without notice if onCreate has not set up the handler yet or the
	 * reference has been cleared.
	 */
	private void showMessage(String newMessage) {

		if(handlerRef != null) {
			Handler handler = handlerRef.get();
			if(handler != null) {
				handler.post(new ToastMessage(newMessage));
			}
		}
	}

	@Override
	public void onCreate() {

		super.onCreate();
		
		// Service onCreate runs on the main thread, so this Handler posts to the main looper.
		// Held strongly too: a Handler reachable only through the WeakReference could be collected
		// before showMessage posts to it, and the message would be lost.
		handler = new Handler();
		handlerRef = new WeakReference<Handler>(handler);
	}

	@Override
	public void onDestroy() {

		if(activeParser != null) {
			// Setting running to false asks the parse in progress to stop; the field is static, so
			// it reaches whichever run set it last.
			activeParser.running = false;
			activeParser = null;
		}
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		Bundle data = intent.getExtras();
		// Reset for each intent because the field keeps the value from the previous intent.
		feedUrl = "";
		if (data != null) {
			// getLong returns 0 when the extra is missing, so a missing id becomes channel 0.
			channelId = data.getLong("CHANNEL_ID");
			feedUrl = data.getString("URL");
			boolean autoMedia = data.getBoolean("MEDIA_SUPPORT");
			// Picks the branch below: Flickr feeds skip the content check and parse as RSS with
			// media always on.
			boolean flickrFeed = data.getBoolean("FLICKR_ACTIVITY", false);

			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction("com.mivorio.dev8656.app653568.intent.action.FEED_STARTING");
			broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
			broadcastIntent.putExtra("URL", feedUrl);
			broadcastIntent.putExtra("STARTING", true);
			sendBroadcast(broadcastIntent);

			// Decreased again only after channelUpdater.finish(); FEED_PROCESSED is broadcast only
			// when the count comes back to 0.
			++activeFeedCount;

			// Used both as the channel's saved refresh time and as the cutoff for deleting entries
			// that were not touched during this run.
			String lastUpdate = DateUtils.formatNow();

			String channelIdString = String.valueOf(channelId);
			SharedPreferences channelDates = getSharedPreferences("com.mivorio.dev8656.app653568.RssRefreshDates", MODE_PRIVATE);
			if(channelDates != null) {
				SharedPreferences.Editor prefsEditor = channelDates.edit();
				if(prefsEditor != null) {
					prefsEditor.putString(channelIdString, lastUpdate);
					prefsEditor.commit();
				}
			}

			boolean feedParsed = false;
			if (!flickrFeed) {
				ContentResolver rss = getContentResolver();

				boolean pinterestHost = false;
				if ((feedUrl != null) && !feedUrl.equals("")) {
					int index = feedUrl.indexOf("www.pinterest.com");
					pinterestHost = index != -1;
				}

				// The session is started before any download and finished after both branches,
				// even when the download or parse failed, because every error is caught below.
				channelUpdater = new FeedUpdateSession(rss, channelId, autoMedia, pinterestHost);
				channelUpdater.start();

				InputStream in = null;
				// Sets a JVM-wide system property as well as the per-client user-agent parameter
				// below.
				System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.mivorio.dev8656.app653568)");
				HttpClient httpc = new DefaultHttpClient();
				HttpParams params = httpc.getParams();
				String errorMessage = "";
				try {
					HttpGet httpGet = new HttpGet(feedUrl);
					// 10000 ms socket timeout; redirects are turned off, so the body of a redirect
					// response is what gets parsed.
					params.setParameter("http.socket.timeout", new Integer(10000));
					params.setParameter("http.useragent", "Mozilla/5.0 (com.mivorio.dev8656.app653568)");
					HttpClientParams.setRedirecting(params, false);
					HttpResponse response = httpc.execute(httpGet);
					InputStream streamIn = response.getEntity().getContent();

					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					// Decompresses only when the Content-Encoding value equals "gzip", ignoring
					// case.
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						in = new GZIPInputStream(streamIn);
					} else {
						in = streamIn;
					}

					PushbackInputStream is = null;
					try {
						is = new PushbackInputStream(new SkipFullyInputStream(in), 1024);

						byte buf[] = new byte[1024];
						// read can return fewer than 1024 bytes or -1; only the bytes actually
						// read are pushed back, so the parser starts at the first byte of the
						// stream.
						int len = is.read(buf);
						// A rough check only: the bytes are decoded with the default charset, and
						// markers that appear after the first 1024 bytes are missed.
						String s = new String(buf);
						
						boolean possibleRdf = s.contains("<rdf:RDF");
						boolean possibleFeed = s.contains("<feed");
						boolean possibleRss = s.contains("<rss");
						if(len > 0) {
							is.unread(buf, 0, len);
						}

						// When no marker is found, for example when the start of the body has none
						// of the three tags, both RSS and Atom handlers are tried instead of
						// giving up.
						if(!possibleRdf && !possibleFeed && !possibleRss) {
							possibleRss = true;
							possibleFeed = true;
						}
						// FeedParser.parserLock allows only one parse at a time across threads.
						// For example, a body starting with "<rss" gets only the RSS handler,
						// while one containing "<rdf:RDF" gets both RDF handlers.
						synchronized(FeedParser.parserLock) {
							FeedParserSet parserSet = feedParsers;
							ArrayList<FeedHandler> feedHandlers = new ArrayList<FeedHandler>();
	
							// Based on detected feed types.
							if(possibleRdf) {
								parserSet.addParser(feedHandlers, new FeedParserSet.RdfParser(), autoMedia, true);
								parserSet.addParser(feedHandlers, new FeedParserSet.RdfModuleParser(), autoMedia, true);
							}
							if(possibleRss) {
								parserSet.addParser(feedHandlers, new FeedParserSet.RssParser(autoMedia), autoMedia, true);
							}
							if(possibleFeed) {
								parserSet.addParser(feedHandlers, new FeedParserSet.AtomParser(), autoMedia, true);
							}

							FeedHandler[] feedHandlersArray = feedHandlers.toArray(new FeedHandler[feedHandlers.size()]);
							activeParser = new FeedParser<FeedUpdateSession>(feedHandlersArray);
							activeParser.parse(is, channelUpdater);
							// Set only when parse returns without throwing; it controls the
							// deletion of stale entries further down.
							feedParsed = true;
						}
					} catch (FeedParseException e) {

						errorMessage = getString(R.string.error_parsing_xml);
						showMessage(errorMessage);
						errorMessage = e.getMessage();
					} catch (Exception e) {
						errorMessage = getString(R.string.error_parsing_xml);
						showMessage(errorMessage);
					} finally {
						if (is != null) {
							is.close();
						}
						in.close();
					}

				} catch(UnknownHostException e) {
					errorMessage = getString(R.string.unable_to_resolve_host);
					showMessage(errorMessage);
				} catch (IOException e) {
					errorMessage = e.getMessage();
					showMessage(errorMessage);
				} catch (IllegalArgumentException e) {
					// For example, the message from new HttpGet when the URL cannot be parsed as a
					// URI is shown as it is.
					errorMessage = e.getMessage();
					showMessage(errorMessage);
				} catch (IllegalStateException e) {
					errorMessage = getString(R.string.invalid_url_unable_to_process_data);
					showMessage(errorMessage);
				} finally {
					// Runs on every path, so the client made for this run always releases its
					// connections.
					httpc.getConnectionManager().shutdown();
				}
			} else {
				ContentResolver rss = getContentResolver();

				// The Flickr branch forces media support on and Pinterest handling off.
				channelUpdater = new FeedUpdateSession(rss, channelId, true, false);
				channelUpdater.start();

				InputStream in = null;
				System.setProperty("httpclient.useragent", "com.mivorio.dev8656.app653568");
				HttpClient httpc = new DefaultHttpClient();
				HttpParams params = httpc.getParams();
				String errorMessage = "";
				try {
					HttpGet httpGet = new HttpGet(feedUrl);
					params.setParameter("http.socket.timeout", new Integer(10000));
					HttpClientParams.setRedirecting(params, false);
					HttpResponse response = httpc.execute(httpGet);
					InputStream streamIn = response.getEntity().getContent();

					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						in = new GZIPInputStream(streamIn);
					} else {
						in = streamIn;
					}

					PushbackInputStream is = null;
					try {
						is = new PushbackInputStream(in, 1024);

						synchronized(FeedParser.parserLock) {
							FeedParserSet parserSet = feedParsers;
							ArrayList<FeedHandler> feedHandlers = new ArrayList<FeedHandler>();
							parserSet.addParser(feedHandlers, new FeedParserSet.RssParser(true), true, false);
							FeedHandler[] feedHandlersArray = feedHandlers.toArray(new FeedHandler[feedHandlers.size()]);
							activeParser = new FeedParser<FeedUpdateSession>(feedHandlersArray);
							activeParser.parse(is, channelUpdater);
							feedParsed = true;
						}
					} catch (FeedParseException e) {

						errorMessage = getString(R.string.error_parsing_xml);
						showMessage(errorMessage);
					} catch (Exception e) {
						errorMessage = getString(R.string.error_parsing_xml);
						showMessage(errorMessage);
					} finally {
						if (is != null) {
							is.close();
						}
						in.close();
					}

				} catch(UnknownHostException e) {
					errorMessage = getString(R.string.unable_to_resolve_host);
					showMessage(errorMessage);
				} catch (IOException e) {
					errorMessage = e.getMessage();
					showMessage(errorMessage);
				} catch (IllegalArgumentException e) {
					errorMessage = e.getMessage();
					showMessage(errorMessage);
				} catch (IllegalStateException e) {
					errorMessage = getString(R.string.invalid_url_unable_to_process_data);
					showMessage(errorMessage);
				} finally {
					httpc.getConnectionManager().shutdown();
				}
			}

			// Reached whether or not the download succeeded, since all errors were caught above.
			channelUpdater.finish();

			--activeFeedCount;

			// After a successful parse, deletes this channel's entries whose last_update is earlier
			// than the timestamp saved at the start of this run.
			boolean removeOldItems = data.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
			if (removeOldItems && feedParsed) {
				ContentResolver rss = getContentResolver();
				rss.delete(RssContract.EntriesContract.entriesUri, "channel_id= ? AND last_update < ?", new String[] { String.valueOf(channelId), lastUpdate });
			}

			// The broadcast carries this run's URL but is sent only when no other counted run is
			// still in progress.
			if (activeFeedCount == 0) {
				broadcastIntent = new Intent();
				broadcastIntent.setAction("com.mivorio.dev8656.app653568.intent.action.FEED_PROCESSED");
				broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
				broadcastIntent.putExtra("URL", feedUrl);
				broadcastIntent.putExtra("STARTING", false);
				sendBroadcast(broadcastIntent);
			}

			if (activeParser != null) {
				// Cleared so that a later onDestroy does not try to stop a parse that has already
				// ended.
				activeParser = null;
			}
		}
	}

	/**
	 * A FilterInputStream whose skip keeps going until the requested count is reached or the
	 * stream ends. It sits under the PushbackInputStream so that skips the parser asks for are not
	 * cut short.
	 */
	static final class SkipFullyInputStream extends FilterInputStream {

		public SkipFullyInputStream(InputStream in) {

			super(in);
		}
		
		/**
		 * Overridden to ensure the full number of bytes are skipped.
		 */
		@Override
		public final long skip(long skip) throws IOException {

			long skipped = 0;
			
			while(skipped < skip) {
				long localSkipped = in.skip((skip - skipped));
				// The underlying skip can return 0 before the end of the stream; reading one byte
				// tells the two cases apart. For example, skip(10) with in.skip returning 4 and
				// then 0 reads one byte and continues from 5.
				if(localSkipped == 0) {
					// Fall back to reading a single byte; stop at end of stream.
					if(read() >= 0) {
						++localSkipped;
					}
					else {
						break;
					}
				}
				skipped += localSkipped;
			}
			
			return skipped;
		}
	};
	
	/** The feed parsers. */
	private FeedParserSet feedParsers = new FeedParserSet();
	
	/** The active parser. */
	private static FeedParser<FeedUpdateSession> activeParser;

	/** The channel updater. */
	private FeedUpdateSession channelUpdater = null;

	/** The feed url. */
	private String feedUrl = "";

	/** The channel id. */
	private long channelId = -1;
	
	/** The active feed count. */
	private static int activeFeedCount;

	// Handler to update UI.
	private WeakReference<Handler> handlerRef = null;
	private Handler handler;

}
