package com.ali.user.mobile.model;

import java.io.Serializable;
import java.util.Map;

/** The parameters of a sign-in request, as a sign-in page hands them back in its result. */
public class LoginParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public Map<String, String> externParams;
    /** Where the login was started from. */
    public String source;
}
