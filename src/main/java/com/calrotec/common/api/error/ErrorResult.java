/*
 * Plain holder for one error report: a numeric code, a message, a show flag and an index, all
 * mutable after creation. The shorter constructors forward to the masked constructor, which
 * replaces each selected parameter with its default (0, empty text, false, 0). It then hands the
 * values to the four-argument constructor, which assigns them directly.
 */
package com.calrotec.common.api.error;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ErrorResult {
    private int code;

    private String errMsg;

    private boolean show;

    private int index;

    public ErrorResult() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every field takes its default and errMsg starts as
        // empty text, not null.
        this(0, null, false, 0, 15, null);
    }

    public ErrorResult(int code) {
        // Mask 14 leaves bit 1 clear, so only code is kept from the caller.
        this(code, null, false, 0, 14, null);
    }

    public ErrorResult(int code, String errMsg) {
        // Mask 12 keeps code and errMsg; show and index fall back to false and 0.
        this(code, errMsg, false, 0, 12, null);
    }

    public ErrorResult(int code, String errMsg, boolean show) {
        // Mask 8 keeps the first three arguments; only index defaults to 0.
        this(code, errMsg, show, 0, 8, null);
    }

    public ErrorResult(int code, String errMsg, boolean show, int index) {
        this.code = code;
        this.errMsg = errMsg;
        this.show = show;
        this.index = index;
    }

    // Each set bit in mask selects the default value for the matching parameter
    public ErrorResult(int code, String errMsg, boolean show, int index, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? "" : errMsg, (mask & 4) != 0 ? false : show, (mask & 8) != 0 ? 0 : index);
    }

    public final int getCode() {
        return this.code;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean getShow() {
        return this.show;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setShow(boolean show) {
        this.show = show;
    }
}
