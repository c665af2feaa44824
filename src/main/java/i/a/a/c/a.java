package i.a.a.c;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;

import java.util.Objects;

/**
 * Utility class to help create disposables.
 */
public final class a {
    /**
     * Constructs a Disposable instance with empty run and onDispose actions.
     * @return the disposable instance
     * 构造具有空运行和 onDispose 操作的 Disposable 实例。
     * 返回：可处置实例
     */
    @NonNull
    public static Disposable a() {
        // The returned disposable runs an empty action, so disposing it only marks it disposed.
        return b(Functions.EMPTY_RUNNABLE);
    }

    /**
     * Constructs a Disposable instance with the given action run.
     * @param run the runnable that will be executed on dispose()
     * @return the disposable instance
     * @throws NullPointerException if run is null
     * 使用给定的动作运行构造一个 Disposable 实例。
     * 参数：
     * run – 在 dispose() 上运行的动作
     * 返回：
     * 可处置实例
     * 抛出：
     * NullPointerException – 如果 run 为 null
     */
    @NonNull
    public static Disposable b(@NonNull Runnable run) {
        // A null run fails here at construction rather than later when dispose() runs.
        Objects.requireNonNull(run, "run is null");
        return Disposable.fromRunnable(run);
    }
}
