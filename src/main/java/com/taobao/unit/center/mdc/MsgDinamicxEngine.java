/*
 * Keeps one process-wide MsgDinamicxEngine whose engine field is an x built from a DXEngineConfig
 * for "alimp_message". The four DataParse handlers are handed to that x, each keyed by
 * ConfigKeyUtil.hash of its name. Callers reach it through getInstance().getEngine().
 */
package com.taobao.unit.center.mdc;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.x;
import com.taobao.unit.center.mdc.dinamicx.dataParse.DataParseArithmeticOp;
import com.taobao.unit.center.mdc.dinamicx.dataParse.DataParseBitOp;
import com.taobao.unit.center.mdc.dinamicx.dataParse.DataParseRelationOp;
import com.taobao.unit.center.mdc.dinamicx.dataParse.DataParseStrToBool;

import app.media.ConfigKeyUtil;

public class MsgDinamicxEngine {
    public static transient volatile IpChange $ipChange;
    /**
     * Same text as the literal given to DXEngineConfig in the constructor.
     */
    private static final String BIZTYPE = "alimp_message";
    private x engine;

    /**
     * The JVM creates instance the first time Holder is accessed, exactly once and under
     * class-initialization locking, so getInstance needs no synchronization of its own.
     */
    public static class Holder {
        public static transient volatile IpChange $ipChange;
        private static MsgDinamicxEngine instance = new MsgDinamicxEngine();

        private Holder() {
        }
    }

    /**
     * Private, so Holder.instance is the only instance. The engine is built first because the
     * handler calls that follow go through this.engine.
     */
    private MsgDinamicxEngine() {
        DXEngineConfig config = new DXEngineConfig("alimp_message");
        this.engine = new x(config);
        // register the custom expression parsers under the hashes of their names
        this.engine.a(ConfigKeyUtil.hash("strToBool"), new DataParseStrToBool());
        this.engine.a(ConfigKeyUtil.hash("arithmeticOp"), new DataParseArithmeticOp());
        this.engine.a(ConfigKeyUtil.hash("relationOp"), new DataParseRelationOp());
        this.engine.a(ConfigKeyUtil.hash("bitOp"), new DataParseBitOp());
    }

    /**
     * Returns the lazily created singleton from Holder.
     */
    public static MsgDinamicxEngine getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (MsgDinamicxEngine) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/unit/center/mdc/MsgDinamicxEngine;", new Object[0]) : Holder.instance;
    }

    /**
     * Returns the same engine object on each call, shared by all callers.
     */
    public x getEngine() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (x) ipChange.ipc$dispatch("getEngine.()Lcom/taobao/android/dinamicx/v;", new Object[]{this}) : this.engine;
    }
}
