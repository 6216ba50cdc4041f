package com.rss.parser;

/**
 * Stand-in for the outside feed-parser library's FeedParseException (the library itself can't be
 * had): thrown by {@link FeedParser#parse} when the body is not well-formed XML or its root
 * element is no feed that one of the given handlers reads.
 */
public class FeedParseException extends Exception {

    public FeedParseException(String message) {
        super(message);
    }

    public FeedParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
