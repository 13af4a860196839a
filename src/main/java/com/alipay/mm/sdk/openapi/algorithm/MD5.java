/*
 * Computes MD5 digests of byte arrays and files and returns them as lowercase hex strings or raw
 * bytes, giving null instead of throwing on failure. The file overloads feed one another: a path
 * becomes a File, a File opens a FileInputStream, and the stream methods do the reading and hex
 * encoding. One stream routine hashes to end of stream, and the other hashes a window set by a
 * skip count and a length. Each static method first reads the shared $ipChange field and, when it
 * is set, returns the result of its dispatch call instead.
 */
package com.alipay.mm.sdk.openapi.algorithm;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5 {
	/**
	 * When non-null, every static method passes its arguments and a signature string to
	 * ipc$dispatch and returns that result without running its own body.
	 */
	public static transient volatile IpChange $ipChange;

	public MD5() {
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of dataBytes, or null if hashing throws.
	 */
	public static final String getMessageDigest(byte[] dataBytes) {
		String ret;
		int i;
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ret = (String) ipChange.ipc$dispatch("getMessageDigest.([B)Ljava/lang/String;", new Object[] { dataBytes });
		} else {
			char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
			ret = null;
			try {
				java.security.MessageDigest alga = MessageDigest.getInstance("MD5");
				alga.update(dataBytes);
				byte[] digesta = alga.digest();
				int len = digesta.length;
				char buf[] = new char[len * 2];

				int k = 0;
				for (i = 0; i < len; i++) {
					byte byte0 = digesta[i];
					// The byte is sign-extended to int before shifting, so the mask keeps only the
					// high nibble: for 0xAB (-85), 0xFFFFFFAB >>> 4 & 0xf is 0xA, giving 'a', and
					// the next line gives 'b'.
					buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
					buf[k++] = hexDigits[byte0 & 0xf];
				}

				ret = new String(buf);
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Returns the unencoded 16-byte MD5, or null if hashing throws.
	 */
	public static final byte[] getRawDigest(byte[] dataBytes) {
		MessageDigest alga;
		byte[] digesta;
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			digesta = (byte[]) ipChange.ipc$dispatch("getRawDigest.([B)[B", new Object[] { dataBytes });
		} else {
			digesta = null;
			try {
				alga = MessageDigest.getInstance("MD5");
				alga.update(dataBytes);
				digesta = alga.digest();
			} catch (Exception e) {
				return digesta;
			}
		}
		return digesta;
	}

	/**
	 * Hashes at most digestLen bytes that follow the first skip bytes of the stream, and does not
	 * close the stream. It returns null for bad arguments, a short skip or any exception.
	 */
	public static final String getMD5(FileInputStream fis, int bufferLength, int skip, int digestLen) {
		String ret;
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ret = (String) ipChange.ipc$dispatch("getMD5.(Ljava/io/FileInputStream;III)Ljava/lang/String;",
					new Object[] { fis, new Integer(bufferLength), new Integer(skip), new Integer(digestLen) });
		} else {
			ret = null;
			try {
				if (fis == null || bufferLength <= 0 || skip < 0 || digestLen <= 0) {
					return ret;
				}

				long s = fis.skip(skip);
				// If fewer bytes than requested were skipped, the window would start at the wrong
				// place, so no digest is produced.
				if (s < (long) skip) {
					return ret;
				}

				MessageDigest alga = MessageDigest.getInstance("MD5");
				StringBuilder sb = new StringBuilder(32);
				byte[] buf = new byte[bufferLength];
				int len = 0;
				int totalLen = 0;
				// The loop ends once totalLen reaches digestLen or the stream ends. A stream
				// shorter than the window is hashed as far as it goes, without an error.
				while ((len = fis.read(buf)) != -1 && totalLen < digestLen) {
					if (totalLen + len <= digestLen) {
						alga.update(buf, 0, len);
						totalLen += len;
					} else {
						// Only the part of this read that still fits is hashed: with digestLen
						// 100, totalLen 60 and a 500-byte read, just 40 bytes are added.
						alga.update(buf, 0, digestLen - totalLen);
						totalLen = digestLen;
					}
				}

				byte[] digesta = alga.digest();
				for (int j = 0; j < digesta.length; j++) {
					// Adding 0x100 forces three hex digits so that substring(1) keeps a leading
					// zero: byte 0x05 gives "105", which becomes "05".
					String t = Integer.toString(0x100 + (digesta[j] & 0xff), 16);
					sb.append(t.substring(1));
				}

				ret = sb.toString();
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Hashes the stream from its current position to the end in bufferLength chunks. The caller
	 * still owns and closes the stream.
	 */
	public static final String getMD5(FileInputStream fis, int bufferLength) {
		String ret;
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ret = (String) ipChange.ipc$dispatch("getMD5.(Ljava/io/FileInputStream;I)Ljava/lang/String;", new Object[] { fis, new Integer(bufferLength) });
		} else {
			ret = null;
			if (fis == null || bufferLength <= 0) {
				return ret;
			}

			try {
				java.security.MessageDigest alga = MessageDigest.getInstance("MD5");
				StringBuilder sb = new StringBuilder(32);
				byte[] buf = new byte[bufferLength];
				int len = 0;
				while ((len = fis.read(buf)) != -1) {
					alga.update(buf, 0, len);
				}

				byte[] digesta = alga.digest();
				for (int j = 0; j < digesta.length; j++) {
					String t = Integer.toString(0x100 + (digesta[j] & 0xff), 16);
					sb.append(t.substring(1));
				}

				ret = sb.toString();
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Returns null for a null path or a missing file, and otherwise hashes the whole file with a
	 * 102400-byte buffer.
	 */
	public static String getMD5(String filePath) {
		String ret;
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ret = (String) ipChange.ipc$dispatch("getMD5.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { filePath });
		} else {
			ret = null;
			if (filePath != null) {
				File file = new File(filePath);
				if (file.exists()) {
					ret = getMD5(file, 102400);
				}
			}
		}
		return ret;
	}

	public static String getMD5(File file) {
		String ret;
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ret = (String) ipChange.ipc$dispatch("getMD5.(Ljava/io/File;)Ljava/lang/String;", new Object[] { file });
		} else {
			ret = getMD5(file, 102400);
		}
		return ret;
	}

	public static String getMD5(File file, int bufferLength) {

		String ret;
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ret = (String) ipChange.ipc$dispatch("getMD5.(Ljava/io/File;I)Ljava/lang/String;", new Object[] { file, new Integer(bufferLength) });
		} else {
			ret = null;
			if (file == null || bufferLength <= 0 || !file.exists()) {
				return ret;
			}

			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				// The buffer shrinks to the file size when that size is smaller and non-zero. A
				// 2000-byte file gets a 2000-byte buffer, while an empty file keeps the requested
				// size.
				ret = getMD5(in, bufferLength > file.length() && file.length() > 0 ? (int) file.length() : bufferLength);
				in.close();
			} catch (Exception e) {
				return null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}

		}
		return ret;
	}

	public static String getMD5(String filePath, int offset, int digestLen) {
		String ret;
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ret = (String) ipChange.ipc$dispatch("getMD5.(Ljava/lang/String;II)Ljava/lang/String;", new Object[] { filePath, new Integer(offset), new Integer(digestLen) });
		} else {
			ret = null;
			if (filePath != null) {
				File file = new File(filePath);
				if (file.exists()) {
					ret = getMD5(file, offset, digestLen);
				}
			}
		}
		return ret;
	}

	/**
	 * Hashes digestLen bytes starting at byte offset of the file, reading in 102400-byte chunks.
	 */
	public static String getMD5(File file, int offset, int digestLen) {
		String ret;
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ret = (String) ipChange.ipc$dispatch("getMD5.(Ljava/io/File;II)Ljava/lang/String;", new Object[] { file, new Integer(offset), new Integer(digestLen) });
		} else {
			ret = null;
			if (file == null || !file.exists() || offset < 0 || digestLen <= 0) {
				return ret;
			}

			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				ret = getMD5(in, 102400, offset, digestLen);
				in.close();
			} catch (Exception e) {
				return null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return ret;
	}

}
