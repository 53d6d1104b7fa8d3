/*
 * Inflates layout_goods_qrcode into itself and keeps references to its text and image children in
 * public nullable fields, with plain getters and setters. setImage loads a picture by URL into
 * imageMain through Glide, rerunning itself on a worker from BasicApp.executors when called on the
 * main thread and posting the result back to the view. setQrCode encodes a string as a QR code
 * with ZXing, crops it to the rectangle that encloses the set modules, and shows it in qrImage as
 * a black-on-white bitmap, or shows nothing if encoding fails. The fields are filled only in the
 * constructor, so both methods write into whichever children were found there.
 */
package com.syrozo.autosend.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.syrozo.autosend.BasicApp;
import com.syrozo.autosend.R;

import org.jetbrains.annotations.NotNull;

import java.util.Hashtable;

public final class GoodsQrCodeImageView extends FrameLayout {

    /**
     * These accessors only read or replace the stored child references; replacing imageMain or
     * qrImage changes where setImage or setQrCode write, but leaves the inflated layout as it is.
     */
    @Nullable

    public final TextView getContentTv() {
        return this.contentTv;
    }

    public final void setContentTv(@Nullable TextView contentTv) {
        this.contentTv = contentTv;
    }

    @Nullable

    public final TextView getCouponTipTv() {
        return this.couponTipTv;
    }

    public final void setCouponTipTv(@Nullable TextView couponTipTv) {
        this.couponTipTv = couponTipTv;
    }

    @Nullable

    public final TextView getCouponTv() {
        return this.couponTv;
    }

    public final void setCouponTv(@Nullable TextView couponTv) {
        this.couponTv = couponTv;
    }

    @Nullable

    public final ImageView getImageMain() {
        return this.imageMain;
    }

    public final void setImageMain(@Nullable ImageView imageMain) {
        this.imageMain = imageMain;
    }

    @Nullable

    public final ImageView getIv() {
        return this.iv;
    }

    public final void setIv(@Nullable ImageView iv) {
        this.iv = iv;
    }

    @Nullable

    public final TextView getOldpriceTv() {
        return this.oldpriceTv;
    }

    public final void setOldpriceTv(@Nullable TextView oldpriceTv) {
        this.oldpriceTv = oldpriceTv;
    }

    @Nullable

    public final TextView getPriceTipTv() {
        return this.priceTipTv;
    }

    public final void setPriceTipTv(@Nullable TextView priceTipTv) {
        this.priceTipTv = priceTipTv;
    }

    @Nullable

    public final TextView getPriceTv() {
        return this.priceTv;
    }

    public final void setPriceTv(@Nullable TextView priceTv) {
        this.priceTv = priceTv;
    }

    @Nullable

    public final ImageView getQrImage() {
        return this.qrImage;
    }

    public final void setQrImage(@Nullable ImageView qrImage) {
        this.qrImage = qrImage;
    }

    @Nullable

    public final TextView getTitleTv() {
        return this.titleTv;
    }

    public final void setTitleTv(@Nullable TextView titleTv) {
        this.titleTv = titleTv;
    }

