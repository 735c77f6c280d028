package com.ralvadex.dm.lib.domain;

import java.util.ArrayList;

/**
 * A traffic fines check: the captcha to solve, the car to check and the fines found.
 */
public class FineCheckEntity {
    public String CaptchaUrl;
    public String CaptchaWord;
    public String LicensePlateNumber;
    public String RegCertNumber;
    public String ValidationError;
    public ArrayList<FineDetail> FineDetails;
}
