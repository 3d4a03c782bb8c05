package com.garnotor.commision.common.model;

import java.io.Serializable;

/**
 * Common superclass of the request, response and context objects, so that each of them is
 * Serializable.
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = -3208371734236145262L;
}
