/*
 * Abstract Reactive Streams Subscriber that adds nothing, leaving all four callbacks to
 * subclasses.
 */
package com.torvera.app.watchstore.net;

public abstract class BaseSubscriber<T> implements org.reactivestreams.Subscriber<T> {
}
