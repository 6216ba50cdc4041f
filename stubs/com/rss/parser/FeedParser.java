package com.rss.parser;

import android.util.Xml;

import com.rss.parser.handlers.FeedHandler;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Stand-in for the outside feed-parser library's FeedParser (the library itself can't be had): a
 * small XML feed parser on android.util.Xml's XmlPullParser. It takes the format handlers that
 * read the document's root element, plus every module handler, and tells them of each element of
 * the document in turn.
 */
public class FeedParser<T> {

    /** Held by callers while they parse, so one feed is parsed at a time. */
    public static final Object parserLock = new Object();

    /** Cleared (from another thread) to stop a parse that is under way. */
    public volatile boolean running = true;

    private final FeedHandler<T>[] handlers;

    public FeedParser(FeedHandler<T>[] handlers) {
        this.handlers = handlers;
    }

    /** An element being read: what the handlers are told of it and its content so far. */
    private static final class Open {
        final FeedHandler.Element element;
        final String startTag;
        final StringBuilder text = new StringBuilder();
        final StringBuilder markup = new StringBuilder();
        boolean hasChildren;

        Open(FeedHandler.Element element, String startTag) {
            this.element = element;
            this.startTag = startTag;
        }
    }

    /**
     * Reads the feed in {@code in} into {@code target}. Stops early, without error, once
     * {@link #running} is cleared.
     */
    public void parse(InputStream in, T target) throws FeedParseException, IOException {
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            xml.setInput(in, null);

            List<FeedHandler<T>> active = null;
            Deque<Open> open = new ArrayDeque<Open>();
            int event = xml.next();
            while (running && event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    Open parent = open.peek();
                    FeedHandler.Element element = new FeedHandler.Element(xml.getNamespace(), xml.getName(),
                            parent == null ? null : parent.element);
                    StringBuilder startTag = new StringBuilder("<").append(xml.getName());
                    for (int i = 0; i < xml.getAttributeCount(); i++) {
                        element.putAttribute(xml.getAttributeName(i), xml.getAttributeValue(i));
                        startTag.append(' ').append(xml.getAttributeName(i)).append("=\"")
                                .append(escape(xml.getAttributeValue(i)).replace("\"", "&quot;")).append('"');
                    }
                    if (active == null) {
                        active = handlersFor(element);
                    }
                    open.push(new Open(element, startTag.append('>').toString()));
                    for (FeedHandler<T> handler : active) {
                        handler.startElement(target, element);
                    }
                } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                    String text = xml.getText();
                    open.peek().text.append(text);
                    open.peek().markup.append(escape(text));
                } else if (event == XmlPullParser.END_TAG) {
                    Open done = open.pop();
                    String content = done.hasChildren ? done.markup.toString() : done.text.toString();
                    for (FeedHandler<T> handler : active) {
                        handler.endElement(target, done.element, content);
                    }
                    Open parent = open.peek();
                    if (parent != null) {
                        parent.hasChildren = true;
                        parent.markup.append(done.startTag).append(done.markup)
                                .append("</").append(done.element.name).append('>');
                    }
                }
                event = xml.next();
            }
            if (active == null) {
                throw new FeedParseException("The document has no root element");
            }
        } catch (XmlPullParserException e) {
            throw new FeedParseException(e.getMessage(), e);
        }
    }

    /** The format handlers that read this root element with all module handlers; none is an error. */
    private List<FeedHandler<T>> handlersFor(FeedHandler.Element root) throws FeedParseException {
        List<FeedHandler<T>> formats = new ArrayList<FeedHandler<T>>();
        List<FeedHandler<T>> modules = new ArrayList<FeedHandler<T>>();
        for (FeedHandler<T> handler : handlers) {
            if (handler.isModule()) {
                modules.add(handler);
            } else if (handler.readsRoot(root.namespace, root.name)) {
                formats.add(handler);
            }
        }
        if (formats.isEmpty()) {
            throw new FeedParseException("Not a known feed: root element <" + root.name + ">");
        }
        formats.addAll(modules);
        return formats;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
