/*
 * Shares OCR request state between the request types. The static fields are global and written by
 * whoever drives the SDK. Each new request copies orderNo, side, ocrId, userId and vehicleSide
 * into its own final fields, so later changes to the statics leave existing requests untouched.
 * Subclasses turn that snapshot into their body through toJson.
 */
package app.ocr.request;

/**
 * Request parameters shared by the OCR requests. The statics hold the values of the current order
 * (set when the SDK starts and as results arrive); each request takes a snapshot when it is built.
 */
public abstract class BaseRequest {
    /** App id, joined with the order number in the upload URLs. */
    public static String tag;
    public static String appVersion;
    public static String orderNo;
    public static String userId;
    /** Sign of the previous order; reset when the order number changes. */
    public static String sign;
    public static String deviceInfo;
    /** ID card side: "0" front, "1" back. */
    public static String side;
    public static String ocrId;
    /** Vehicle licence side: "1" front page, "2" back page. */
    public static String vehicleSide;

    /**
     * These initializers run inside the base constructor, before any subclass field or constructor
     * code. The copy therefore reflects the statics at the moment new is called, and setting a
     * static after that has no effect on this request.
     */
    protected final String currentOrderNo = orderNo;
    protected final String currentCardType = side;
    protected final String currentOcrId = ocrId;
    protected final String currentUserId = userId;
    protected final String currentVehicleLicenseSide = vehicleSide;

    public abstract String toJson();
}
