// Stand-in for WeCamera's parameter holder (not obtainable): only the members this app calls.
package camera.core.config.params;

public class CameraParamsHolder {
}
