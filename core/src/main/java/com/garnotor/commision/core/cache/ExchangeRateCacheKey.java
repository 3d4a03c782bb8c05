/*
 * Value key for the exchange-rate cache: keys built separately with equal from and to currencies
 * match, so a fresh key finds a stored rate.
 */
package com.garnotor.commision.core.cache;

import java.util.Objects;

/**
 * Key of EXCHANGE_RATE_CACHE: the source currency and the target currency.
 */
public class ExchangeRateCacheKey {

    private String from;

    private String to;

    public String getFrom() {
        return from;
    }

    public ExchangeRateCacheKey setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getTo() {
        return to;
    }

    public ExchangeRateCacheKey setTo(String to) {
        this.to = to;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExchangeRateCacheKey)) {
            return false;
        }
        ExchangeRateCacheKey that = (ExchangeRateCacheKey) o;
        return Objects.equals(from, that.from) && Objects.equals(to, that.to);
    }

    /**
     * The hash follows both fields, so a key must not be changed after it is stored in a map.
     */
    @Override
    public int hashCode() {
        return Objects.hash(from, to);
    }
}
