package ru.norroren.sdk;

/**
 * Post-redirect resume request payload
 *
 * @see NorrorenApi
 */

public class ResumeRequest {

    private String paReq;
    private String md;

    public ResumeRequest(final String paReq, final String md) {
        this.paReq = paReq;
        this.md = md;
    }
}
