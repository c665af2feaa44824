/*
 * Empty interface with no methods to implement.
 */
package face.live.callbacks;

public interface FaceLiveEventListener {
}
