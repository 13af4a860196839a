package tb;

import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Finds a barcode or QR code of the given kinds inside the scan rectangle of a camera preview
 * frame; null when there is none.
 */
public class BarcodeDecoder {

    public static MaResult decode(YuvImage image, Rect scanRect, MaType... types) {
        Rect rect = new Rect(scanRect);
        if (!rect.intersect(0, 0, image.getWidth(), image.getHeight())) {
            return null;
        }
        List<BarcodeFormat> formats = new ArrayList<>();
        for (MaType type : types) {
            formats.add(toFormat(type));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // The frame's first plane is its luminance, whatever the chroma layout after it.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getYuvData(), image.getWidth(), image.getHeight(),
                rect.left, rect.top, rect.width(), rect.height(), false);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return new MaResult(toType(result.getBarcodeFormat()), result.getText());
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static BarcodeFormat toFormat(MaType type) {
        switch (type) {
            case UPCA: return BarcodeFormat.UPC_A;
            case QRCODE: return BarcodeFormat.QR_CODE;
            case EAN13: return BarcodeFormat.EAN_13;
            case EAN8: return BarcodeFormat.EAN_8;
            case UPCE: return BarcodeFormat.UPC_E;
            case CBAR: return BarcodeFormat.CODABAR;
            case CODE39: return BarcodeFormat.CODE_39;
            default: return BarcodeFormat.CODE_128;
        }
    }

    private static MaType toType(BarcodeFormat format) {
        switch (format) {
            case UPC_A: return MaType.UPCA;
            case QR_CODE: return MaType.QRCODE;
            case EAN_13: return MaType.EAN13;
            case EAN_8: return MaType.EAN8;
            case UPC_E: return MaType.UPCE;
            case CODABAR: return MaType.CBAR;
            case CODE_39: return MaType.CODE39;
            default: return MaType.CODE128;
        }
    }
}
