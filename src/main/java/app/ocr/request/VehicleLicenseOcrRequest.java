/*
 * Builds the JSON body from order number, device info, vehicle license side and OCR id, with
 * channel fixed at "0" and bizScene put as null.
 */
package app.ocr.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VehicleLicenseOcrRequest extends BaseRequest {
    public final String orderNo = currentOrderNo;

    public String deviceInfo;

    /**
     * vehicleLicenseSide and ocrId start from the current inherited values but are not final, so a
     * caller may replace them before toJson.
     */
    public String vehicleLicenseSide = currentVehicleLicenseSide;

    public String ocrId = currentOcrId;

    @Override
    public String toJson() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("deviceInfo", deviceInfo);
        params.put("vehicleLicenseSide", vehicleLicenseSide);
        params.put("channel", "0");
        params.put("ocrId", ocrId);
        params.put("bizScene", null);
        JSONObject json = new JSONObject(params);
        return json.toString();
    }
}
