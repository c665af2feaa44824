/*
 * Shows the outcome of a face verification and turns the user's button press into either a final
 * result for the SDK's result listener or a new liveness attempt. onCreate copies the outcome from
 * the fragment arguments into fields and takes the shared WbCloudFaceVerifySdk instance.
 * showResultView relies on those fields to pick one of three states (local error, upload success,
 * or a server or network failure) and sets the icon, reason lines and buttons to match. onClick
 * reads the same fields: complete reports success, exit reports a failure whose error domain
 * depends on localError and faceCode, and retry increments the SDK retry count and swaps in the
 * liveness fragment. A single clicked flag lets only the first button press take effect.
 */
package com.webank.facelight.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.worker.R;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.normal.tools.WLogger;
import app.analytics.AnalyticsService;

import face.live.callbacks.ResultBackKeyListener;

public class FaceResultFragment
        extends FaceBaseFragment {
    private static final String TAG = "FaceResultFragment";
    public ImageView successIcon;

    public ImageView failIcon;

    public TextView tipText;

    public LinearLayout reasonLayout;

    public TextView reasonText, reasonText2, reasonText3;

    public TextView completeButton;

    public TextView retryButton;

    public TextView exitButton;

    /**
     * Read from FACE_UPLOAD_VERIFY_SUCCESS; only consulted when localError is false.
     */
    public boolean uploadSuccess;

    /**
     * Takes precedence over uploadSuccess both in the displayed state and in the error reported on
     * exit.
     */
    public boolean localError;

    /**
     * Shown as the reason for a local error and reported as that error's description.
     */
    public String showMsg;

    /**
     * Codes 51100 and 51200 get the generic request-fail text on screen and the network error
     * domain on exit.
     */
    public String faceCode;

    /**
     * For server failures, up to three semicolon-separated parts are spread over the three reason
     * lines.
     */
    public String faceMsg;

    public String sign;

    public String liveRate;

    public String similarity;

    /**
     * "0" hides retry and restyles exit as the main quit button; it must be non-null when
     * showResultView runs, since equals is called on it.
     */
    public String isRetry;

    public String userImageString;

    /**
     * Set on the first press of any of the three buttons and never reset here, so repeated or
     * mixed taps are ignored.
     */
    public boolean clicked;


    /**
     * Shared state: retry count, order number, finished flag and the result listener.
     */
    public WbCloudFaceVerifySdk verifySdk;

    @Override
    public void showResultView() {
        setLayout(R.layout.wbcf_verify_result_layout);
        this.rootView.setVisibility(View.GONE);
        this.successIcon = ((ImageView) findView(R.id.verify_result_sucess));
        this.failIcon = ((ImageView) findView(R.id.verify_result_fail));
        this.tipText = ((TextView) findView(R.id.tip_type));
        this.reasonLayout = ((LinearLayout) findView(R.id.reasonLl));
        this.reasonText = ((TextView) findView(R.id.reason));
        this.reasonText2 = ((TextView) findView(R.id.reason2));
        this.reasonText3 = ((TextView) findView(R.id.reason3));
        this.completeButton = (TextView) findButton(R.id.complete_button);
        this.retryButton = (TextView) findButton(R.id.retry_button);
        this.exitButton = (TextView) findButton(R.id.exit_button);
        // Local error is checked first, then upload success; anything else is treated as a server
        // or network failure.
        if (this.localError) {
            this.tipText.setText(R.string.wbcf_verify_failed);
            this.failIcon.setVisibility(View.VISIBLE);
            if (isRetry.equals("0")) {
                this.retryButton.setVisibility(View.GONE);
                this.exitButton.setText(R.string.wbcf_quit_verify);
                this.exitButton.setTextColor(getResources().getColor(R.color.wbcf_white));
                this.exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
            } else {
                // Retry is offered while fewer than three retries are recorded: counts 0, 1 and 2
                // show it, 3 or more hide it.
                if (verifySdk.getRetryCount() < 3) {
                    this.retryButton.setVisibility(View.VISIBLE);
                } else {
                    this.retryButton.setVisibility(View.GONE);
                }
            }
            this.exitButton.setVisibility(View.VISIBLE);
            StringBuilder sdf = new StringBuilder();
            sdf.append("本地错误！errorCode=").append(this.faceCode).append("; errorMsg=").append(this.faceMsg).append("; showMsg=");
            sdf.append(this.showMsg);
            WLogger.d(TAG, sdf.toString());
            // A local error shows only showMsg, on the first reason line.
            this.reasonText.setText(this.showMsg);
            this.reasonText2.setVisibility(View.GONE);
            this.reasonText3.setVisibility(View.GONE);
        } else if (this.uploadSuccess) {
            this.tipText.setText(R.string.wbcf_verify_success);

            this.successIcon.setVisibility(View.VISIBLE);
            this.reasonLayout.setVisibility(View.GONE);
            this.completeButton.setVisibility(View.VISIBLE);
        } else {
            this.tipText.setText(R.string.wbcf_verify_failed);
            this.failIcon.setVisibility(View.VISIBLE);

            if (isRetry.equals("0")){
                this.retryButton.setVisibility(View.GONE);
                this.exitButton.setText(R.string.wbcf_quit_verify);
                this.exitButton.setTextColor(getResources().getColor(R.color.wbcf_white));
                this.exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
            }else{
                if (verifySdk.getRetryCount() < 3) {
                    this.retryButton.setVisibility(View.VISIBLE);
                } else {
                    this.retryButton.setVisibility(View.GONE);
                }
            }


            this.exitButton.setVisibility(View.VISIBLE);
            if (this.faceCode != null) {
                // These codes show a fixed request-fail message instead of faceMsg.
                if ((this.faceCode.equals("51100")) || (this.faceCode.equals("51200"))) {
                    WLogger.d(TAG, "faceCode=" + this.faceCode + ";faceMsg=" + this.faceMsg);
                    this.reasonText.setText(getResString(R.string.wbcf_request_fail));
                    this.reasonText2.setVisibility(View.GONE);
                } else {
                    if (this.faceMsg != null) {
                        WLogger.d(TAG, "faceMsg=" + this.faceMsg);
                        // Example: "A;B;C;D" gives reason1 "A", temp "B;C;D", reason2 "B",
                        // reason2_temp "C;D", and reason3 "CD" once the remaining semicolons are
                        // removed.
                        if (this.faceMsg.contains(";")) {
                            int i = this.faceMsg.indexOf(";");
                            String reason1 = this.faceMsg.substring(0, i);
                            String temp = this.faceMsg.substring(i + 1);
                            WLogger.d(TAG, "i=" + i + " ;reason1=" + reason1 + " ;temp=" + temp);

                            if (temp.contains(";")) {
                                int j = temp.indexOf(";");
                                String reason2 = temp.substring(0, j);
                                String reason2_temp = temp.substring(j + 1);
                                WLogger.d(TAG, "i=" + j + " ;reason2=" + reason2 + " ;temp=" + reason2_temp);

                                String reason3 = reason2_temp.replaceAll(";", "");

                                WLogger.d(TAG, "i=" + j + " ;reason3=" + reason3);
                                this.reasonText.setText(reason1);
                                this.reasonText2.setText(reason2);
                                this.reasonText3.setText(reason3);
                                // Returning here skips the final hide of reasonText3, so the third
                                // line stays visible only when three parts were found.
                                return;
                            } else {
                                // Two parts: "A;B" puts "A" and "B" on the first two lines, and
                                // the third line is hidden below.
                                WLogger.d(TAG, "no more msg! reason2=" + temp);
                                this.reasonText.setText(reason1);
                                this.reasonText2.setText(temp);
                            }
                        } else {
                            this.reasonText.setText(this.faceMsg);
                            this.reasonText2.setVisibility(View.GONE);
                        }
                    } else {
                        WLogger.e(TAG, "faseMsg is null！");
                        this.reasonText.setText(getResString(R.string.wbcf_error_msg));
                        this.reasonText2.setVisibility(View.GONE);
                    }
                }
            } else {
                WLogger.e(TAG, "FaceResultView showFailView,faceCode is null！");
                this.reasonText.setText(getResString(R.string.wbcf_error_msg));
                this.reasonText2.setVisibility(View.GONE);
            }

            // Reached by every failure path except the three-part split.
            this.reasonText3.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Focus is needed so key events reach the listener installed below.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new ResultBackKeyListener(this));

    }


    /**
     * getResources fails on a detached fragment, so callers get an empty string instead, both on
     * screen and in the reported error description.
     */
    public final String getResString(int id) {
        if (isAdded()) {
            return getResources().getString(id);
        } else {
            WLogger.e(TAG, "the faceRecordFragment is not attached to Activity");
            return "";
        }
    }

    @Override
    public void onClick(View view) {
        // Only the retry path puts anything into these arguments.
        Bundle args = new Bundle();
        int i = view.getId();
        if (i == R.id.complete_button) {// Complete
            if (clicked) {
                return;
            }
            clicked = true;
            // The SDK is marked finished before the listener is told.
            verifySdk.setIsFinishedVerify(true);
            if (verifySdk.getWbFaceVerifyResultListener() != null) {
                // A success result carries sign, liveRate, similarity and the user image string,
                // with no error.
                WbFaceVerifyResult result = new WbFaceVerifyResult(true);
                result.setOrderNo(verifySdk.getOrderNo());
                result.setSign(sign);
                result.setLiveRate(liveRate);
                result.setSimilarity(similarity);
                result.setUserImageString(userImageString);
                result.setError(null);
                verifySdk.getWbFaceVerifyResultListener().onFinish(result);
            }

            // Without an activity there is nothing to finish; otherwise control falls through to
            // the finish at the end.
            if (getActivity() == null) {
                return;
            }

        } else if (i == R.id.retry_button) {// Retry
            if (clicked) {
                return;
            }
            clicked = true;
            // The incremented count feeds the below-three check the next time the result view is
            // shown.
            int retryCount = verifySdk.getRetryCount();
            WLogger.d(TAG, "origin retryCount=" + retryCount);
            retryCount++;
            WLogger.d(TAG, "after click retryCount=" + retryCount);
            verifySdk.setRetryCount(retryCount);

            // 事件统计 [再次验证]
            AnalyticsService.trackEvent(getActivity(), "resultpage_retry_clicked", "retryCount="+retryCount, null, false);

            // Returning afterwards keeps the activity alive, because it hosts the next liveness
            // attempt.
            args.putBoolean("isTryAgain", true);
            ((FaceVerifyActivity) getActivity()).showFragment(
                    FaceVerifyActivity.FragmentType.FaceLiveFragment, args);
            return;
        } else if (i == R.id.exit_button) {// Quit
            if (clicked) {
                return;
            }
            clicked = true;
            // When there is no activity, the verification is not marked finished.
            if (getActivity() == null) {
                return;
            }
            verifySdk.setIsFinishedVerify(true);
            if (localError) {
                // With no listener, the activity is simply closed and nothing is reported.
                if (verifySdk.getWbFaceVerifyResultListener() == null) {
                    getActivity().finish();
                    return;
                }
                WbFaceVerifyResult result = new WbFaceVerifyResult(false);
                result.setOrderNo(verifySdk.getOrderNo());
                result.setSign(sign);
                result.setLiveRate(liveRate);
                result.setSimilarity(similarity);

                WbFaceError error = new WbFaceError();
                // A local error reports showMsg as the description and faceMsg as the reason.
                error.setDomain("WBFaceErrorDomainNativeProcess");
                error.setCode(faceCode);
                error.setDesc(showMsg);

                error.setReason(faceMsg);
                result.setError(error);
                verifySdk.getWbFaceVerifyResultListener().onFinish(result);
            } else {
                if (verifySdk.getWbFaceVerifyResultListener() == null) {
                    getActivity().finish();
                    return;
                }
                WbFaceVerifyResult result = new WbFaceVerifyResult(false);
                result.setOrderNo(verifySdk.getOrderNo());
                result.setSign(sign);
                result.setLiveRate(liveRate);
                result.setSimilarity(similarity);

                WbFaceError error = new WbFaceError();
                // equals is called on the constants, so a null faceCode lands in the server domain
                // with a null code.
                if (("51100".equals(faceCode)) || ("51200".equals(faceCode))) {
                    error.setDomain("WBFaceErrorDomainCompareNetwork");
                    error.setCode(faceCode);
                    error.setDesc(getResString(R.string.wbcf_request_fail));
                } else {
                    error.setDomain("WBFaceErrorDomainCompareServer");
                    error.setCode(faceCode);
                    error.setDesc(faceMsg);
                }
                error.setReason(faceMsg);
                result.setError(error);
                verifySdk.getWbFaceVerifyResultListener().onFinish(result);
            }
        } else {
            // Clicks from any other view are ignored.
            return;
        }
        // Reached only by the complete and exit paths.
        getActivity().finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the arguments are read, so onClick and showResultView can use it.
        verifySdk = WbCloudFaceVerifySdk.getInstance();
        // Without arguments, the booleans stay false and every string field stays null.
        if (this.getArguments() != null) {
            Bundle args = getArguments();
            uploadSuccess = args.getBoolean("FACE_UPLOAD_VERIFY_SUCCESS");
            localError = args.getBoolean("faceLocalError");
            showMsg = args.getString("faceShowMsg");
            args.getInt("errorCode");
            faceCode = args.getString("faceCode");
            faceMsg = args.getString("faceMsg");
            sign = args.getString("sign");
            liveRate = args.getString("liveRate");
            // The argument key is read under the spelling "similiraty".
            similarity = args.getString("similiraty");
            isRetry = args.getString("isRetry");
            userImageString = args.getString("userImageString");
        }

    }
}
