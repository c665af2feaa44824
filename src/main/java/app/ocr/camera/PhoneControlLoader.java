/*
 * Fetches a device configuration list over HTTP as soon as it is constructed, handing the response
 * to a CheckPhoneListCallback that holds this loader. applyControlInfo takes a loader and a
 * SpecialPhoneControlInfo, writes any values present into the loader's shared WbCloudOcrSDK
 * instance and then notifies the loader's callback. phone keeps the name and version given to the
 * constructor.
 */
package app.ocr.camera;

import android.text.TextUtils;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.SpecialPhoneControlInfo;
import com.webank.mbank.ocr.tools.CheckPhoneListCallback;
import com.webank.mbank.wehttp2.WeOkHttp;
import app.ocr.OcrSettings;

/**
 * 拉取机型配置并应用特殊机型参数
 */
public class PhoneControlLoader {
    public Phone phone;
    public WbCloudOcrSDK.d callback;
    public WbCloudOcrSDK sdk;


    /**
     * The request is sent from the constructor. Its response is handled by
     * CheckPhoneListCallback, which receives this loader.
     */
    public PhoneControlLoader(String name, String androidVersion, WbCloudOcrSDK.d callback) {
        phone = new Phone(name, androidVersion);
        this.callback = callback;
        this.sdk = WbCloudOcrSDK.getInstance();

        WeOkHttp okHttp = new WeOkHttp();
        okHttp.get("https://cdn.example/kyc/OcrConfig.json").execute(new CheckPhoneListCallback(this));
    }

    /**
     * A null info skips every update but still calls onCheckFinished; an empty or null string
     * leaves the matching SDK field unchanged.
     */
    public static void applyControlInfo(PhoneControlLoader loader, SpecialPhoneControlInfo specialPhoneControlInfo) {
        //应用手机参数配置
        if (specialPhoneControlInfo != null) {
            if (!TextUtils.isEmpty(specialPhoneControlInfo.idCardBlur)) {
                // Values are parsed with Float.parseFloat or Integer.parseInt; a string that does
                // not parse throws NumberFormatException out of this method, and onCheckFinished
                // is then not reached.
                loader.sdk.z = Float.parseFloat(specialPhoneControlInfo.idCardBlur);
                OcrSettings.getInstance();
                Float.parseFloat(specialPhoneControlInfo.idCardBlur);
            }

            if (!TextUtils.isEmpty(specialPhoneControlInfo.bankCardBlur)) {
                loader.sdk.A = Float.parseFloat(specialPhoneControlInfo.bankCardBlur);
                OcrSettings.getInstance();
                Float.parseFloat(specialPhoneControlInfo.bankCardBlur);
            }

            if (!TextUtils.isEmpty(specialPhoneControlInfo.sizePercent)) {
                loader.sdk.B = Float.parseFloat(specialPhoneControlInfo.sizePercent);
                OcrSettings.getInstance();
                Float.parseFloat(specialPhoneControlInfo.sizePercent);
            }

            // frameCount and timeLimit must be whole numbers, because a value such as "2.5" fails
            // Integer.parseInt.
            if (!TextUtils.isEmpty(specialPhoneControlInfo.frameCount)) {
                loader.sdk.C = Integer.parseInt(specialPhoneControlInfo.frameCount);
                OcrSettings.getInstance();
                Integer.parseInt(specialPhoneControlInfo.frameCount);
            }

            if (!TextUtils.isEmpty(specialPhoneControlInfo.timeLimit)) {
                loader.sdk.D = Integer.parseInt(specialPhoneControlInfo.timeLimit);
                OcrSettings.getInstance();
                Integer.parseInt(specialPhoneControlInfo.timeLimit);
            }
        }
        loader.callback.onCheckFinished();
    }
}
