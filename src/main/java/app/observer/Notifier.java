/*
 * Sends change and index events to each registered Observer while holding the lock on the observer
 * list.
 */
package app.observer;

import android.database.Observable;

public class Notifier extends Observable<Observer> {

    public void dispatchChanged() {
        synchronized (mObservers) { // 加锁
            // Walking from the end means an observer that unregisters itself in its callback
            // shifts only entries already visited, so no other observer is skipped.
            for (int i = mObservers.size() - 1; i >= 0; i--) { // 倒序遍历
                mObservers.get(i)
                        .onChanged(); // 分发 - 所有观察者
            }
        }
    }


    public void dispatchIndex(int index) {
        synchronized (mObservers) { // 加锁
            for (int i = mObservers.size() - 1; i >= 0; i--) { // 倒序遍历
                mObservers.get(i)
                        .onIndex(index); // 分发 - 所有观察者
            }
        }
    }
}
