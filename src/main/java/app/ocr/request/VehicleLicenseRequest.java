/*
 * Serializes order number, device info and vehicle license side into JSON, with channel fixed at
 * "0" and bizScene put as null.
 */
package app.ocr.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VehicleLicenseRequest extends BaseRequest {

    public final String orderNo = currentOrderNo;

    public String deviceInfo;

    /**
     * Copied from currentVehicleLicenseSide when the object is built; a later change to that value
     * does not reach this field.
     */
    public String vehicleLicenseSide = currentVehicleLicenseSide;

    @Override
    public String toJson() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("deviceInfo", deviceInfo);
        params.put("vehicleLicenseSide", vehicleLicenseSide);
        params.put("channel", "0");
        params.put("bizScene", null);
        JSONObject json = new JSONObject(params);
        return json.toString();
    }
}
