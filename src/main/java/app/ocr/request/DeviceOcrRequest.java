/*
 * Builds a JSON string from the order number, device info and OCR id, with force fixed at "0".
 */
package app.ocr.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceOcrRequest extends BaseRequest {
    /**
     * orderNo and ocrId are final and copied from the inherited current values when the request is
     * created.
     */
    public final String orderNo = currentOrderNo;

    public String deviceInfo;

    public final String ocrId = currentOcrId;

    @Override
    public String toJson() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("deviceInfo", deviceInfo);
        params.put("ocrId", ocrId);
        params.put("force", "0");
        JSONObject json = new JSONObject(params);
        return json.toString();
    }
}