    /**
     * On the main thread the call returns at once and the image appears later; picUrl is handed to
     * Glide as it is.
     */
    public final void setImage( String picUrl) {
        // Glide refuses a blocking load on the UI thread, so the load is handed to a worker.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BasicApp.executors.workExecutor.execute(() -> setImage(picUrl));
            return;
        }
        Bitmap myBitmap = null;
        try {
            // get() blocks this worker until the 500×500 load ends. Any failure falls through to the
            // catch and shows mycode_empty. The view is set on its own thread.
            myBitmap = Glide.with(BasicApp.appContext).asBitmap().load(picUrl)
                    .error(R.drawable.mycode_empty)
                    .submit(500, 500).get();
            // If imageMain is null, the loaded bitmap is dropped.
            if (this.imageMain != null) {
                // The field and the result are copied into locals so the lambda captures fixed
                // values even if imageMain is replaced before the post runs.
                ImageView imageView = this.imageMain;
                Bitmap bitmap = myBitmap;
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            }
        } catch (Exception e) {
            // This catches a failed or interrupted get(); the placeholder is posted rather than
            // set directly because this code runs off the UI thread.
            ImageView imageView = this.imageMain;
            if (imageView != null) {
                imageView.post(() -> imageView.setImageResource(R.drawable.mycode_empty));
            }
        }

    }

    /**
     * Unlike setImage, this encodes on the calling thread and sets qrImage directly, so with
     * Android views it has to be called on the UI thread.
     */
    public final void setQrCode(String content) {
        Bitmap qrBitmap = null;

        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // UTF-8 lets non-ASCII content be encoded, and level M sets the error-correction
            // strength.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            // A 1-module quiet zone is requested, but the crop to the enclosing rectangle below
            // removes the white border.
            hints.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter writer = new QRCodeWriter();
            BarcodeFormat format = BarcodeFormat.QR_CODE;
            // The writer returns a 300×300 matrix, with the code scaled by a whole factor and
            // unset padding around it.
            BitMatrix matrix = writer.encode(content, format, 300, 300, hints);
            // rect holds left, top, width and height of the set bits; if no bit is set, it is null
            // and the exception from the next line lands in the catch.
            int[] rect = matrix.getEnclosingRectangle();
            // Each dimension is taken one larger than the rectangle, so the copy reaches one
            // column and one row past it; for example, a width of 280 gives 281.
            int width = rect[2] + 1;
            int height = rect[3] + 1;
            if (width >= 1 && height >= 1) {
                // This computes the number of 32-bit words per packed row, rounded up (+ binds
                // before >>); a width of 281 gives 312 >> 5 = 9 words.
                int rowSize = width + 31 >> 5;
                int bitCount = height * rowSize;
                int[] bits = new int[bitCount];
                int x;

                for(x = 0; x < bitCount; bits[x++] = 0) {
                    ;
                }

                // 将二维码区域复制为按行打包的位数组
                for(int y = 0; y < width; ++y) {
                    for(x = 0; x < height; ++x) {
                        boolean isSet = matrix.get(rect[0] + y, rect[1] + x);
                        if (isSet) {
                            int index = x * rowSize + (y >> 5);
                            bits[index] |= 1 << (y & 31);
                        }
                    }
                }

                int[] pix = new int[width * height];

                int pos;
                boolean isBlack;
                // The second pass unpacks the words row by row into ARGB pixels at x*width + y,
                // using black for set bits and white for the rest.
                for(x = 0; x < height; ++x) {
                    for(int y = 0; y < width; ++y) {
                        int offset = x * rowSize + (y >> 5);
                        isBlack = ((bits[offset] >>> (y & 31) & 1) != 0);
                        if (isBlack) {
                            pos = x * width + y;
                            pix[pos] = Color.BLACK;
                        } else {
                            pos = x * width + y;
                            pix[pos] = Color.WHITE;
                        }
                    }
                }

                qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The stride equals width, because pix has no row padding, unlike the packed
                // words.
                qrBitmap.setPixels(pix, 0, width, 0, 0, width, height);
            } else {
                throw new IllegalArgumentException("Both dimensions must be greater than 0");
            }
        } catch (Exception e) {
            // Any failure leaves the bitmap null, so qrImage is cleared rather than keeping an
            // older code.
            qrBitmap = null;
        }


        if (this.qrImage != null) {
            this.qrImage.setImageBitmap(qrBitmap);
        }

    }

    @Nullable
    public TextView titleTv;
    @Nullable
    public TextView priceTipTv;
    @Nullable
    public TextView priceTv;
    @Nullable
    public TextView oldpriceTv;
    @Nullable
    public TextView couponTipTv;
    @Nullable
    public TextView couponTv;
    @Nullable
    public TextView contentTv;

    @Nullable
    public ImageView qrImage;

    @Nullable
    public ImageView imageMain;

    @Nullable
    public ImageView iv;

    /**
     * Each child is looked up by id once after inflation; an id absent from the layout leaves its
     * field null, which setImage and setQrCode check before use.
     */
    public GoodsQrCodeImageView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
                .inflate(R.layout.layout_goods_qrcode, this);

        this.titleTv = this.findViewById(R.id.titleTv);
        this.priceTipTv = this.findViewById(R.id.price_tip_tv);
        this.priceTv = this.findViewById(R.id.priceTv);
        this.oldpriceTv = this.findViewById(R.id.oldpriceTv);
        this.couponTipTv = this.findViewById(R.id.couponTipTv);
        this.couponTv = this.findViewById(R.id.couponTv);
        this.contentTv = this.findViewById(R.id.contentTv);
        this.qrImage = this.findViewById(R.id.qrImag);
        this.imageMain = this.findViewById(R.id.imageMain);
        this.iv = this.findViewById(R.id.iv);
    }

    /**
     * A style attribute of 0 means no default style is applied.
     */
    public GoodsQrCodeImageView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
