/*
 * Walks from the main screen's account tab into the invite screen, then checks the shown invite
 * code, the QR image, copying the code to the clipboard, and the back button. The invite activity
 * is built from the very intent the main screen started, so it receives the same extras as in the
 * app.
 */
package com.sydenex.worker.view.account.activity;

import static com.sydenex.worker.view.SessionSupport.latestToast;
import static com.sydenex.worker.view.SessionSupport.logIn;
import static com.sydenex.worker.view.SessionSupport.started;
import static com.sydenex.worker.view.SessionSupport.text;
import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sydenex.worker.MainActivity;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void inviteShowsTheCodeAndItsQrCodeAndCopiesTheCode() throws Exception {
        logIn("13800000000");
        // The account tab must be opened first, because the invite entry is part of that tab's
        // view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvNavAccount).performClick();
        main.findViewById(R.id.tv_invite).performClick();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class,
                started(main, InviteActivity.class)).setup().get();

        String code = server.server.store.userByPhone("13800000000").invite_code;
        assertEquals(code, text(invite, R.id.tv_code));
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) invite.findViewById(R.id.iv_qr_code)).getDrawable();
        // The QR bitmap must be 135dp square in pixels, found by scaling with the display density:
        // density 1.0 gives 135 px and 2.0 gives 270 px.
        int side = Math.round(135 * invite.getResources().getDisplayMetrics().density);
        Bitmap bitmap = qr.getBitmap();
        assertEquals(side, bitmap.getWidth());
        // The pixels are copied out as ARGB ints. ZXing's RGBLuminanceSource and HybridBinarizer
        // turn them into a black-and-white image, and QRCodeReader decodes it, so the test checks
        // the encoded content and not just that an image exists.
        int[] pixels = new int[side * side];
        bitmap.getPixels(pixels, 0, side, 0, 0, side, side);
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(side, side, pixels)));
        assertEquals("https://www.qrhost.example/workerapp/", new QRCodeReader().decode(scanned).getText());

        invite.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read back from the first item of the primary clip and must equal the
        // server's invite code.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", latestToast());

        invite.findViewById(R.id.iv_back).performClick();
        // The back arrow only finishes the screen.
        assertTrue(invite.isFinishing());
    }
}
