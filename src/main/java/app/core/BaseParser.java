package app.core;

import java.util.List;

/**
 * A template function of the Dinamic engine, registered by name: its value for the arguments the
 * template gives.
 */
public abstract class BaseParser {

    public abstract Object evalWithArgs(List args, DynamicParams params);
}
