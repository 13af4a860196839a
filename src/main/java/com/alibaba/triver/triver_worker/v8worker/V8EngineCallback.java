package com.alibaba.triver.triver_worker.v8worker;

/**
 * The callback JSEngine hands the V8 engine when it initializes it (written from JSEngine, which
 * names it only by new; no file says what the engine asks of it, so it has no members).
 */
public class V8EngineCallback {
}
