/*
 * Serializes the user id and order number, both taken from the inherited current values at
 * construction, into a JSON string.
 */
package app.ocr.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserOrderRequest extends BaseRequest {

    /**
     * These fields are not final, so a caller may replace either one before toJson.
     */
    public String orderNo = currentOrderNo;
    public String userId = currentUserId;

    @Override
    public String toJson() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderNo", orderNo);
        JSONObject json = new JSONObject(params);
        return json.toString();
    }
}
