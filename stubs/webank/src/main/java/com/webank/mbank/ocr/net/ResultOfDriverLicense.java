// Stand-in for the OCR SDK's network model (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr.net;

public class ResultOfDriverLicense {
    public String name;
    public String imageSrc;
    public String retry;

    public void reset() {
        name = null;
        imageSrc = null;
        retry = null;
    }
}
