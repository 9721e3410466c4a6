package com.norviria.geely.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for a QR encoder: no QR library is on this build's class path, so createQRCode draws
 * a plain white bitmap of the asked size with a frame and the content text (the logo, when
 * given, in the middle). It is not a scannable QR code.
 */
public class EncodingUtils {

    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        float frame = Math.max(2, widthPix / 50f);
        paint.setStrokeWidth(frame);
        canvas.drawRect(frame / 2, frame / 2, widthPix - frame / 2, heightPix - frame / 2, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(Math.max(12, widthPix / 20f));
        float margin = frame * 3;
        float lineHeight = paint.getTextSize() * 1.2f;
        float y = margin + paint.getTextSize();
        int start = 0;
        // the address is wrapped to the width of the picture
        while (content != null && start < content.length() && y < heightPix - margin) {
            int count = paint.breakText(content, start, content.length(), true, widthPix - 2 * margin, null);
            if (count <= 0) {
                break;
            }
            canvas.drawText(content, start, start + count, margin, y, paint);
            start += count;
            y += lineHeight;
        }

        if (logoBm != null) {
            canvas.drawBitmap(logoBm, (widthPix - logoBm.getWidth()) / 2f, (heightPix - logoBm.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
