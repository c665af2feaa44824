// Stand-in for WeCamera's request callback (not obtainable): only the members this app calls.
package camera.core.request;

public interface RequestCallback {
}
