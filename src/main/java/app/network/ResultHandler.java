package app.network;

/**
 * Declares NetworkSubscriber.onResult in Java, so that subclasses may take the result as nullable
 * or as non-null.
 */
public interface ResultHandler<T> {

    /**
     * 本次请求成功并取得结果值，受 onNext 的内部检查结果的限制。
     * @param value 请求结果
     */
    default void onResult(T value) {
    }
}
