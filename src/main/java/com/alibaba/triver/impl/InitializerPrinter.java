package com.alibaba.triver.impl;

import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini-app initializer's printer: keeps each thing the kernel found missing as a hint, which
 * the trouble finder's init check shows.
 */
public class InitializerPrinter implements RVProxy.Printer {
    private final List<String> hint = new ArrayList<>();

    @Override
    public synchronized void print(String message) {
        if (message != null && !hint.contains(message)) {
            hint.add(message);
        }
    }

    public synchronized List<String> getHint() {
        return new ArrayList<>(hint);
    }
}
