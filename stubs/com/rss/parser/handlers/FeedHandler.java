package com.rss.parser.handlers;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside feed-parser library's FeedHandler (the library itself can't be had).
 * A handler is told of each element of a feed document by {@link com.rss.parser.FeedParser} and
 * hands what it reads to the parse target of type T.
 *
 * A format handler names the root element of the documents it reads (for example "rss", or
 * Atom's "feed"); a module handler names none and reads its elements under whatever format
 * handler took the document.
 */
public abstract class FeedHandler<T> {

    /** One element of the document as the parser saw its start tag. */
    public static final class Element {

        /** Namespace URI, "" when the element has none. */
        public final String namespace;
        /** Local name. */
        public final String name;
        /** Enclosing element, null for the root. */
        public final Element parent;
        private final Map<String, String> attributes = new HashMap<String, String>();

        public Element(String namespace, String name, Element parent) {
            this.namespace = namespace;
            this.name = name;
            this.parent = parent;
        }

        public void putAttribute(String name, String value) {
            attributes.put(name, value);
        }

        /** The value of the attribute with this local name, null when absent. */
        public String getAttribute(String name) {
            return attributes.get(name);
        }

        public boolean is(String namespace, String name) {
            return this.namespace.equals(namespace) && this.name.equals(name);
        }

        /** True when the enclosing element has this namespace and name. */
        public boolean isIn(String namespace, String name) {
            return parent != null && parent.is(namespace, name);
        }
    }

    private final String rootNamespace;
    private final String rootName;

    /** A format handler for documents whose root element has this namespace ("" for none) and name. */
    protected FeedHandler(String rootNamespace, String rootName) {
        this.rootNamespace = rootNamespace;
        this.rootName = rootName;
    }

    /** A module handler. */
    protected FeedHandler() {
        this(null, null);
    }

    public final boolean isModule() {
        return rootName == null;
    }

    public final boolean readsRoot(String namespace, String name) {
        return rootName != null && rootName.equals(name) && rootNamespace.equals(namespace);
    }

    /** Called at each start tag. */
    public void startElement(T target, Element element) {
    }

    /**
     * Called at each end tag with the element's content: its text, or for an element holding
     * other elements (Atom xhtml content, for example) its inner markup.
     */
    public void endElement(T target, Element element, String content) {
    }
}
