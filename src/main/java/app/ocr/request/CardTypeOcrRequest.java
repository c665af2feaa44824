/*
 * Builds the JSON body carrying order number, device info, card type and OCR id, with force fixed
 * at "0".
 */
package app.ocr.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CardTypeOcrRequest extends BaseRequest {
    /**
     * Captured from the inherited current value at construction, so later changes there don't
     * reach this request.
     */
    public final String orderNo = currentOrderNo;

    public String deviceInfo;

    public final String cardType = currentCardType;

    public final String ocrId = currentOcrId;

    @Override
    public String toJson() {

        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("deviceInfo", deviceInfo);
        params.put("cardType", cardType);
        params.put("force", "0");
        params.put("ocrId", ocrId);

        JSONObject json = new JSONObject(params);
        return json.toString();
    }
}
