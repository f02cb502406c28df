package com.evdevio.ling;

/** What a PayloadHolder carries. */
public interface PayloadType {
}
