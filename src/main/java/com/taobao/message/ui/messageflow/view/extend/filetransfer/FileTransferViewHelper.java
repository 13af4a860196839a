/*
 * Presentation helpers for file cards: setItemLogo maps a file extension to a badge background and
 * a short label on the holder's fileThumb, and bytes2KOrM formats a byte count as GB, MB or KB.
 * The three nested interfaces are constant tables keyed by the same extension names:
 * EXTENSION_NAME holds the lowercase extensions that are matched, EXTENSION_LOGO_TEXT the labels
 * and EXTENSION_LOGO_BG the drawable resources.
 */
package com.taobao.message.ui.messageflow.view.extend.filetransfer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.math.BigDecimal;

public class FileTransferViewHelper {
    public static transient volatile IpChange $ipChange;

  /**
   * Extensions are compared ignoring case, so "PDF" and "pdf" both match. The chain is checked top
   * to bottom, and the first match sets both the background and the label. fileType must not be
   * null, because equalsIgnoreCase is called on it.
   */
  static public void setItemLogo(FileMessageView.FileMessageViewHolder viewHolder, String fileType) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setItemLogo.(Lcom/taobao/message/ui/messageflow/view/extend/filetransfer/FileMessageView$FileMessageViewHolder;Ljava/lang/String;)V", new Object[]{viewHolder, fileType});
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.pdf)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.pdf);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.pdf);
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.ai)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.ai);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.ai);
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.pages)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.pages);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.pages);
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.sketch)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.sketch);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.sketch);
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.pptx) || fileType.equalsIgnoreCase(EXTENSION_NAME.ppt)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.pptx);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.pptx);
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.psd)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.psd);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.psd);
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.key)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.key);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.key);
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.doc) || fileType.equalsIgnoreCase(EXTENSION_NAME.docx)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.doc);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.doc);
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.numbers)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.numbers);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.numbers);
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.xlsx) || fileType.equalsIgnoreCase(EXTENSION_NAME.xls)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.xlsx);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.xlsx);
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.txt)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.txt);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.txt);
        } else if (fileType.equalsIgnoreCase(EXTENSION_NAME.zip)) {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.zip);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.zip);
        } else {
            viewHolder.fileThumb.setBackgroundResource(EXTENSION_LOGO_BG.otf);
            viewHolder.fileThumb.setText(EXTENSION_LOGO_TEXT.otf);
        }
    }

    /**
     * Units are tried from largest to smallest, and the first value that reaches 1.0 is returned.
     * GB and MB are truncated toward zero (BigDecimal rounding mode 1, ROUND_DOWN), while KB
     * rounds away from zero (mode 0, ROUND_UP), so any nonzero size shows at least one step. For 1
     * byte with one KB decimal, 1/1024 rounds up to 0.1, giving "0.1KB". For 1572864 bytes, GB
     * gives 0.0 and MB gives 1.5, so the result is "1.5MB".
     */
    static public String bytes2KOrM(long bytes, int kdecimal, int mdecimal, int gdecimal) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("bytes2KOrM.(JIII)Ljava/lang/String;", new Object[]{bytes, new Integer(kdecimal), new Integer(mdecimal), new Integer(gdecimal)});
        }
        BigDecimal filesize = new BigDecimal(bytes);
        // 1024*1024*1024 is 1073741824, which still fits in an int.
        BigDecimal gigabyte = new BigDecimal(1024 * 1024 * 1024);
        float returnValue = filesize.divide(gigabyte, gdecimal, 1)
                .floatValue();
        if (returnValue >= 1.0f) {
            return (returnValue + "GB");
        }
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        returnValue = filesize.divide(megabyte, mdecimal, 1).floatValue();
        // The threshold is tested after truncation, so 1048575 bytes gives 0.9 MB, falls through,
        // and shows as "1024.0KB" after rounding up.
        if (returnValue >= 1.0f) {
            return (returnValue + "MB");
        }
        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, kdecimal, 0).floatValue();
        // The float is concatenated through its string form, so whole values still show a decimal;
        // 2048 bytes gives "2.0KB".
        return (returnValue + "KB");
    }

    public interface EXTENSION_NAME {
        String pdf = "pdf";
        String ai = "ai";
        String pages = "pages";
        String sketch = "sketch";
        String pptx = "pptx";
        String ppt = "ppt";
        String psd = "psd";
        String key = "key";
        String doc = "doc";
        String docx = "docx";
        String numbers = "numbers";
        String xlsx = "xlsx";
        String xls = "xls";
        String txt = "txt";
        String zip = "zip";
        String otf = "otf";
    }

    public interface EXTENSION_LOGO_TEXT {
        String pdf = "PDF";
        String ai = "AI";
        String pages = "PGS";
        String sketch = "SKE";
        String pptx = "PPT";
        String psd = "PS";
        String key = "KEY";
        String doc = "DOC";
        String numbers = "NUM";
        String xlsx = "EXC";
        String txt = "TXT";
        /**
         * zip and the default badge have no label, so only their backgrounds identify them.
         */
        String zip = "";
        String otf = "";
    }

    /**
     * Several types share a color: yellow for ai, pages, sketch and pptx; blue for psd, key and
     * doc; green for numbers and xlsx.
     */
    public interface EXTENSION_LOGO_BG {
        int pdf = R.drawable.aliwx_ft_item_logo_bg_red;
        int ai = R.drawable.aliwx_ft_item_logo_bg_yellow;
        int pages = R.drawable.aliwx_ft_item_logo_bg_yellow;
        int sketch = R.drawable.aliwx_ft_item_logo_bg_yellow;
        int pptx = R.drawable.aliwx_ft_item_logo_bg_yellow;
        int psd = R.drawable.aliwx_ft_item_logo_bg_blue;
        int key = R.drawable.aliwx_ft_item_logo_bg_blue;
        int doc = R.drawable.aliwx_ft_item_logo_bg_blue;
        int numbers = R.drawable.aliwx_ft_item_logo_bg_green;
        int xlsx = R.drawable.aliwx_ft_item_logo_bg_green;
        int txt = R.drawable.aliwx_ft_item_logo_bg_gray;
        int zip = R.drawable.aliwx_ft_item_logo_bg_zip;
        int otf = R.drawable.aliwx_ft_item_logo_bg_default;
    }
}
