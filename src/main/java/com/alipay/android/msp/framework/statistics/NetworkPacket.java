/*
 * Packs an outgoing letter into a byte frame and unpacks an incoming frame back into a letter,
 * optionally compressing and encrypting the body. packet gzips the body, then writes either
 * envelope, RSA-wrapped session key and 3DES-encrypted body, or envelope and plain body, each
 * field as a 5-digit decimal length followed by its bytes. unPacket reads a two-field frame, an
 * app key and then a body, which it decrypts with this instance's key and gunzips when the
 * PackInfo says so. Decrypting a reply made with the key sent in a request therefore needs the
 * same instance that packed that request.
 */
package com.alipay.android.msp.framework.statistics;

import com.alipay.android.app.safepaybase.encrypt.Rsa;
import com.alipay.android.msp.framework.encrypt.EncryptUtil;
import com.alipay.android.msp.framework.encrypt.TriDesCBC;
import com.alipay.android.msp.utils.GzipUtils;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

/**
 * 数据包的封装/解封. <br>
 * 
 */
public class NetworkPacket {
    /**
     * When set, every method in this class hands its arguments to this object and returns its
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Fixed at construction and applied in both directions: packet adds the key and encrypts the
     * body, unPacket decrypts the body.
     */
    private boolean encrypted;
    /**
     * A 24-character key created once per instance; packet sends it RSA-encrypted and
     * decryptWithDes reuses it, so it must stay the same between a request and its reply.
     */
    private String desKey;

    public NetworkPacket(boolean encrypted) {
        this.encrypted = encrypted;
        this.desKey = EncryptUtil.generateNetworkDesKey(24);
    }

