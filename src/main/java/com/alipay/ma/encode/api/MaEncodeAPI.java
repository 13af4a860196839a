/*
 * Exposes one static entry point that turns encode input parameters into a Bitmap. It forwards the
 * call to an installed IpChange dispatcher when one is set, and otherwise logs and delegates to
 * MaGenerator.facade.
 */
package com.alipay.ma.encode.api;

import android.graphics.Bitmap;

import com.alipay.ma.MaLogger;
import com.alipay.ma.encode.InputParameters.MaEncodeInputParameters;
import com.alipay.ma.encode.MaGenerator;
import com.android.alibaba.ip.runtime.IpChange;

public class MaEncodeAPI {

    public static volatile transient IpChange $ipChange;

    /**
     * Encodes a code image from the given parameters.
     * @param encodeParameters the encode input parameters
     */
    public static Bitmap encodeMa2(MaEncodeInputParameters encodeParameters){
        // The volatile field is read once into a local, so the null check and the dispatch use the
        // same instance even if another thread swaps it.
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (Bitmap)ipChange.ipc$dispatch("encodeMa2.(Lcom/alipay/ma/encode/InputParameters/MaEncodeInputParameters;)Landroid/graphics/Bitmap;",new Object[]{encodeParameters});
        }

        MaLogger.v("MaEncodeAPI","encodeMa2");
        Bitmap result = MaGenerator.facade(encodeParameters);
        return result;

    }

}
