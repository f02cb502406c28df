/*
 * Single mutable slot for one PayloadType value, null until it is set.
 */
package com.evdevio.ling;

public class PayloadHolder {

  private PayloadType payload;

  public PayloadType getPayload() {
    return payload;
  }

  public void setPayload(PayloadType payload) {
    this.payload = payload;
  }
}