    /**
     * 数据信封打包.<br>
     * 
     * @param letter 打包数据.
     * @param needGzip 需要进行gzip压缩.
     * @return 打包结果PackInfo.
     */
    public PackInfo packet(Letter letter, boolean needGzip) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PackInfo) ipChange.ipc$dispatch("packet.(Lcom/alipay/android/msp/framework/statistics/Letter;Z)Lcom/alipay/android/msp/framework/statistics/PackInfo;", new Object[]{this, letter, Boolean.valueOf(needGzip)});
        }
        if (letter == null) {
            return null;
        }

        // Records whether the body really ended up compressed: it follows the request and turns
        // false if gzip fails, so the PackInfo flag matches the bytes.
        boolean isGzip = needGzip;
        byte[] envelopBytes = letter.getEnvelop().getBytes();
        byte[] bodyBytes = letter.getBody().getBytes();
        if (needGzip) {
            try {
                bodyBytes = GzipUtils.toGzip(bodyBytes);
            } catch (Exception e) {
                // bodyBytes still holds the uncompressed body here, so it is sent as is and the
                // error is reported rather than thrown.
                isGzip = false;
                StatisticManager statisticManager = StatisticManager.getInstance(StatisticManager.getCurrentBizId());
                if (statisticManager != null) {
                    statisticManager.putFieldError("ex", "log_crypt_gzip", e);
                }
            }
        }

        byte[] packResult = null;
        if (encrypted) {
            // The key saved in preferences if there is one, otherwise SDKConfig's built-in
            // default.
            String rsaPublicKey = SDKConfig.getApiPulblicKey();
            // 机密
            byte[] secretBytes = encryptWithRsa(desKey, rsaPublicKey);
            byte[] dataBytes = encryptWithDes(desKey, bodyBytes);
            // Three fields in order: envelope, encrypted session key, encrypted body; a 10-byte
            // envelope, for example, starts the frame with "00010".
            packResult = packFields(envelopBytes, secretBytes, dataBytes);
        } else {
            // 不加密
            packResult = packFields(envelopBytes, bodyBytes);
        }

        PackInfo packInfo = new PackInfo(isGzip, packResult);
        return packInfo;
    }

    /**
     * 解信封
     * 
     * @param pack 信封
     * @return 数据
     */
    public Letter unPacket(PackInfo pack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Letter) ipChange.ipc$dispatch("unPacket.(Lcom/alipay/android/msp/framework/statistics/PackInfo;)Lcom/alipay/android/msp/framework/statistics/Letter;", new Object[]{this, pack});
        }
        String appKey = null;
        String content = null;
        ByteArrayInputStream byteArrayInputStream = null;
        byte[] temp = null;
        int length = 0;
        byte[] dataBytes = null;
        String strData = null;

        try {
            // Any read, parse, decrypt or gunzip error lands in the catch; an error after the app
            // key is read still yields a Letter whose body is null.
            byteArrayInputStream = new ByteArrayInputStream(pack.getBytes());
            // 读取appKey
            temp = new byte[5];
            byteArrayInputStream.read(temp);
            // Each field starts with 5 ASCII digits, e.g. "00016" means the next 16 bytes are the
            // app key.
            length = parseLength(new String(temp));
            temp = new byte[length];
            byteArrayInputStream.read(temp);
            appKey = new String(temp);

            // 读取响应数据
            temp = new byte[5];
            byteArrayInputStream.read(temp);
            length = parseLength(new String(temp));

            // 有数据
            if (length > 0) {
                temp = new byte[length];
                byteArrayInputStream.read(temp);
                // Decryption comes before gunzip, the reverse of packet's gzip-then-encrypt order.
                if (encrypted) {
                    dataBytes = decryptWithDes(temp);
                } else {
                    dataBytes = temp;
                }

                if (pack.isGzip()) {
                    dataBytes = GzipUtils.unGZip(dataBytes);
                }

                strData = new String(dataBytes);
            }
        } catch (Exception e) {
            LogUtil.record(4, "NetworkPacket::unPacket", "Exception occurred");
            LogUtil.printExceptionStackTrace(e);

            //io
            StatisticManager statisticManager = StatisticManager.getInstance(StatisticManager.getCurrentBizId());
            if (statisticManager != null) {
                statisticManager.putFieldCount("io", "log_network_unpack", "log_network_unpack");
            }
        } finally {
            try {
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (Exception e1) {

            }
        }

        // A null result means not even the app key could be read.
        if (appKey != null) {
            Letter rs = new Letter(appKey, strData);
            return rs;
        } else {
            return null;
        }
    }

    private byte[] encryptWithRsa(String data, String publicKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)[B", new Object[]{this, data, publicKey});
        }
        return Rsa.encryptToByteArray(data, publicKey);
    }

    private byte[] encryptWithDes(String privateKey, byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("a.(Ljava/lang/String;[B)[B", new Object[]{this, privateKey, data});
        }
        return TriDesCBC.encrypt(privateKey, data);
    }

    private byte[] decryptWithDes(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("a.([B)[B", new Object[]{this, data});
        }
        return TriDesCBC.decrypt(desKey, data);
    }

    /**
     * Writes each array as a 5-digit length prefix plus its bytes, in argument order; an empty
     * array still gets the prefix "00000". On an I/O error the error is reported and null is
     * returned.
     */
    private byte[] packFields(byte[]... datas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("a.([[B)[B", new Object[]{this, datas});
        }
        if (datas == null || datas.length == 0) {
            return null;
        }
        byte[] packResult = null;

        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for (byte[] data : datas) {
                dos.write(formatLength(data.length).getBytes());
                dos.write(data);
            }
            dos.flush();
            packResult = baos.toByteArray();
        } catch (Exception e) {
            StatisticManager statisticManager = StatisticManager.getInstance(StatisticManager.getCurrentBizId());
            if (statisticManager != null) {
                statisticManager.putFieldError("io", "log_network_pack", e);
            }
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception e) {
            }
        }
        return packResult;
    }

    /**
     * Zero-pads to five digits, e.g. 42 becomes "00042"; lengths up to 99999 fit the fixed 5-byte
     * width that unPacket reads.
     */
    private String formatLength(int length) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{this, Integer.valueOf(length)});
        }
        // ASCII digits keep the length prefix at exactly 5 bytes
        return String.format(Locale.US, "%05d", length);
    }

    /**
     * parseInt throws NumberFormatException on non-digit text, which unPacket's catch turns into a
     * null or body-less result.
     */
    private int parseLength(String length) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{this, length})).intValue();
        }
        return Integer.parseInt(length);
    }
}
