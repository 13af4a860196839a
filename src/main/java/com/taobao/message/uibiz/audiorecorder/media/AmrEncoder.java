/*
 * Converts raw PCM audio into AMR or WAV files and writes AMR output files. The pcm2Amr overloads
 * stream PCM through AmrInputStream into a file opened for appending. CreateAmrFile resets a file
 * to a fixed six-byte header, and wav2amr writes that same header itself before the encoded data.
 * The pcm2wav overloads hand the work to Pcm2Wav and only log failures. Every method but wav2amr
 * swallows I/O errors.
 */
package com.taobao.message.uibiz.audiorecorder.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.audiorecorder.media.resample.Pcm2Wav;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AmrEncoder {
    public static transient volatile IpChange $ipChange;

    /**
     * PCM file to AMR file
     */
    public static void pcm2Amr(String pcmfile, String savePath) {
        // When $ipChange is set, each method here hands its signature string and arguments to
        // ipc$dispatch and skips its own body; otherwise the code below runs.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pcm2Amr.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{pcmfile, savePath});
            return;
        }
        try {
            // The stream is closed only if pcm2Amr returns normally; both exception types are
            // printed and not rethrown, so the caller gets no failure signal.
            FileInputStream fis = new FileInputStream(pcmfile);
            pcm2Amr((InputStream) fis, savePath);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * PCM inputstream to AMR file
     */
    public static void pcm2Amr(InputStream fis, String amrFile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pcm2Amr.(Ljava/io/InputStream;Ljava/lang/String;)V", new Object[]{fis, amrFile});
            return;
        }
        try {
            // AmrInputStream reads PCM from fis and yields encoded bytes through read.
            AmrInputStream encoder = new AmrInputStream(fis);
            FileOutputStream fos = null;
            try {
                // Append mode keeps whatever the file already holds ahead of the encoded data;
                // calling CreateAmrFile first gives the file the same six-byte header that wav2amr
                // writes itself.
                fos = new FileOutputStream(amrFile, true);
                byte[] buffer = new byte[4096];
                while (true) {
                    // A read result of 0 or -1 ends the loop; the return still runs the finally
                    // block, which closes fos first and then the encoder, even if closing fos
                    // throws.
                    int remaining = encoder.read(buffer);
                    if (remaining > 0) {
                        fos.write(buffer, 0, remaining);
                    } else {
                        return;
                    }
                }
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    encoder.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    public static void CreateAmrFile(String amrFileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("CreateAmrFile.(Ljava/lang/String;)V", new Object[]{amrFileName});
            return;
        }
        try {
            // Opening without append truncates an existing file, so afterwards it holds exactly
            // the six bytes below; open and write failures are silently ignored.
            FileOutputStream fosfrom = new FileOutputStream(amrFileName);
            try {
                fosfrom.write(35);
                fosfrom.write(33);
                fosfrom.write(65);
                fosfrom.write(77);
                fosfrom.write(82);
                fosfrom.write(10);
            } finally {
                fosfrom.close();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e2) {
        }
    }

    public static void pcm2wav(byte[] pcmData, String wavFilePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pcm2wav.([BLjava/lang/String;)V", new Object[]{pcmData, wavFilePath});
            return;
        }
        Pcm2Wav pcm2Wav = new Pcm2Wav();
        try {
            // Errors from the conversion are logged under the asr tag with their message and are
            // not rethrown.
            pcm2Wav.pcm2Wav(pcmData, wavFilePath);
        } catch (Exception e) {
            MessageLog.e("asr", "pcm failed to convert into wav File:" + e.getMessage());
        }
    }

    public static void pcm2wav(String pcmFilePath, String wavFilePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pcm2wav.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{pcmFilePath, wavFilePath});
            return;
        }
        Pcm2Wav pcm2Wav = new Pcm2Wav();
        try {
            pcm2Wav.convertAudioFiles(pcmFilePath, wavFilePath);
        } catch (Exception e) {
            MessageLog.e("asr", "pcm failed to convert into wav File:" + e.getMessage());
        }
    }

    public static void wav2amr(String wavFilePath, String amrFilePath) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Opened outside the try, so a missing WAV file throws FileNotFoundException to the
            // caller before any output file is created.
            FileInputStream fis = new FileInputStream(wavFilePath);
            AmrInputStream encoder = new AmrInputStream(fis);
            OutputStream os = null;
            try {
                File file = new File(amrFilePath);
                // createNewFile does nothing if the file exists, but the FileOutputStream below
                // truncates it, so the result holds only this run's header and data.
                file.createNewFile();
                os = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                // The same six header bytes as CreateAmrFile, written before any encoded data.
                os.write(35);
                os.write(33);
                os.write(65);
                os.write(77);
                os.write(82);
                os.write(10);
                while (true) {
                    int c = encoder.read(buffer);
                    if (c > 0) {
                        os.write(buffer, 0, c);
                    } else {
                        break;
                    }
                }
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } finally {
                    encoder.close();
                }
            }
            // Reached only when copying and both closes finish without an exception; otherwise the
            // exception propagates to the caller.
            MessageLog.i("asr", "wav2amr success, amrPath = " + amrFilePath);
        } else {
            ipChange.ipc$dispatch("wav2amr.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{wavFilePath, amrFilePath});
        }
    }
}
