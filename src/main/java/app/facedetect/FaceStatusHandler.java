/*
 * Reacts to each face-status result delivered through the ThreadPool result callback by reading
 * and updating state on the shared FaceDetector presenter. Each call first drops results while the
 * presenter is stopping or destroying, or in several status modes, then posts a FaceDetectUiTask
 * when the timeout check fails. Otherwise it takes one of three paths: liveness-challenge checks
 * in mode 4, positioning and pose checks in modes 2 and 3 that pick a prompt string, or a
 * missing-face path. Problems found end in presenter.switchPrompt, while passing or ignored frames
 * return before it.
 */
package app.facedetect;

import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.sydenex.worker.R;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.component.HeadBorderView;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import app.analytics.AnalyticsService;

import face.live.callbacks.FaceLiveEventListener;
import face.live.callbacks.SetTextRunnable;

public class FaceStatusHandler implements ThreadPool.ResultCallback<YoutuLiveCheck.FaceStatus> {
    /**
     * Shared state for every callback: flags, rectangles, thresholds and counters are read and
     * written through this one object, so changes persist between frames.
     */
    public final FaceDetector presenter;

    public FaceStatusHandler(FaceDetector presenter) {
        this.presenter = presenter;
    }
    /**
     * The flow depends on status.b and status.e, read once at the start, so later changes to the
     * presenter's status within this call do not change the branch taken.
     */
    @Override
    public void onFaceStatus(final YoutuLiveCheck.FaceStatus faceStatus) {
        final FaceVerifyStatus status = presenter.status;
        final int mode = status.b;
        final int modeSub = status.e;

        // Results arriving while status.b is 1, 5, 6, 7 or 8, or while the presenter is stopping
        // or destroying, are dropped without any state change.
        if (presenter.isDestroying
                || mode == 1
                || mode == 5
                || mode == 7
                || mode == 6
                || mode == 8
                || presenter.isStopping) {
            return;
        }

        boolean isReset = false;
        // A reset is skipped if status.b is 4 with status.e 1 or 3, or if the current time minus
        // status.c is at most outOfTimeMs. For example, with outOfTimeMs 20000 and status.c 25000
        // ms ago, a mode 2 frame fails both and triggers the task. In mode 4 with status.e 3 the
        // elapsed time is never checked.
        if (!((mode == 4 && (modeSub == 3 || modeSub == 1))
                || System.currentTimeMillis() - presenter.status.c <= presenter.outOfTimeMs)) {
            // The task is posted to the UI thread, and setting isReset skips all remaining work
            // for this frame, including the prompt update.
            ThreadOperate.runOnUiThread(new FaceDetectUiTask(presenter));
            isReset = true;
        }

        if (!isReset) {
            String appearName;
            int promptId;
            // A non-null result marks that a face was seen. The missing-face path uses
            // isLiveChecking to count a face that was seen and then lost.
            if (faceStatus != null) {
                WLogger.d("FaceDetect", "is Ever Face!");
                presenter.isLiveChecking = true;
                // The analytics event is sent only for a non-null result that arrives while
                // isPrepared is false, because the flag is set right after the send.
                if (!presenter.isPrepared) {
                    AnalyticsService.trackEvent(presenter.context, "facepage_has_face", null, null, false);
                    presenter.isPrepared = true;
                }

                // Only modes 4, 2 and 3 do work. Any other mode that got past the early filter
                // returns without a prompt.
                switch (mode) {
                    case 4: {
                        WLogger.e("FaceDetect", "人脸在屏幕内！");
                        // The face rectangle from toRect is passed through the fragment's h
                        // method, and the resulting RectF is tested against lightRect. In this
                        // file lightRect is assigned only in the mode 2/3 branch.
                        Rect eyeToonRect = presenter.toRect(faceStatus);
                        WLogger.d("FaceDetect", "YTRect=" + eyeToonRect.toString());

                        // Every outcome of this mode returns at the end of the case, so a failed
                        // challenge never reaches switchPrompt.
                        if (presenter.faceView != null) {
                            RectF eyeToonScreenRect = ((FaceVerifyFragment) presenter.faceView).h(eyeToonRect);
                            WLogger.d("FaceDetect", "YTScreenRect=" + eyeToonScreenRect.toString());
                            WLogger.d("FaceDetect", "mFaceBgRect=" + presenter.lightRect.toString());
                            // The whole face rectangle must lie inside lightRect. Partial overlap
                            // counts as leaving the box and leads to a reset.
                            if (presenter.lightRect.contains(eyeToonScreenRect)) {
                                // Challenges are evaluated only when status.e is 2. Other values
                                // leave the frame unhandled.
                                if (modeSub != 2) {
                                    return;
                                }

                                // isFaceTracking makes StartLiveCheck run at most once while it
                                // stays true, even though every frame passes here.
                                if (presenter.status.k && !presenter.isFaceTracking) {
                                    WLogger.d("FaceDetect", "开始拿最佳照片");
                                    presenter.liveChecker.StartLiveCheck();
                                    presenter.isFaceTracking = true;
                                }

                                StringBuilder builder = new StringBuilder();
                                builder.append(String.valueOf(faceStatus.illumination_score));
                                builder.append(" 角度p|y|r=");
                                builder.append(faceStatus.pitch).append("|");
                                builder.append(faceStatus.yaw).append("|");
                                builder.append(String.valueOf(faceStatus.roll));
                                WLogger.i("FaceDetect", builder.toString());
                                // applyColorMode runs on every in-box frame that reaches this
                                // point, before the challenge result is known.
                                presenter.applyColorMode();
                                // status.i selects the challenge: 2 tests liveness_eye, 3 tests
                                // liveness_mouth and 1 tests liveness_head. A flag value of 1
                                // calls finishDetect and returns.
                                int challengeTypeOrder = presenter.status.i;
                                if (challengeTypeOrder == 2) {
                                    WLogger.d("FaceDetect", "blink nowTime=".concat(String.valueOf(System.currentTimeMillis())));
                                    // Frames less than or equal to 300 ms after status.c are
                                    // ignored. For example, a frame 250 ms after status.c returns
                                    // here, and one 301 ms after it is judged.
                                    if (System.currentTimeMillis() - presenter.status.c <= 300) {
                                        return;
                                    }
                                    if (faceStatus.liveness_eye == 1) {
                                        appearName = "liveness_eye wbcf_blinking pass";
                                        WLogger.i("FaceDetect", appearName);
                                        presenter.finishDetect();
                                        return;
                                    } else {
                                        // A failed blink only sets the log text. The next frame is
                                        // tested again with no prompt shown.
                                        appearName = "liveness_eye wbcf_blinking fail";
                                    }
                                } else if (challengeTypeOrder == 3) {
                                    if (System.currentTimeMillis() - presenter.status.c <= 300) {
                                        return;
                                    }
                                    if (faceStatus.liveness_mouth == 1) {
                                        appearName = "liveness_mouth open pass";
                                        WLogger.i("FaceDetect", appearName);
                                        presenter.finishDetect();
                                        return;
                                    } else {
                                        appearName = "liveness_mouth open fail";
                                    }
                                } else if (challengeTypeOrder == 1 && System.currentTimeMillis() - presenter.status.c > 300) {
                                    if (faceStatus.liveness_head == 1) {
                                        appearName = "liveness_head shaking pass";
                                        WLogger.i("FaceDetect", appearName);
                                        presenter.finishDetect();
                                        return;
                                    } else {
                                        appearName = "liveness_head shaking fail";
                                    }
                                } else {
                                    return;
                                }
                                // Logs the failure text set by whichever challenge ran. Only
                                // failures reach this point, because passes have already returned.
                                WLogger.i("FaceDetect", appearName);
                            } else {
                                WLogger.e("FaceDetect", "活体检测过程中人脸偏移出框或者遮挡");
                                // When the face leaves the box, resetDetect is skipped if
                                // verifySdk already reports a reset, so repeated off-box frames do
                                // not reset twice.
                                if (presenter.verifySdk.isReset()) {
                                    WLogger.d("FaceDetect", "already in reset");
                                    return;
                                }
                                presenter.resetDetect();
                            }
                        } else {
                            WLogger.e("FaceDetect", "mFaceLiveView null");
                        }

                        return;
                    }
                    // Modes 2 and 3 share every check. They differ only when all checks pass,
                    // where only mode 2 calls status.a(3).
                    case 2:
                    case 3: {
                        // When displayInfoInUI is set, the text view is updated directly from this
                        // callback, unlike the percent text below, which is posted with
                        // runOnUiThread.
                        if (FaceVerifyConfig.getInstance().displayInfoInUI() && presenter.faceView != null) {
                            appearName = "p|y|r=" + faceStatus.pitch + "|" + faceStatus.yaw + "|" + faceStatus.roll;
                            ((FaceVerifyFragment) presenter.faceView).tipTextView.setText(appearName);
                        }

                        Rect eyeToonRect = presenter.toRect(faceStatus);
                        WLogger.d("FaceDetect", "YTRect=" + eyeToonRect.toString());

                        if (presenter.faceView != null) {
                            RectF eyeToonScreenRect = ((FaceVerifyFragment) presenter.faceView).h(eyeToonRect);

                            // 在头像框上绘制人脸位置
                            HeadBorderView headBorderView = ((FaceVerifyFragment) presenter.faceView).borderView;
                            // When the border view's h_3 flag is set, its field i is created
                            // lazily and gets a copy of the face rectangle. postInvalidate then
                            // asks for a redraw and may be called off the UI thread.
                            if (headBorderView.h_3) {
                                if (headBorderView.i == null) {
                                    headBorderView.i = new RectF();
                                }
                                headBorderView.i.set(eyeToonScreenRect);
                                headBorderView.postInvalidate();
                            }

                            // lightRect and faceScale are refreshed from the border on every mode
                            // 2/3 frame. Mode 4 later tests against whatever border rectangle was
                            // stored last.
                            presenter.lightRect = headBorderView.getBorderRect();
                            presenter.faceScale = presenter.lightRect.width() * presenter.lightRect.height();

                            // faceArea is compared to faceScale both as a ratio when the face is
                            // inside the box and directly when it is not.
                            float faceArea = eyeToonScreenRect.width() * eyeToonScreenRect.height();
                            WLogger.d("FaceDetect", "faceArea=" + faceArea);
                            if (presenter.lightRect.contains(eyeToonScreenRect)) {
                                WLogger.d("FaceDetect", "faceArea=" + faceArea + "; faceBgArea=" + presenter.faceScale);
                                // For example, a 400x500 border gives a faceScale of 200000, and a
                                // 300x350 face gives a faceArea of 105000, so percent is 0.525.
                                // That is then checked against lightFaceAreaMin and
                                // lightFaceAreaMax.
                                float percent = faceArea / presenter.faceScale;
                                WLogger.d("FaceDetect", "人脸占人脸框的percent=" + percent);
                                if (FaceVerifyConfig.getInstance().displayInfoInUI()) {
                                    WLogger.d("FaceDetect", "displayInfoInUI");
                                    if (presenter.faceView != null) {
                                        appearName = "percent=" + percent;
                                        ThreadOperate.runOnUiThread(new SetTextRunnable(
                                                (FaceVerifyFragment) presenter.faceView, appearName));
                                    }
                                }

                                // The size checks come before the position and pose checks, so a
                                // face that is too small or too large only ever gets a distance
                                // prompt.
                                if (percent < presenter.lightFaceAreaMin) {
                                    WLogger.e("FaceDetect", "人脸太小！");
                                    promptId = R.string.wbcf_light_near;
                                } else if (percent > presenter.lightFaceAreaMax) {
                                    WLogger.e("FaceDetect", "人脸太大！");
                                    promptId = R.string.wbcf_light_faraway;
                                } else {
                                    WLogger.i("FaceDetect", "人脸大小合适！");
                                    // The face top must sit at least one eighth of the border
                                    // height below the border top. For example, with a border top
                                    // of 100 and a height of 480 the limit is 160, so a face top
                                    // at 150 gets the out_box prompt.
                                    if (eyeToonScreenRect.top < presenter.lightRect.top + presenter.lightRect.height() / 8.0F) {
                                        WLogger.e("FaceDetect", "人脸下移一点！");
                                        promptId = R.string.wbcf_out_box;
                                    } else {
                                        // Pose limits are checked in the order yaw, pitch low,
                                        // pitch high, roll, and only the first failure sets the
                                        // prompt. Yaw and roll failures share the same string.
                                        if (faceStatus.yaw < presenter.lightFaceYawMin || faceStatus.yaw > presenter.lightFaceYawMax) {
                                            WLogger.w("FaceDetect", "侧脸了 yaw=" + faceStatus.yaw);
                                            promptId = R.string.wbcf_no_head_side;
                                        } else if (faceStatus.pitch < presenter.lightFacePitchMin) {
                                            WLogger.w("FaceDetect", "仰头了 pitch=" + faceStatus.pitch);
                                            promptId = R.string.wbcf_no_head_up;
                                        } else if (faceStatus.pitch > presenter.lightFacePitchMax) {
                                            WLogger.w("FaceDetect", "低头了 pitch=" + faceStatus.pitch);
                                            promptId = R.string.wbcf_no_head_down;
                                        } else if (faceStatus.roll < presenter.lightFaceRollMin || faceStatus.roll > presenter.lightFaceRollMax) {
                                            WLogger.w("FaceDetect", "歪头了 roll=" + faceStatus.roll);
                                            promptId = R.string.wbcf_no_head_side;
                                        } else {
                                            WLogger.i("FaceDetect", "人脸端正！");

                                            // Both eye groups are always counted before either
                                            // result is used. A gap on either side gives the
                                            // no_eyes prompt.
                                            boolean hasLeftGap = false;
                                            boolean hasRightGap = false;

                                            // 左眼部配准点阈值判断
                                            int count = 0;
                                            // The threshold is lightPointsPercent times the group
                                            // size, truncated to int. For example, 0.5 × 17 = 8.5
                                            // becomes 8, so 9 or more points below lightPointsVis
                                            // count as blocked.
                                            int leftEyeThreshold = (int) (presenter.lightPointsPercent * 17.0F);
                                            WLogger.d("FaceDetect", "左眼部配准点阈值=" + leftEyeThreshold);
                                            int i;
                                            // The left group is indices 0–7, 16–23 and 88, which
                                            // is 17 points matching the factor above. pointsVis
                                            // must therefore hold at least 90 entries, because
                                            // index 89 is read for the right side.
                                            for (i = 0; i < 8; ++i) {
                                                if (faceStatus.pointsVis[i] < presenter.lightPointsVis) {
                                                    ++count;
                                                }
                                            }

                                            // A point counts when its visibility is strictly below
                                            // lightPointsVis. A value equal to the limit counts as
                                            // visible.
                                            for (i = 16; i < 24; ++i) {
                                                if (faceStatus.pointsVis[i] < presenter.lightPointsVis) {
                                                    ++count;
                                                }
                                            }

                                            if (faceStatus.pointsVis[88] < presenter.lightPointsVis) {
                                                ++count;
                                            }

                                            if (count > leftEyeThreshold) {
                                                WLogger.d("FaceDetect", "左眼部被挡住，count=".concat(String.valueOf(count)));
                                                hasLeftGap = true;
                                            }

                                            // 右眼部配准点阈值判断

                                            count = 0;
                                            int rightEyeThreshold = (int) (presenter.lightPointsPercent * 17.0F);
                                            WLogger.d("FaceDetect", "右眼部配准点阈值=" + rightEyeThreshold);

                                            // The right group mirrors the left: indices 8–15,
                                            // 24–31 and 89, which is 17 points again, so both
                                            // sides share the same threshold formula.
                                            for (i = 8; i < 16; ++i) {
                                                if (faceStatus.pointsVis[i] < presenter.lightPointsVis) {
                                                    ++count;
                                                }
                                            }

                                            for (i = 24; i < 32; ++i) {
                                                if (faceStatus.pointsVis[i] < presenter.lightPointsVis) {
                                                    ++count;
                                                }
                                            }

                                            if (faceStatus.pointsVis[89] < presenter.lightPointsVis) {
                                                ++count;
                                            }

                                            if (count > rightEyeThreshold) {
                                                WLogger.d("FaceDetect", "右眼部被挡住，count=".concat(String.valueOf(count)));
                                                hasRightGap = true;
                                            }

                                            // The nose and mouth are checked only when both eye
                                            // groups pass, and a nose failure skips the mouth
                                            // count.
                                            if (!hasLeftGap && !hasRightGap) {
                                                // 鼻子配准点阈值判断

                                                count = 0;
                                                // The nose group is indices 32–44, which is 13
                                                // points, matching the factor of 13.
                                                int noseThreshold = (int) (presenter.lightPointsPercent * 13.0F);
                                                WLogger.d("FaceDetect", "鼻子配准点阈值=" + noseThreshold);

                                                for (i = 32; i < 45; ++i) {
                                                    if (faceStatus.pointsVis[i] < presenter.lightPointsVis) {
                                                        ++count;
                                                    }
                                                }

                                                if (count > noseThreshold) {
                                                    WLogger.d("FaceDetect", "鼻子被挡住，count=".concat(String.valueOf(count)));
                                                    promptId = R.string.wbcf_no_nose;
                                                } else {
                                                    // 嘴巴配准点阈值判断
                                                    count = 0;
                                                    // The mouth group is indices 45–66, which is 22
                                                    // points, matching the factor of 22.
                                                    int mouthThreshold = (int) (presenter.lightPointsPercent * 22.0F);
                                                    WLogger.d("FaceDetect", "嘴巴配准点阈值=" + mouthThreshold);

                                                    for (i = 45; i < 67; ++i) {
                                                        if (faceStatus.pointsVis[i] < presenter.lightPointsVis) {
                                                            ++count;
                                                        }
                                                    }

                                                    if (count > mouthThreshold) {
                                                        WLogger.d("FaceDetect", "嘴巴被挡住，count=".concat(String.valueOf(count)));
                                                        promptId = R.string.wbcf_no_mouth;
                                                    } else {

                                                        // When isEnableCloseEyes is set, any bestFrameIndex
                                                        // above 2 gets the close-eyes prompt even though
                                                        // every other check passed.
                                                        if (presenter.verifySdk.isEnableCloseEyes() && presenter.bestFrameIndex > 2) {
                                                            WLogger.e("FaceDetect", "需要提示闭眼了");
                                                            promptId = R.string.wbcf_no_close_eyes;
                                                        } else {
                                                            StringBuilder builder = new StringBuilder();
                                                            builder.append(String.valueOf(faceStatus.illumination_score));
                                                            builder.append(" 角度p|y|r=");
                                                            builder.append(faceStatus.pitch)
                                                                    .append("|");
                                                            builder.append(faceStatus.yaw)
                                                                    .append("|");
                                                            builder.append(faceStatus.roll)
                                                                    .append(" 模糊度=");
                                                            builder.append(String.valueOf(faceStatus.blur_score));
                                                            WLogger.i("FaceDetect", builder.toString());
                                                            // A face that passes every check never reaches
                                                            // switchPrompt. While isPromptShown is set, each
                                                            // passing frame only raises lastPromptDelay and
                                                            // returns.
                                                            if (presenter.isPromptShown) {
                                                                WLogger.d("FaceDetect", "红想变蓝，blueCount=".concat(String.valueOf(presenter.lastPromptDelay)));
                                                                // If lastPromptDelay is 0 and nothing else changes
                                                                // it, the fourth passing frame is the first to see a
                                                                // value above 2. That frame clears isPromptShown
                                                                // and, in mode 2, runs applyColorMode and
                                                                // status.a(3). The counter is still incremented
                                                                // afterwards.
                                                                if (presenter.lastPromptDelay > 2) {
                                                                    WLogger.d("FaceDetect", "红变蓝成功！");
                                                                    presenter.isPromptShown = false;
                                                                    if (mode == 2) {
                                                                        WLogger.i("FaceDetect", "=================END FindFace======================");
                                                                        presenter.applyColorMode();
                                                                        presenter.status.a(3);
                                                                    }
                                                                }
                                                                ++presenter.lastPromptDelay;
                                                                return;
                                                            }

                                                            // With no prompt showing, mode 2 moves on at once,
                                                            // while mode 3 simply returns with nothing changed.
                                                            if (mode == 2) {
                                                                WLogger.i("youtu", "=================END FindFace======================");
                                                                presenter.applyColorMode();
                                                                presenter.status.a(3);
                                                                return;
                                                            }

                                                            return;
                                                        }
                                                    }
                                                }
                                            } else {
                                                promptId = R.string.wbcf_no_eyes;
                                            }
                                        }
                                    }
                                }
                            } else if (faceArea >= presenter.faceScale) {
                                // The face is outside the box but at least as large as it, so it
                                // gets the move-away prompt rather than the out-of-box one.
                                WLogger.e("FaceDetect", "人脸大于框框！");
                                promptId = R.string.wbcf_light_faraway;
                            } else {
                                // A face smaller than the box but not fully inside it, for example
                                // one crossing an edge, gets the out-of-box prompt.
                                WLogger.d("FaceDetect", "框框不包含人脸。");
                                promptId = R.string.wbcf_out_box;
                            }
                        } else {
                            WLogger.e("FaceDetect", "mFaceLiveView null");
                            return;
                        }
                        // Only the prompt-setting branches of modes 2 and 3 break out of the
                        // switch to reach switchPrompt.
                        break;
                    }
                    // This is reached only by modes not filtered earlier and not handled above.
                    // Such frames are ignored.
                    default:
                        return;
                }
            } else {
                WLogger.i("FaceDetect", "faceStatus null");
                // The counter moves only on a change from a seen face to no face, because
                // isLiveChecking is cleared here and set again only by a non-null result.
                if (presenter.isLiveChecking) {
                    presenter.isLiveChecking = false;
                    presenter.verifySdk.addControlCount();
                    WLogger.d("FaceDetect", "noface after control count=" + presenter.verifySdk.getControlCount());
                    // Once getControlCount returns 10 or more, status.a(7) is called. This call
                    // still continues to the mode 4 reset or the no-face prompt below.
                    if (presenter.verifySdk.getControlCount() > 9) {
                        WLogger.e("FaceDetect", "风险控制超过次数，错误退出！");
                        presenter.status.a(7);
                    }
                }

                // In mode 4 a lost face resets detection instead of prompting, with the same guard
                // against a reset already in progress.
                if (mode == 4) {
                    WLogger.e("FaceDetect", "live check detect red!");
                    if (presenter.verifySdk.isReset()) {
                        WLogger.d("FaceDetect", "already in reset");
                        return;
                    }
                    presenter.resetDetect();
                    return;
                }

                // In modes other than 4, a lost face shows the no-face prompt.
                promptId = R.string.wbcf_light_no_face;
            }

            // Reached only with a promptId set by a failed mode 2/3 check or by the missing-face
            // path.
            presenter.switchPrompt(promptId);
        }
    }
}
