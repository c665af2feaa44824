/*
 * A generic callback, used by HttpClient requests and the WeChat token step.
 */
package app.listener;

/**
 * Receives the result of an operation; the returned flag tells whether it was handled.
 */
public interface OnResultCallback<T> {
    boolean onResult(T result);
}
