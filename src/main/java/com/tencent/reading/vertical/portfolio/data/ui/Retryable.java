/*
 * Single-method interface: implementers supply retry(), which runs whenever a retry is requested
 * of them.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

public interface Retryable {
    void retry();
}
