// Stand-in for the image loader's (Phenix) request ticket (short name c): the handle fetch() gives back for a started request, a PhenixTicket that cancels it.
package com.taobao.phenix.intf;

public class c extends PhenixTicket {

    c(String url) {
        super(url);
    }

    /** cancel() under its short name. */
    public boolean a() {
        return cancel();
    }
}
