/*
 * No-op callbacks that subclasses override to receive Notifier's change and index events.
 */
package app.observer;

public class Observer {

    /**
     * 回调方法
     */
    public void onChanged() { }
    public void onIndex(int index){ }

}
