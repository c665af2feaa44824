package i.a.a.a.b;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.Callable;

/**
 * 返回 AndroidSchedulers.mainThread() 的 Callable。
 */
public final class a implements Callable<Scheduler> {
    /**
     * 本 Callable 的静态单例
     */
    public static final a a = new a();

    @Override
    public Scheduler call() {
        // Supplies the default main-thread scheduler lazily, only when the callable is invoked.
        return AndroidSchedulers.mainThread();
    }
}
