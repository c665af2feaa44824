// Stand-in for the OCR SDK's network model (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr.net;

import com.webank.normal.net.BaseResponse;

public class AuthUploadRequest {
    public static class AuthUploadResponse extends BaseResponse {
    }
}
