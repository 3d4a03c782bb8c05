/*
 * Demonstrates composing two functions: parse and double a numeric string, then append a suffix.
 */
package com.garnotor.commision.common.util;

import com.garnotor.commision.common.model.BaseEntity;

import java.util.function.Function;

public class Test extends BaseEntity {
    public static void main(String[] args) {
        Function<String,Integer> fx = (t) -> Integer.parseInt(t) * 2;
        // andThen feeds the doubled Integer into string concatenation, so "5" becomes 10, then
        // "10123".
        Function<String,String> rx = fx.andThen((t) -> t + "123");
        System.out.println(rx.apply("5"));
    }
}
