/*
 * Applies device-specific tuning from a GetCdnInfoResponse to the PhoneControlLoader passed in,
 * then tells the loader's callback how the check ended. The handler first looks for this phone in
 * special_phones. On a match it hands that entry to PhoneControlLoader.applyControlInfo and
 * returns without calling either callback method here. Without a match it copies the non-empty
 * numeric fields of other_phones into owner.sdk, may set needSecondCheck, and then calls
 * onCheckFinished.
 */
package com.webank.mbank.ocr.tools;

import android.text.TextUtils;

import com.webank.mbank.ocr.net.CommonPhoneControlInfo;
import com.webank.mbank.ocr.net.GetCdnInfoResponse;
import com.webank.mbank.ocr.net.SpecialPhoneControlInfo;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import internal.mobile.cloud.ocr.CheckConfig;
import app.ocr.camera.PhoneControlLoader;

import java.io.IOException;

/**
 * Applies per-device control settings from the config response. Both onFailed and a null response
 * report onCheckFailed to owner.callback.
 */
public class CheckPhoneListCallback implements WeReq.Callback<GetCdnInfoResponse> {
    /**
     * The loader supplies phone, sdk and callback, and every result of this callback is written
     * through it.
     */
    public final PhoneControlLoader owner;

    public CheckPhoneListCallback(PhoneControlLoader phoneControlLoader) {
        this.owner = phoneControlLoader;
    }

    @Override
    // com.webank.mbank.wehttp2.WeReq.Callback
    public void onFinish() {
    }

    @Override
    // com.webank.mbank.wehttp2.WeReq.Callback
    public void onStart(WeReq weReq) {
    }

    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int code, String msg, IOException e) {
        // The error details are dropped, so the owner only learns that the check failed.
        this.owner.callback.onCheckFailed();
    }

    @Override
    public void onSuccess(WeReq weReq, GetCdnInfoResponse response) {
        if (response != null) {
            // Both lists are read once at the start. Either may be null, and each is checked on
            // its own.
            SpecialPhoneControlInfo[] specialPhones = response.special_phones;
            CommonPhoneControlInfo otherPhones = response.other_phones;
            if (specialPhones != null) {
                // The first matching entry wins, and later entries and other_phones are skipped. A
                // match needs the exact model string plus an SDK of "0" or exactly
                // phone.androidVersion.
                for (int i = 0; i < specialPhones.length; i++) {
                    // owner.phone.name is the receiver of equals, so it must be non-null whenever
                    // special_phones has entries. A null phoneModel or phoneSDK simply fails to
                    // match.
                    String phoneModel = specialPhones[i].phoneModel;
                    String phoneSdk = specialPhones[i].phoneSDK;
                    // An entry whose SDK is "0" applies to the model regardless of its SDK version
                    if (this.owner.phone.name.equals(phoneModel) && "0".equals(phoneSdk)) {
                        WLogger.d("CheckPhoneList", "bingo!此手机在问题手机列表中! ");
                        PhoneControlLoader.applyControlInfo(this.owner, specialPhones[i]);
                        return;
                    } else if (this.owner.phone.name.equals(phoneModel) && this.owner.phone.androidVersion.equals(phoneSdk)) {
                        WLogger.d("CheckPhoneList", "bingo!此手机在问题手机列表中! ");
                        PhoneControlLoader.applyControlInfo(this.owner, specialPhones[i]);
                        return;
                    }
                }
            }
            // Reached only when no special entry matched this phone.
            WLogger.d("CheckPhoneList", "本机检测结束，不在问题机型中!");
            PhoneControlLoader phoneControlLoader = this.owner;
            if (otherPhones != null) {
                // Each field overrides the sdk value only when non-empty. A value that does not
                // parse throws NumberFormatException, and onCheckFinished is then never called.
                if (!TextUtils.isEmpty(otherPhones.idCardBlur)) {
                    // Assignments run in field order, so if a later field fails to parse, the
                    // earlier sdk fields have already been updated.
                    phoneControlLoader.sdk.z = Float.parseFloat(otherPhones.idCardBlur);
                    CheckConfig.getInstance();
                    Float.parseFloat(otherPhones.idCardBlur);
                }
                if (!TextUtils.isEmpty(otherPhones.bankCardBlur)) {
                    phoneControlLoader.sdk.A = Float.parseFloat(otherPhones.bankCardBlur);
                    CheckConfig.getInstance();
                    Float.parseFloat(otherPhones.bankCardBlur);
                }
                if (!TextUtils.isEmpty(otherPhones.sizePercent)) {
                    phoneControlLoader.sdk.B = Float.parseFloat(otherPhones.sizePercent);
                    CheckConfig.getInstance();
                    Float.parseFloat(otherPhones.sizePercent);
                }
                // frameCount and timeLimit are parsed as int, so a value like "2.5" throws.
                if (!TextUtils.isEmpty(otherPhones.frameCount)) {
                    phoneControlLoader.sdk.C = Integer.parseInt(otherPhones.frameCount);
                    CheckConfig.getInstance();
                    Integer.parseInt(otherPhones.frameCount);
                }
                if (!TextUtils.isEmpty(otherPhones.timeLimit)) {
                    phoneControlLoader.sdk.D = Integer.parseInt(otherPhones.timeLimit);
                    CheckConfig.getInstance();
                    Integer.parseInt(otherPhones.timeLimit);
                }
                // This is a substring test on the whole autofocus string, so model "X1" also
                // matches a list containing "X10". needSecondCheck is only ever set here, never
                // cleared.
                if (!TextUtils.isEmpty(otherPhones.autofocus) && otherPhones.autofocus.contains(phoneControlLoader.phone.name)) {
                    phoneControlLoader.sdk.needSecondCheck = true;
                }
            }
            // Called after other_phones is applied, or straight away when other_phones is null. A
            // special-phone match never reaches this line.
            phoneControlLoader.callback.onCheckFinished();
        } else {
            // A null response reports failure the same way onFailed does, without looking at
            // either list.
            this.owner.callback.onCheckFailed();
        }
    }
}
