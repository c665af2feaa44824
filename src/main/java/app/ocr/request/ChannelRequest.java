/*
 * Serializes order number and device info into JSON, with channel fixed at "0" and bizScene put as
 * null.
 */
package app.ocr.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChannelRequest extends BaseRequest {
    public final String orderNo = currentOrderNo;

    /**
     * deviceInfo has no initializer and stays null until the caller sets it before toJson.
     */
    public String deviceInfo;

    @Override
    public String toJson() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("deviceInfo", deviceInfo);
        params.put("bizScene", null);
        params.put("channel", "0");
        JSONObject json = new JSONObject(params);
        return json.toString();
    }
}
