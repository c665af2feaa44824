/*
 * Serializes order number, device info and card type into a JSON string, with force fixed at "0".
 */
package app.ocr.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CardTypeRequest extends BaseRequest {

    public final String orderNo = currentOrderNo;

    public String deviceInfo;

    public final String cardType = currentCardType;


    @Override
    public String toJson() {
        // A HashMap is used, so the key order in the output string is not fixed.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("deviceInfo", deviceInfo);
        params.put("cardType", cardType);
        params.put("force", "0");
        JSONObject json = new JSONObject(params);
        return json.toString();
    }
}
