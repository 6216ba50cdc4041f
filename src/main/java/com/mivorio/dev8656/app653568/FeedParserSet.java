package com.mivorio.dev8656.app653568;

import com.rss.parser.handlers.FeedHandler;

import java.util.List;

/**
 * The feed handlers RssService hands the feed parser: one per feed format (RSS 2.0, Atom, RDF /
 * RSS 1.0 with its modules), each handing a {@link FeedUpdateSession} the items it reads, and the
 * Media RSS module (media:content, media:thumbnail) that joins them with media support.
 */
public class FeedParserSet {

    static final String CONTENT = "http://purl.org/rss/1.0/modules/content/";
    static final String DUBLIN_CORE = "http://purl.org/dc/elements/1.1/";
    static final String ATOM = "http://www.w3.org/2005/Atom";
    static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    static final String RSS_1 = "http://purl.org/rss/1.0/";
    static final String MEDIA = "http://search.yahoo.com/mrss/";

    private final MediaParser mediaParser = new MediaParser();

    /**
     * Adds the handler to the list, and with media support the Media RSS module. With
     * {@code unique}, a handler of a kind the list holds already is not added again (the calls
     * for one feed share the list).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addParser(List<FeedHandler> handlers, FeedHandler<FeedUpdateSession> handler, boolean media,
            boolean unique) {
        add(handlers, handler, unique);
        if (media) {
            add(handlers, mediaParser, unique);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void add(List<FeedHandler> handlers, FeedHandler<FeedUpdateSession> handler, boolean unique) {
        if (unique) {
            for (FeedHandler known : handlers) {
                if (known.getClass() == handler.getClass()) {
                    return;
                }
            }
        }
        handlers.add(handler);
    }

    /** RSS 2.0 (and 0.9x): item title, link (or permalink guid), description, pubDate,
     * content:encoded, dc:date, and with media support the enclosure. */
    public static class RssParser extends FeedHandler<FeedUpdateSession> {

        private final boolean media;

        public RssParser(boolean media) {
            super("", "rss");
            this.media = media;
        }

        @Override
        public void startElement(FeedUpdateSession session, Element element) {
            if (element.is("", "item")) {
                session.beginEntry();
            } else if (media && element.is("", "enclosure") && element.isIn("", "item")) {
                session.setFieldIfEmpty("media_link", element.getAttribute("url"));
            }
        }

        @Override
        public void endElement(FeedUpdateSession session, Element element, String content) {
            if (element.is("", "item")) {
                session.endEntry();
            } else if (element.isIn("", "item")) {
                if (element.is("", "title")) {
                    session.setField("title", content);
                } else if (element.is("", "link")) {
                    session.setField("link", content);
                } else if (element.is("", "guid") && !"false".equals(element.getAttribute("isPermaLink"))) {
                    session.setFieldIfEmpty("link", content);
                } else if (element.is("", "description")) {
                    session.setField("description", content);
                } else if (element.is("", "pubDate")) {
                    session.setPubDate(content, false);
                } else if (element.is(CONTENT, "encoded")) {
                    session.setField("content", content);
                } else if (element.is(DUBLIN_CORE, "date")) {
                    session.setPubDate(content, true);
                }
            }
        }
    }

    /** Atom 1.0: entry title, alternate link, summary, content, published (or updated), and
     * the enclosure link as media link. */
    public static class AtomParser extends FeedHandler<FeedUpdateSession> {

        public AtomParser() {
            super(ATOM, "feed");
        }

        @Override
        public void startElement(FeedUpdateSession session, Element element) {
            if (element.is(ATOM, "entry")) {
                session.beginEntry();
            } else if (element.is(ATOM, "link") && element.isIn(ATOM, "entry")) {
                String rel = element.getAttribute("rel");
                if (rel == null || rel.equals("alternate")) {
                    session.setFieldIfEmpty("link", element.getAttribute("href"));
                } else if (rel.equals("enclosure")) {
                    session.setFieldIfEmpty("media_link", element.getAttribute("href"));
                }
            }
        }

        @Override
        public void endElement(FeedUpdateSession session, Element element, String content) {
            if (element.is(ATOM, "entry")) {
                session.endEntry();
            } else if (element.isIn(ATOM, "entry")) {
                if (element.is(ATOM, "title")) {
                    session.setField("title", content);
                } else if (element.is(ATOM, "summary")) {
                    session.setField("summary", content);
                } else if (element.is(ATOM, "content")) {
                    session.setField("content", content);
                } else if (element.is(ATOM, "published")) {
                    session.setPubDate(content, false);
                } else if (element.is(ATOM, "updated")) {
                    session.setPubDate(content, true);
                }
            }
        }
    }

    /** RDF (RSS 1.0): item title, link and description. */
    public static class RdfParser extends FeedHandler<FeedUpdateSession> {

        public RdfParser() {
            super(RDF, "RDF");
        }

        @Override
        public void startElement(FeedUpdateSession session, Element element) {
            if (element.is(RSS_1, "item")) {
                session.beginEntry();
            }
        }

        @Override
        public void endElement(FeedUpdateSession session, Element element, String content) {
            if (element.is(RSS_1, "item")) {
                session.endEntry();
            } else if (element.isIn(RSS_1, "item")) {
                if (element.is(RSS_1, "title")) {
                    session.setField("title", content);
                } else if (element.is(RSS_1, "link")) {
                    session.setField("link", content);
                } else if (element.is(RSS_1, "description")) {
                    session.setField("description", content);
                }
            }
        }
    }

    /** The modules RSS 1.0 items carry: dc:date (publication date), dc:description and
     * content:encoded. */
    public static class RdfModuleParser extends FeedHandler<FeedUpdateSession> {

        public RdfModuleParser() {
            super(RDF, "RDF");
        }

        @Override
        public void endElement(FeedUpdateSession session, Element element, String content) {
            if (element.isIn(RSS_1, "item")) {
                if (element.is(DUBLIN_CORE, "date")) {
                    session.setPubDate(content, false);
                } else if (element.is(DUBLIN_CORE, "description")) {
                    session.setFieldIfEmpty("description", content);
                } else if (element.is(CONTENT, "encoded")) {
                    session.setField("content", content);
                }
            }
        }
    }

    /** Media RSS, in items of any format (also inside media:group): media:content is the media
     * link, media:thumbnail the thumbnail. */
    static class MediaParser extends FeedHandler<FeedUpdateSession> {

        @Override
        public void startElement(FeedUpdateSession session, Element element) {
            if (element.is(MEDIA, "content")) {
                session.setFieldIfEmpty("media_link", element.getAttribute("url"));
            } else if (element.is(MEDIA, "thumbnail")) {
                session.setFieldIfEmpty("thumb", element.getAttribute("url"));
            }
        }
    }
}
